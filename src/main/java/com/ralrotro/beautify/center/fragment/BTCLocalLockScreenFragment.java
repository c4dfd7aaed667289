/*
 * Shows the locally stored lock-screen themes in a three-column grid and lets the user apply one
 * or delete several. The list is loaded from BTCThemeHelper in the constructor and reloaded
 * whenever the theme-changed broadcast arrives; the receiver is registered on the application
 * context at construction and removed in onDestroy. Tapping an item starts a service in the
 * external lock-screen app, or leads to installing that app when it is missing. A long press
 * toggles a delete bar whose button removes the selected theme files, drops those beans from the
 * list and announces each removal with an update_webview_status broadcast. The delete-mode flag is
 * a static on LocalLockScreenAdapter.
 */
package com.ralrotro.beautify.center.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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

import com.zenvivel.theme.ThemePaths;
import com.zenvivel.config.EventTracker;
import com.zenvivel.utils.AppUtils;
import com.zenvivel.app.AppContext;
import com.zenvivel.utils.DensityUtil;
import com.zenvivel.utils.ToastUtil;
import com.ralrotro.beautify.center.BTCApplication;
import com.zenvivel.clock.R;
import com.ralrotro.beautify.center.activity.BTCDialogDownloadActivity;
import com.ralrotro.beautify.center.adapter.ItemClickListener;
import com.ralrotro.beautify.center.adapter.LocalLockScreenAdapter;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 锁屏本地界面
 */
public class BTCLocalLockScreenFragment extends BTCBaseFragment {
    /**
     * Application context, taken in the constructor because the fragment has no host yet; it also
     * owns the receiver registration.
     */
    Context mContext;
    RecyclerView mRecyclerView;

    LocalLockScreenAdapter mLocalAdapter;
    /**
     * Backing list handed to the adapter; deleteThemeFolder replaces it with a new list and passes
     * that list to the adapter.
     */
    ArrayList<BTCLocalBean> localBeans = new ArrayList<BTCLocalBean>();

    private GridLayoutManager mGridLayoutManager;

    LinearLayout mDeleteLayout;

    RelativeLayout.LayoutParams mLayoutParams;

    /**
     * 删除主题按钮
     */
    private ImageView mDeleteTheme;

    public BTCLocalLockScreenFragment() {
        mContext = AppContext.getContext();

        // This runs before any view exists, so mLocalAdapter is still null and only the list is
        // filled.
        getInitData();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenvivel.theme.changed");
        // The receiver is not exported, so only this app's broadcasts reach mReceiver, and it
        // stays registered until onDestroy.
        ContextCompat.registerReceiver(mContext, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_recycle, container, false);
        // Order matters: initView binds the fields, initData reads the grid's layout params, and
        // initEvent needs the adapter created on the next line.
        initView(mView);
        initData();
        mLocalAdapter = new LocalLockScreenAdapter(getActivity(), localBeans);
        initEvent();
        mRecyclerView.setAdapter(mLocalAdapter);
        mGridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        return mView;
    }

    private void initData() {
        // The params are kept so the bottom margin can switch between 0 and 60dp as the delete bar
        // shows and hides. The cast assumes the grid sits in a RelativeLayout.
        mLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // 不显示越界滚动效果
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Deleting also ends delete mode and collapses the bar, the same reset doBack performs.
        mDeleteTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteThemeFolder();
                LocalLockScreenAdapter.isDeleteMode = false;
                mLocalAdapter.notifyDataSetChanged();
                mLayoutParams.bottomMargin = 0;
                mRecyclerView.setLayoutParams(mLayoutParams);
                mDeleteLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 删除主题文件夹
     */
    public void deleteThemeFolder() {
        // Collects the names of the deleted zip files, with the last extension removed.
        ArrayList<String> delete_name = new ArrayList<String>();

        ArrayList<BTCLocalBean> newlocalBeans = new ArrayList<BTCLocalBean>();

        // Beans not marked for deletion are copied into newlocalBeans. Marked beans are dropped
        // from the list even when no file is removed for them.
        for (BTCLocalBean bean : localBeans) {
            if (bean.deleteSelected) {
                EventTracker.track("theme_local_changed");

                // Only style 10 entries have files in the theme zip directory. The first file
                // whose name contains the package name is deleted, and the scan stops there.
                if (bean.style == 10) {
                    File file = new File(ThemePaths.THEME_ZIP_PATH);
                    if (file.exists() && file.isDirectory()) {
                        for (File f : file.listFiles()) {
                            if (f.getName().contains(bean.themePackageName)) {
                                // Cuts at the last dot, so abc.theme.zip becomes abc.theme.
                                delete_name.add(f.getName().substring(0, f.getName().lastIndexOf(".")));
                                BTCThemeHelper.deleteFile(f);
                                // 发送更新webview状态的广播
                                String elementId = null;
                                // The element id replaces every dot with an underscore, so a.b.c
                                // gives a_b_c; a name without a dot sends a null id.
                                if (bean.themePackageName.contains(".")) {
                                    elementId = bean.themePackageName.replace(".", "_");
                                }
                                sendWebViewUpdateStatusBroadcast("ralrotro_lockscreenTheme", elementId);
                                break;
                            }
                        }
                    }
                }

            } else {
                newlocalBeans.add(bean);
            }
        }

        // The old list is emptied and replaced, and the adapter is given the new list so both hold
        // the same instance again.
        localBeans.clear();
        localBeans = newlocalBeans;
        mLocalAdapter.setData(localBeans);
    }

    /**
     * 发送update_webview_status广播
     */
    final void sendWebViewUpdateStatusBroadcast(String type, String elementId) {
        // Sent through the application instance, so no attached activity is needed; any failure is
        // only logged.
        try {
            Intent intent = new Intent();
            intent.setAction("update_webview_status");
            intent.putExtra("type", type);
            intent.putExtra("elementId", elementId);
            BTCApplication.getInstance().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initEvent() {
        mLocalAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    // In delete mode, taps do nothing here.
                    if (!LocalLockScreenAdapter.isDeleteMode) {
                        String messageName = "";

                        // 默认式样
                        if (localBeans.get(position).style == 11) {
                            if (AppUtils.isAppInstalled(mContext, "com.zenvivel.flashlockscreen")) {
                                Intent intent = new Intent();
                                intent.setClassName("com.zenvivel.flashlockscreen", "com.zenvivel.fls.BootInvoker");
                                intent.putExtra("invoke_type", "theme");
                                intent.putExtra("theme_default", true);
                                mContext.startService(intent);
                            } else {
                                // 下载闪屏
                                downloadLockScreenApk();
                            }
                        } else if (localBeans.get(position).style == 10) {
                            if (AppUtils.isAppInstalled(mContext, "com.zenvivel.flashlockscreen")) {
                                String packageName = localBeans.get(position).themePackageName;
                                Intent intent = new Intent();
                                intent.setClassName("com.zenvivel.flashlockscreen", "com.zenvivel.fls.BootInvoker");
                                intent.putExtra("invoke_type", "theme");
                                intent.putExtra("theme_pkg", packageName);
                                mContext.startService(intent);
                                // messageName either drops the type prefix or turns dots into
                                // underscores, matching the element id format used in
                                // deleteThemeFolder.
                                if (packageName.contains("ralrotro_lockscreenTheme")) {
                                    messageName = packageName.replace("ralrotro_lockscreenTheme_", "");
                                } else {
                                    messageName = packageName.replace(".", "_");
                                }
                            } else {
                                // 下载闪屏
                                downloadLockScreenApk();
                            }
                        }
                        EventTracker.track("theme_local_changed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
                // Branches on the adapter's static delete flag as it stands when this runs. If it
                // is false, the grid is lifted 60dp and the delete bar is shown; if it is true,
                // both are reset.
                mLocalAdapter.notifyDataSetChanged();
                if (!LocalLockScreenAdapter.isDeleteMode) {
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

    private void initView(View mView) {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.id_recyclerview);
        mDeleteLayout = (LinearLayout) mView.findViewById(R.id.setting_theme_local_delete_layout);
        mDeleteTheme = (ImageView) mView.findViewById(R.id.setting_theme_local_delete_theme);
    }

    /**
     * Refills the same list instance, so an adapter already holding it sees the new items after
     * the notify call.
     */
    public void getInitData() {
        if (!localBeans.isEmpty()) {
            localBeans.clear();
        }

        localBeans.addAll(BTCThemeHelper.getThemeData());

        if (null != mLocalAdapter) {
            mLocalAdapter.setData(localBeans);
            mLocalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any theme-changed broadcast triggers a full reload.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getInitData();
        }
    };

    protected void downloadLockScreenApk() {
        try {
            final File apkPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "iDoLockscreen" + File.separator + "flashlockscreen.apk");
            // If no download is tracked (downloadId is -1) and the apk file exists, the app is
            // installed directly. If a download is running, only a toast is shown. Otherwise the
            // download dialog activity is opened.
            if (BTCDialogDownloadActivity.downloadId == -1 && apkPath != null && apkPath.isFile()) {
                AppUtils.installApk(mContext, apkPath.getAbsolutePath());
                BTCApplication.getAnalytics().capture("theme_lockscreen_install");
            } else if (BTCDialogDownloadActivity.downloadId != -1) {
                ToastUtil.show(getResources().getString(R.string.string_downloading));
            } else {
                Intent intent = new Intent(mContext, BTCDialogDownloadActivity.class);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves delete mode, restores the zero margin and hides the bar, the same as after a delete.
     */
    public void doBack() {
        LocalLockScreenAdapter.isDeleteMode = false;
        mLocalAdapter.notifyDataSetChanged();
        mLayoutParams.bottomMargin = 0;
        mRecyclerView.setLayoutParams(mLayoutParams);
        mDeleteLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        try {
            // Failures are swallowed; unregisterReceiver throws if the receiver is no longer
            // registered.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
