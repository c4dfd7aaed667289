package com.zenvivel.switchmodel.splash;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.switchmodel.SMADVTypeEnum;

/**
 * The splash: the app logo in the builder's view group, then the ads in the switch's order. The
 * native ad sources have no loader in this build, so each reports no ad and the splash fails over
 * to the app; with no order (or logo-only mode) the logo stays for the countdown and succeeds.
 */
public class SMSplashImp {

    private static final String TAG = "SMSplash";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashViewBuilder builder;

    public void createSplashView(final SplashViewBuilder builder) {
        this.builder = builder;
        ViewGroup group = builder.viewGroup;
        if (group == null) {
            return;
        }
        Activity activity = builder.activity;
        ApplicationInfo app = activity.getApplicationInfo();
        LinearLayout logo = new LinearLayout(activity);
        logo.setOrientation(LinearLayout.VERTICAL);
        logo.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(app.loadIcon(activity.getPackageManager()));
        int size = (int) (72 * activity.getResources().getDisplayMetrics().density);
        logo.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        name.setText(app.loadLabel(activity.getPackageManager()));
        name.setTextSize(18);
        logo.addView(name);
        if (builder.showVip) {
            TextView vip = new TextView(activity);
            vip.setText("VIP");
            vip.setOnClickListener(v -> {
                if (builder.callBack != null) {
                    builder.callBack.onVipClick();
                }
            });
            logo.addView(vip);
        }
        group.addView(logo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSplashView() {
        final SplashViewBuilder b = builder;
        if (b == null || b.callBack == null) {
            return;
        }
        SMADVTypeEnum[] order = b.advOrder;
        if (!b.onlyShowLogo && order != null && order.length > 0) {
            for (SMADVTypeEnum type : order) {
                Log.i(TAG, type + " " + b.posIdOf(type) + ": no ad");
            }
            b.callBack.onFailed();
        } else {
            handler.postDelayed(b.callBack::onSuccess, Math.max(b.countDownSeconds, 0) * 1000L);
        }
    }
}
