/*
 * Runs the launch screen. On first launch a privacy dialog must be accepted before ad SDK setup
 * and the runtime permission request; later launches show the splash ad straight away. The ad
 * callbacks, the permission-denied callback and the lifecycle methods all lead into
 * navigateToMain, which opens MainActivity and finishes this screen. The shared shouldNavigate
 * flag makes that move wait while the activity is paused. onPause clears it and onResume sets it.
 * A navigation request that arrives while paused only arms the flag, and the next onResume
 * completes the move.
 */
package com.zenvivel.dtclock.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.droidlover.xdroidmvp.R;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.zenvivel.dtclock.utils.AdSdkInitializer;
import com.zenvivel.dtclock.utils.DirectoryHelper;
import com.zenvivel.privacy.ConstraintAlertDialog;
import com.zenvivel.umlibrary.UMPostUtils;
import com.zenvivel.utils.ChannelUtils;
import com.zenvivel.utils.PackageUtils;
import com.dt.idobox.KNotifiElf;
import com.dt.idobox.noti.INotification;
import com.dtbus.ggs.KGSManager;
import com.vallelia.news.splashlibrary.callback.SplashCallback;
import com.vallelia.news.splashlibrary.view.SplashBuilder;
import com.vallelia.news.splashlibrary.view.SplashView;
import com.tools.permissions.library.DOPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends FragmentActivity implements DOPermissions.DOPermissionsCallbacks {

    /**
     * Built in loadSplashAd during onCreate, so every later show() call depends on onCreate having
     * run.
     */
    private SplashView splashAdView;
    private FrameLayout containerLayout;

    // Required permissions
    private String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Lets showSplashAd show the ad at most once per activity instance.
     */
    private boolean isAdDisplayed = false;
    /**
     * Starts as true and is then overwritten from the "isIcon" intent extra, which also defaults
     * to true when it is absent.
     */
    private boolean isFromIcon = true;

    // Navigation control: the first request only arms it, the second one navigates
    public boolean shouldNavigate = false;


    /**
     * Navigate to main activity if allowed
     */
    void navigateToMain() {
        // Example: once the screen has resumed, the flag is true, so an ad callback navigates at
        // once. If an ad click takes the user away, onPause clears the flag and the callback only
        // sets it to true. Returning then runs onResume's navigateToMain, which takes this branch.
        if (shouldNavigate) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so going back from MainActivity
            // does not return here.
            finish();
        } else {
            shouldNavigate = true;
        }
    }

    /**
     * Display splash ad
     */
    private void showSplashAd() {
        if (!isAdDisplayed) {
            isAdDisplayed = true;
            splashAdView.show();
        }
    }

    /**
     * Initialize switch state and show the notification when enabled
     */
    private void initNotification() {
        // Built from the package name, channel and version code; the switch is queried
        // asynchronously, and only onResult acts on the answer.
        KGSManager kgsManager = new KGSManager(
                this,
                getPackageName(),
                ChannelUtils.getChannel(this),
                PackageUtils.getVersionCode(SplashActivity.this)
        );

        kgsManager.initSwitchState(new KGSManager.Listener() {
            @Override
            public void onResult() {
                // When the switch read through getTZL is on, the notification platform is
                // initialised first and the notification is shown after it.
                if (KGSManager.Companion.getKGStatus(KGSManager.Companion.getTZL(), SplashActivity.this)) {
                    KNotifiElf.Companion.getInstance(SplashActivity.this).initPlatform();
                    INotification.showINotification(SplashActivity.this);
                }
            }

            @Override
            public void onSucess() {
                // Not used
            }

            @Override
            public void onFailure() {
                // Not used
            }
        });
    }

    /**
     * Check required permissions
     */
    private void checkPermissions() {
        // Below API 23 permissions are granted at install, so the ad is shown without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DOPermissions.getInstance().hasPermissions(SplashActivity.this, requiredPermissions)) {
                showSplashAd();
            } else {
                // Uses request code 11 and an empty rationale; the outcome comes back through
                // onPermissionsGranted or onPermissionsDenied.
                DOPermissions.getInstance().requestPermissions(SplashActivity.this, "", 11, requiredPermissions);
            }
        } else {
            showSplashAd();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen without title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is set only after the window feature and fullscreen flag, because
        // requestWindowFeature fails once content has been added.
        setContentView(R.layout.activity_splash);

        // Must be found before loadSplashAd, which passes this container to the ad builder.
        containerLayout = (FrameLayout) findViewById(R.id.container);

        // Check if launched from icon
        if (getIntent() != null) {
            // A missing extra counts as an icon launch, so only callers that pass false are
            // reported as noIcon in the event map.
            isFromIcon = getIntent().getBooleanExtra("isIcon", true);
            Map<String, String> eventMap = new HashMap<>();
            if (isFromIcon) {
                eventMap.put("splash", "isIcon");
            } else {
                eventMap.put("splash", "noIcon");
            }
            UMPostUtils.INSTANCE.onEventMap(this, "flash_show_in_app", eventMap);
            UMPostUtils.INSTANCE.onEvent(this, "splash_activity_create");
        }

        // Initialize splash ad
        loadSplashAd();

        // Initialize notification service
        initNotification();

        // Check if first launch
        if (!SharedPref.getInstance(this).getBoolean("clock_first", false)) {
            // Shown while "clock_first" is unset or false; the dialog text describes the device
            // data the bundled SDKs collect and each permission the app asks for.
            ConstraintAlertDialog privacyDialog = new ConstraintAlertDialog(SplashActivity.this, "1.友盟+SDK、穿山甲SDK、优量汇SDK将收集您的设备信息（电话权限/Mac地址/MEI/android ID/IDFA/OPENUDID/GUID/SIM卡IMSI/地理位置信息），友盟+SDK：用于进行统计分析服务，并通过安装列表以及地理位置校准报表数据准确性，提供基础反作弊能力。穿山甲SDK、优量汇SDK：用于提升广告匹配度\n2.位置权限：内置天气信息功能需要位置权限以获取您所在位置的天气信息。\n3.存储权限：为了存储闹钟信息以及其他时区时间功能可以正常使用，我们会申请存储权限。\n4.自启动权限：为了设置的闹钟可以准时响，请开启自启动权限，拒绝后将不再提醒。\n5.允许其他应用关联启动权限：为了设置的闹钟可以准时响，请开启允许其他应用关联启动权限，拒绝后将不再提醒。\n6.通知权限：为了提升闹钟报时准确率，请开启通知权限，拒绝后将不在提醒。\n7.网络访问权限：用于获取当前网络状态。\n8.获取WiFi状态：用于获取WiFi状态判断网络质量。\n9.应用程序列表信息：穿山甲SDK和优汇量SDK需要该权限提升广告匹配精准率\n");
            privacyDialog.setListener(new ConstraintAlertDialog.Listener() {
                @Override
                public void onAgree() {
                    // Storing true here makes later launches skip the dialog. Ad SDK setup runs
                    // before checkPermissions because that call may show the ad.
                    SharedPref.getInstance(SplashActivity.this).putBoolean("clock_first", true);
                    AdSdkInitializer.init(SplashActivity.this);
                    checkPermissions();
                }

                @Override
                public void onDisagree() {
                    // Keeps the flag false so the dialog appears again on the next launch, then
                    // stops this package's background processes and closes the screen without
                    // navigating.
                    SharedPref.getInstance(SplashActivity.this).putBoolean("clock_first", false);
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    am.killBackgroundProcesses(getPackageName());
                    finish();
                }
            });
            privacyDialog.showDialog();
        } else {
            // Returning users get the ad on this path with no permission check.
            showSplashAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without calling super, so the superclass's default back
        // handling never runs for it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) return false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a navigation request arriving while the screen is hidden only arms the
        // flag.
        shouldNavigate = false;
        UMPostUtils.INSTANCE.onActivityPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results on to DOPermissions, which reports them through the callbacks this
        // activity implements.
        DOPermissions.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true here only if a request arrived while paused, so the move completes now.
        // On first resume it is false and nothing happens. Setting it afterwards makes the next
        // request navigate directly.
        if (shouldNavigate) {
            navigateToMain();
        }
        shouldNavigate = true;
        UMPostUtils.INSTANCE.onActivityResume(this);
    }

    /**
     * Load splash ad
     */
    private void loadSplashAd() {
        // All four callbacks call navigateToMain, so success, click, skip and failure all end the
        // splash under the same pause rule.
        splashAdView = new SplashBuilder(this)
                .setContainer(containerLayout)
                .setPosId("YOUR_POS_ID")
                .setAppId("YOUR_APP_ID")
                .setCodeId("YOUR_CODE_ID")
                .setFullScreen(true)
                .setSkipVisible(true)
                .setCallback(new SplashCallback() {
                    @Override
                    public void onSuccess() {
                        navigateToMain();
                    }

                    @Override
                    public void onClick() {
                        navigateToMain();
                    }

                    @Override
                    public void onSkip() {
                        navigateToMain();
                    }

                    @Override
                    public void onFailed() {
                        navigateToMain();
                    }
                })
                .build();
    }

    /**
     * Denial still moves on to MainActivity, and the ad is not shown on this path.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Permissions denied, navigate immediately
        navigateToMain();
    }

    /**
     * Location is not required at this point; only storage and phone state must be held. The ad is
     * shown by calling splashAdView.show() directly rather than through showSplashAd, and the app
     * directories are created afterwards.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Permissions granted, re-check required permissions
        if (DOPermissions.getInstance().hasPermissions(SplashActivity.this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                })) {
            splashAdView.show();
            DirectoryHelper.createDirectories(this);
        }
    }
}
