/*
 * Hosts the beautify home screen: a horizontally scrolling row of title tabs built from title
 * data, a fixed local tab, a cursor image under the selected tab, and a content area that switches
 * between one web-view fragment and one local fragment. Setup is split: onCreate only inflates the
 * layout and recovers fragments by tag after recreation, while initData registers a home-key
 * receiver, loads colors and a ModelManager, and runs InitDataTask on the main thread.
 * initTitleView builds the tabs, sizes the cursor and calls initEvent, which selects the first
 * tab. Back, share and resume talk to the page through javascript: URLs.
 */
package com.ralrotro.beautify.center.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.config.EventTracker;
import com.zenvivel.thread.MainThreadHelper;
import com.zenvivel.utils.DensityUtil;
import com.zenvivel.clock.R;
import com.ralrotro.beautify.center.adapter.LocalLockScreenAdapter;
import com.ralrotro.beautify.center.adapter.LocalWallpaperAdapter;
import com.ralrotro.beautify.center.model.ModelManager;
import com.ralrotro.beautify.center.bean.BTCTitleBeanResp;
import com.ralrotro.beautify.center.fragment.BTCLocalFragment;
import com.ralrotro.beautify.center.fragment.BTCLocalLockScreenFragment;
import com.ralrotro.beautify.center.fragment.BTCLocalWallPaperFragment;
import com.ralrotro.beautify.center.fragment.BTCWebViewFragment;
import com.ralrotro.beautify.center.manager.BTCJSInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 美化首页Activity
 */

public class BTCMainActivity extends BTCBaseActivity {
    /**
     * fragmentList的标示
     */
    public static final int FLAG_WEBVIEW_FRAGMENT = 0;
    /**
     * Passed to showFragment; any value other than FLAG_WEBVIEW_FRAGMENT selects the local
     * fragment.
     */
    public static final int FLAG_LOCAL_FRAGMENT = 1;

    public boolean canGetSwitchPageAction = false;
    /**
     * 标题布局
     */
    public LinearLayout ll_home_title;
    public View rl_second_title_layout;
    public ImageView iv_back, iv_share;
    public TextView tv_content_title;
    /**
     * 标题的水平滚动控件
     */
    private HorizontalScrollView hs_horizon_scroll_title_layout;
    /**
     * 标题容器布局
     */
    LinearLayout ll_title_layout;
    /**
     * 整个首页内容区域webview的web对象
     */
    public BTCWebViewFragment webViewFragment;
    /**
     * Created on the first selection of the local tab and only shown or hidden afterwards, or
     * recovered by tag in onCreate.
     */
    private BTCLocalFragment localFragment;
    /**
     * 本地标签
     */
    private TextView tv_title_local;
    /**
     * 当前所在页面的索引
     */
    int currentPosition;
    /**
     * 底部光标的ImageView
     */
    private ImageView mPagerProgressBar;
    /**
     * 进度条的布局管理和参数
     */
    private LinearLayout.LayoutParams mLayoutParams;
    /**
     * 平铺在水平滚动控件中的标题控件集合
     */
    ArrayList<TextView> textViewList;
    /**
     * FragmentManager管理器
     */
    private FragmentManager mFragmentManager;
    /**
     * 屏幕宽度
     */
    private int mScreenWidth;
    /**
     * mOneTabWidth is set once to the tab width and used by tabMove as the cursor step per tab
     * index.
     */
    private int mOneTabWidth = 0, mPagerProgressBarMoveLength;
    /**
     * Makes cursor sizing run only on the first initTitleView call.
     */
    private boolean mIsFirstMeasure = true;
    /**
     * 分享链接
     */
    public String shareUrl;
    ModelManager mModelManager;
    public boolean fromHomeBack = false;
    public ImageView btn_iv_toogle;
    /**
     * Text sizes for unselected and selected tabs; new tabs start at 16 until clearTextColor
     * applies defaultSize.
     */
    private int defaultSize = 14;
    private int selectedSize = 16;

    /**
     * 标题数据列表
     */
    List<BTCTitleBeanResp> titleBeanList = null;

    public String appName;

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS once initData registers it; onDestroy unregisters
     * it.
     */
    BroadcastReceiver mHomeKeyEventReceiver = new HomeKeyReceiver(this);

    /**
     * 保存JS传来的标题数据并刷新标题
     */
    public void setTabFromJS(String tabJson) {
        // The raw JSON is stored under ModelManager's tab key before parsing, so it is saved even
        // when parsing yields no titles.
        EventTracker.putString(mModelManager.tabsPrefKey, tabJson);
        List<BTCTitleBeanResp> list = ModelManager.parseTitles(tabJson);
        if (list != null && !list.isEmpty()) {
            // Tabs are rebuilt only for a non-empty parsed list, and the rebuild is posted through
            // MainThreadHelper rather than run inline.
            MainThreadHelper.post(new SetTabsTask(this, list));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btc_activity_main);
        mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores fragments; fetching them by the tags used
        // in showFragment keeps these fields set, so showFragment shows them instead of adding
        // second copies.
        if (savedInstanceState != null) {
            webViewFragment = (BTCWebViewFragment) mFragmentManager.findFragmentByTag("WebViewTab");
            localFragment = (BTCLocalFragment) mFragmentManager.findFragmentByTag("LocalTab");
        }
    }

    public void initData(String appName) {
        this.appName = appName;
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // onDestroy swallows the unregister error that occurs if initData never ran.
        registerReceiver(mHomeKeyEventReceiver, intentFilter);// register home key listener

        // Tab colors come from here, so any tab styling depends on initData having run first.
        defaultColor = getResources().getColor(R.color.color_main_title_default_tv_color);
        selectedColor = getResources().getColor(R.color.color_white);
        mModelManager = new ModelManager(getApplicationContext());
        MainThreadHelper.runOnMainThread(new InitDataTask(this));
    }

    private int defaultColor, selectedColor;
    private int titleWidth;

    /**
     * 初始化标题布局控件
     */
    final void initTitleView() {
        try {
            if (titleBeanList == null || titleBeanList.isEmpty()) return;
            // Each tab is a quarter of the screen width; for example a 1080 px screen gives 270 px
            // tabs, so four fit and more scroll.
            titleWidth = DensityUtil.getScreenWidth() / 4;

            if (textViewList == null) textViewList = new ArrayList<>();
            else textViewList.clear();
            TextView textView;
            LinearLayout.LayoutParams layoutParams;
            for (int j = 0; j < titleBeanList.size(); j++) {
                textView = new TextView(this);
                // The view id is the tab's index, which showFragment passes to tabMove as the
                // cursor position.
                textView.setId(j);
                textView.setText(titleBeanList.get(j).titleKey);
                textView.setTextSize(16);
                textView.setTextColor(defaultColor);
                textView.setGravity(Gravity.CENTER);
                layoutParams = new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                // Inserted at position j, so the title tabs come first among the container's
                // children; onClick uses the child at titleBeanList.size() when scrolling to the
                // local tab.
                ll_title_layout.addView(textView, j, layoutParams);
                textViewList.add(textView);
            }

            // The local tab gets the same width as the title tabs so cursor steps stay aligned.
            layoutParams = (LinearLayout.LayoutParams) tv_title_local.getLayoutParams();
            layoutParams.width = titleWidth;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            tv_title_local.setLayoutParams(layoutParams);

            mLayoutParams = (LinearLayout.LayoutParams) mPagerProgressBar.getLayoutParams();
            if (mIsFirstMeasure) {
                mIsFirstMeasure = false;
                mOneTabWidth = titleWidth;
                // The cursor is half a tab wide; tabMove adds a quarter tab to center it under a
                // tab.
                mLayoutParams.width = titleWidth / 2;
                mPagerProgressBar.setLayoutParams(mLayoutParams);
            }
            // initEvent also selects the first title, so it must run after textViewList is filled.
            initEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题控件的点击事件
     */
    private void initEvent() {
        try {
            tv_title_local.setOnClickListener(this);
            iv_back.setOnClickListener(this);
            iv_share.setOnClickListener(this);
            // With no title tabs it returns before showFirstTitle, though the local, back and
            // share listeners are already set.
            if (textViewList == null || textViewList.isEmpty()) return;
            for (int i = 0; i < textViewList.size(); i++) {
                textViewList.get(i).setOnClickListener(new TabClickListener(this));
            }
            showFirstTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before initTitleView, which uses ll_title_layout, tv_title_local and
     * mPagerProgressBar.
     */
    public void initView() {
        ll_home_title = (LinearLayout) findViewById(R.id.ll_home_title);
        hs_horizon_scroll_title_layout = (HorizontalScrollView) findViewById(R.id.id_horizon_scroll_title);
        ll_title_layout = (LinearLayout) findViewById(R.id.id_ll_title);

        rl_second_title_layout = findViewById(R.id.rl_second_title_layout);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_content_title = (TextView) findViewById(R.id.tv_content_title);
        iv_share = (ImageView) findViewById(R.id.iv_share);


        tv_title_local = (TextView) findViewById(R.id.tv_title_local);

        mPagerProgressBar = (ImageView) findViewById(R.id.iv_cursor);
        btn_iv_toogle = (ImageView) findViewById(R.id.iv_toogle);

        mScreenWidth = DensityUtil.getScreenWidth();
        ll_title_layout.setMinimumWidth(mScreenWidth); //设置titleInner容器布局的最小宽度为手机屏幕宽度
    }

    /**
     * 所有触发事件方法汇总
     *
     * @param v 触发视图控件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.iv_back) { //返回键
            if (webViewFragment != null && webViewFragment.getWebView() != null) {
                webViewFragment.getWebView().loadUrl("javascript:WebInterface.back()");
            }
        } else if (vId == R.id.iv_share) { //分享键
            shareMsg();
        } else if (vId == R.id.tv_title_local) { //本地按钮
            showFragment(tv_title_local, FLAG_LOCAL_FRAGMENT);
            // The local tab is the child right after the title tabs, so this index scrolls to it.
            slideTab(titleBeanList.size());
        }
    }

    /**
     * 分享当前链接
     */
    public void shareMsg() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
        if (webViewFragment != null && webViewFragment.getWebView() != null) {
            webViewFragment.getWebView().loadUrl("javascript:WebInterface.statShareButtonClick()");
        }
    }

    /**
     * With 270 px tabs on a 1080 px screen and 4 children, 1080 is not greater than 1080, so the
     * margin is 270*index + 67. With 3 children (810 px) it is 270*index + 135 + 67.
     */
    private void tabMove(int index) {
        mPagerProgressBarMoveLength = mOneTabWidth * (index);
        //如果titleInner容器布局宽度小于屏幕宽度  予以矫正进度条所移动的距离
        if (DensityUtil.getScreenWidth() > (titleWidth * ll_title_layout.getChildCount())) {
            mPagerProgressBarMoveLength += (DensityUtil.getScreenWidth() - (titleWidth * ll_title_layout.getChildCount())) / 2 + (titleWidth / 4);
        } else {
            mPagerProgressBarMoveLength += (titleWidth / 4);
        }
        mLayoutParams.leftMargin = mPagerProgressBarMoveLength;
        mPagerProgressBar.setLayoutParams(mLayoutParams);
    }

    /**
     * Scrolls so the tab's center lands at the screen center; for left 810, width 270 and screen
     * 1080 the target x is 810 + 135 - 540 = 405.
     */
    protected void slideTab(final int index) {
        TextView tab = (TextView) ll_title_layout.getChildAt(index);  //得到当前选项卡控件的布局
        int width = tab.getMeasuredWidth();//得到控件的宽度
        int left = tab.getLeft();//得到控件左边到父布局左边的距离
        int x = left + (width / 2) - (mScreenWidth / 2);
        hs_horizon_scroll_title_layout.smoothScrollTo(x, 0);//水平进行移动
    }

    /**
     * 显示当前标题的Fragment数据
     *
     * @param clickTab     被单击的标签控件
     * @param fragmentFlag 显示fragmentList中某一个Fragment的标识
     */
    final void showFragment(final TextView clickTab, final int fragmentFlag) {
        // A null tab leaves styling and fragments unchanged.
        if (clickTab != null) {
            clearTextColor();
            clickTab.setTextColor(selectedColor);
            clickTab.setTextSize(selectedSize);
            if (mFragmentManager == null)
                mFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // Hiding everything first leaves the chosen fragment as the only visible one; a newly
            // created fragment is added in the same transaction.
            hideAllFragment(ft);
            if (fragmentFlag == FLAG_WEBVIEW_FRAGMENT) {
                if (webViewFragment != null) {
                    ft.show(webViewFragment);
                } else {
                    // Created once, using ModelManager's tab timestamp and the appName given to
                    // initData.
                    webViewFragment = new BTCWebViewFragment(mModelManager.getTabTimestamp(), appName);
                    ft.add(R.id.id_fl_content, webViewFragment, "WebViewTab");
                    webViewFragment.setOnWebviewPageFinishedListener(new PageFinishedListener(this));
                }
                // For a title tab the cursor index is its view id, that is, its position in the
                // title list.
                tabMove(clickTab.getId());
            } else {
                if (localFragment != null) {
                    ft.show(localFragment);
                } else {
                    localFragment = new BTCLocalFragment();
                    ft.add(R.id.id_fl_content, localFragment, "LocalTab");
                }
                // The local tab's cursor slot is the one after the last title tab.
                tabMove(textViewList.size());
            }
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // though such a change may not be restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 加载对应标题的URL资源
     */
    final void loadUrl(int index) {
        try {
            if (webViewFragment != null && webViewFragment.getWebView() != null) {
                webViewFragment.getWebView().loadUrl(titleBeanList.get(index).loadUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏所有的Fragment
     *
     * @param ft
     */
    private void hideAllFragment(FragmentTransaction ft) {
        if (webViewFragment != null && !webViewFragment.isHidden()) {
            ft.hide(webViewFragment);
        }
        if (localFragment != null && !localFragment.isHidden()) {
            ft.hide(localFragment);
        }
    }

    /**
     * 重置网络及本地导航条字体颜色
     */
    private void clearTextColor() {
        // Every title tab and the local tab go back to the unselected color and size; textViewList
        // must already exist.
        for (TextView tv : textViewList) {
            tv.setTextColor(defaultColor);
            tv.setTextSize(defaultSize);
        }
        if (tv_title_local != null) {
            tv_title_local.setTextColor(defaultColor);
            tv_title_local.setTextSize(defaultSize);
        }
    }

    /**
     * 显示第一个标题
     */
    public void showFirstTitle() {
        try {
            // Resets the position to the first title and shows, or first creates, the web fragment
            // for it.
            currentPosition = 0;
            showFragment(textViewList.get(currentPosition), FLAG_WEBVIEW_FRAGMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        // When fromHomeBack is set, the page is told once through WebInterface.iAmBack(), and the
        // flag is cleared so later resumes do not repeat it.
        if (fromHomeBack) {
            if (webViewFragment != null && webViewFragment.getWebView() != null) {
                webViewFragment.getWebView().loadUrl("javascript:WebInterface.iAmBack()");
            }
            fromHomeBack = false;
        }
        super.onResume();
    }

    public void setTitleLayoutBackgroundColor(int color) {
        ll_home_title.setBackgroundColor(color);
        rl_second_title_layout.setBackgroundColor(color);
    }


    @Override
    protected void onDestroy() {
        try {
            // Unregister errors are ignored, for example when initData never registered the
            // receiver.
            unregisterReceiver(mHomeKeyEventReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * 按键事件处理
     *
     * @param keyCode key Code
     * @param event   key Event
     * @return true means success
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /**
             * 如果当前在主页的内容显示中，执行返回动作
             */
            if (webViewFragment != null && webViewFragment.getWebView() != null && !webViewFragment.isHidden()) {
                webViewFragment.getWebView().loadUrl("javascript:WebInterface.back()");
                webViewFragment.theme_root.setBackgroundColor(Color.TRANSPARENT);
                if (BTCJSInterface.isSecondView) return true;
            } else if (LocalWallpaperAdapter.isActive) {
                ((BTCLocalWallPaperFragment) localFragment.fragmentList.get(0)).doBack();
                return true;
            } else if (LocalLockScreenAdapter.isActive) {
                ((BTCLocalLockScreenFragment) localFragment.fragmentList.get(1)).doBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
