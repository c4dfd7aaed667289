/*
 * Shows locally stored wallpapers in a two-column grid. Tapping an unselected one applies it, and
 * a long press toggles a delete bar for removing the selected files. The list comes from
 * BTCThemeHelper.getWallpaperData in the constructor and is reloaded on every theme-changed
 * broadcast, with the receiver held on the application context until onDestroy. onCreateView binds
 * the views, then initData builds the layout manager and adapter, then initEvent wires the delete
 * button, the scroll listener and the item clicks, all of which need that adapter. Applying or
 * deleting a marked wallpaper also sends update_webview_status with an id parsed from its file
 * name.
 */
package com.ralrotro.beautify.center.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvivel.config.EventTracker;
import com.zenvivel.app.AppContext;
import com.zenvivel.utils.DensityUtil;
import com.zenvivel.clock.R;
import com.ralrotro.beautify.center.activity.BTCAdvertisementDialogActivity;
import com.ralrotro.beautify.center.adapter.LocalWallpaperAdapter;
import com.ralrotro.beautify.center.adapter.WallpaperItemClickListener;
import com.ralrotro.beautify.center.animation.AnimationManager;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 壁纸本地界面
 */
public class BTCLocalWallPaperFragment extends BTCBaseFragment implements View.OnClickListener {
    RecyclerView mRecyclerView;
    LocalWallpaperAdapter mLocalAdapter;
    /**
     * Backing list passed to the adapter; getInitData refills it in place, while deleteThemeFolder
     * swaps in a new list.
     */
    ArrayList<BTCLocalBean> localBeans = new ArrayList<BTCLocalBean>();

    private GridLayoutManager mGridLayoutManager;

    LinearLayout mDeleteLayout;

    RelativeLayout.LayoutParams mLayoutParams;

    /**
     * 删除主题按钮
     */
    private ImageView mDeleteTheme;

    private Context mContext;

    public BTCLocalWallPaperFragment() {
        mContext = AppContext.getContext();

        // No view or adapter exists yet, so only the list is loaded here.
        getInitData();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenvivel.theme.changed");

        // Registered on the application context and not exported; onDestroy undoes it.
        ContextCompat.registerReceiver(mContext, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_recycle, container, false);
        // initData must run before initEvent, because initEvent attaches listeners to the adapter
        // that initData creates.
        initView(mView);
        initData();

        initEvent();
        return mView;
    }

    @Override
    public void onClick(View v) {

    }

    private void initEvent() {
        // Deleting ends the static delete mode, redraws the items and collapses the bar, the same
        // reset as doBack.
        mDeleteTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteThemeFolder();
                LocalWallpaperAdapter.isDeleteMode = false;
                mLocalAdapter.notifyDataSetChanged();
                mLayoutParams.bottomMargin = 0;
                mRecyclerView.setLayoutParams(mLayoutParams);
                mDeleteLayout.setVisibility(View.GONE);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The shared animation loader is paused only during settling scrolls and resumed
                // when the list is idle or dragged.
                switch (newState) {
                    // 滚动静止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        AnimationManager.getInstance().loader.resume();
                        break;
                    // 手指拖动、滚动时
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        AnimationManager.getInstance().loader.resume();
                        break;
                    // 惯性滚动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        AnimationManager.getInstance().loader.pause();
                        break;
                    default:
                        break;
                }
            }
        });

        mLocalAdapter.setOnItemClickListener(new WallpaperItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    if (!LocalWallpaperAdapter.isDeleteMode) {
                        // An already-selected wallpaper is skipped, so tapping the current one
                        // does nothing.
                        if (!localBeans.get(position).isSelected) {
                            boolean wallpaperSet = false;
                            String wallPaperId = null;
                            // Only styles of 20 or more are applied from imagePath. Other styles
                            // leave wallpaperSet false and only record the event.
                            if (localBeans.get(position).style >= 20) {
                                String wallpagerPath = localBeans.get(position).imagePath;
                                wallpaperSet = BTCRalrotroWallpaperManager.getInstance().setWallpaperAsPath(getActivity(), wallpagerPath);
                                if (localBeans.get(position).imagePath.contains("ralrotro_wallpaper")) {
                                    // The id is the text between the last underscore and the last
                                    // dot of the path, so a path ending in _42.jpg gives 42.
                                    wallPaperId = wallpagerPath.substring(wallpagerPath.lastIndexOf("_") + 1, wallpagerPath.lastIndexOf("."));
                                    // 发送更新webview状态的广播
                                    sendWebViewUpdateStatusBroadcast("ralrotro_wallpaper", wallPaperId);
                                }
                            }
                            EventTracker.track("theme_local_changed");

                            // The follow-up dialog activity opens only when setWallpaperAsPath
                            // returned true.
                            if (wallpaperSet) {
                                Intent intent = new Intent(getActivity(), BTCAdvertisementDialogActivity.class);
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
                // Branches on the static delete flag as it stands here. If it is false, the grid
                // is lifted 60dp and the bar is shown; if it is true, both are reset.
                mLocalAdapter.notifyDataSetChanged();
                if (!LocalWallpaperAdapter.isDeleteMode) {
                    mLayoutParams.bottomMargin = DensityUtil.dpToPx(60);
                    mRecyclerView.setLayoutParams(mLayoutParams);
                    mDeleteLayout.setBackgroundColor(Color.WHITE);
                    mDeleteLayout.setVisibility(View.VISIBLE);
                } else {
                    mLayoutParams.bottomMargin = 0;
                    mRecyclerView.setLayoutParams(mLayoutParams);
                    mDeleteLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 发送update_webview_status广播
     */
    final void sendWebViewUpdateStatusBroadcast(String type, String elementId) {
        // Needs an attached activity, because getActivity() is called directly and no exception is
        // caught here.
        Intent intent = new Intent();
        intent.setAction("update_webview_status");
        intent.putExtra("type", type);
        intent.putExtra("elementId", elementId);
        getActivity().sendBroadcast(intent);
    }

    private void initData() {

        // Kept so the bottom margin can switch between 0 and 60dp; the cast assumes the grid's
        // parent is a RelativeLayout.
        mLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();

        // 不显示越界滚动效果
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Tells the grid that adapter changes never alter its own size, so it need not re-measure
        // itself on updates.
        mRecyclerView.setHasFixedSize(true);

        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets the current localBeans instance, which getInitData keeps refilling in
        // place.
        mLocalAdapter = new LocalWallpaperAdapter(getActivity(), localBeans);
        mRecyclerView.setAdapter(mLocalAdapter);
    }

    private void initView(View mView) {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.id_recyclerview);
        mDeleteLayout = (LinearLayout) mView.findViewById(R.id.setting_theme_local_delete_layout);
        mDeleteTheme = (ImageView) mView.findViewById(R.id.setting_theme_local_delete_theme);

    }

    /**
     * 删除主题文件夹
     */
    public void deleteThemeFolder() {
        ArrayList<BTCLocalBean> newlocalBeans = new ArrayList<BTCLocalBean>();
        // Marked beans are dropped from the list whatever their style, but files are deleted only
        // for style 20.
        for (BTCLocalBean bean : localBeans) {
            if (bean.deleteSelected) {
                EventTracker.track("theme_local_changed");

                if (bean.style == 20) {
                    String imagePath = bean.imagePath;

                    // File name without its directory and extension, used only to test for the
                    // wallpaper marker.
                    String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.lastIndexOf("."));

                    File file = new File(imagePath);

                    // 发送更新webview状态的广播
                    String elementId = null;
                    if (fileName.contains("ralrotro_wallpaper")) {
                        // The id is parsed from the full path, between the last underscore and the
                        // last dot, so a path ending in _7.png gives 7.
                        elementId = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
                        sendWebViewUpdateStatusBroadcast("ralrotro_wallpaper", elementId);
                    }

                    // The broadcast goes out before the file is deleted.
                    BTCThemeHelper.deleteFile(file);
                }

            } else {
                newlocalBeans.add(bean);
            }
        }

        // The old list is emptied and replaced, and the new list is handed to the adapter so both
        // hold the same instance.
        localBeans.clear();
        localBeans = newlocalBeans;
        mLocalAdapter.setData(localBeans);
    }

    /**
     * Reloads from BTCThemeHelper into the same list. The adapter is refreshed only once
     * onCreateView has created it.
     */
    public void getInitData() {
        if (!localBeans.isEmpty()) {
            localBeans.clear();
        }

        localBeans.addAll(BTCThemeHelper.getWallpaperData());

        if (null != mLocalAdapter) {
            mLocalAdapter.setData(localBeans);
            mLocalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any theme-changed broadcast triggers a full reload of the wallpaper list.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getInitData();
        }
    };

    /**
     * Leaves delete mode, restores the zero margin and hides the delete bar.
     */
    public void doBack() {
        LocalWallpaperAdapter.isDeleteMode = false;
        mLocalAdapter.notifyDataSetChanged();
        mLayoutParams.bottomMargin = 0;
        mRecyclerView.setLayoutParams(mLayoutParams);
        mDeleteLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (null != mReceiver) {
            // Removes the registration made in the constructor on the application context.
            mContext.unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }
}
