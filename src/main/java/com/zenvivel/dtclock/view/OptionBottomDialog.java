/*
 * Shows a full-screen bottom popup with two ways to set a ring, a cancel choice and a tappable
 * backdrop. The constructor inflates the layout, binds the views and shows the popup at once,
 * dimming the host window until it is dismissed. setUrl and setRingName must run before the user
 * taps, because a tap turns the ring name into a local file path. If that file is missing, the tap
 * starts a download and waits on the event bus for the matching DownEvent before setting the ring.
 * The context must be an Activity, and a FragmentActivity for the permission request.
 */
package com.zenvivel.dtclock.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.rings.event.DownEvent;
import cn.droidlover.xdroidmvp.rings.utils.FileUtils;
import cn.droidlover.xdroidmvp.rings.utils.SetRingsManager;

import com.blankj.rxbus.RxBus;
import com.zenvivel.clock.R;
import com.zenvivel.dtclock.utils.DownloadUtils;
import com.zenvivel.umlibrary.UMPostUtils;
import com.tools.permissions.library.DOPermissions;

public class OptionBottomDialog extends PopupWindow {

    @BindView(R.id.popu_rings_layout)
    LinearLayout popuRingsLayout;
    @BindView(R.id.popu_xin_layout)
    LinearLayout popuXinLayout;
    @BindView(R.id.quxiao)
    TextView quxiao;
    @BindView(R.id.review)
    RelativeLayout review;
    /**
     * Host context; it is cast to Activity for the window and to FragmentActivity when permissions
     * are requested.
     */
    Context context;
    String acurl;
    /**
     * Stays empty unless setRingName runs before a tap, since onViewClicked reads it to build the
     * file name.
     */
    String title = "";
    /**
     * Both this flag and path are recomputed on every tap; the download callback also reads path
     * to match its event.
     */
    boolean isExists;
    String path;

    public OptionBottomDialog(Context context) {
        super(context);
        this.context = context;
        Activity activity = (Activity) context;
        View mPupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pupview, null);
        KnifeKit.bind(this, mPupView);
        BusProvider.getBus().unregister(this);
        setContentView(mPupView);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // On older Android versions a PopupWindow needs a background drawable for an outside touch
        // or Back to dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.Animation);
        // Shown inside the constructor, so the popup is visible before setUrl or setRingName are
        // called.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 0.65 dims the whole activity window behind the popup; the dismiss listener restores 1,
        // which is fully opaque.
        backgroundAlpha(0.65f, activity);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The undim runs 290 ms after dismissal, on a Handler created on the thread that
                // runs onDismiss.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        backgroundAlpha(1f, activity);

                    }
                }, 290);
            }
        });
    }

    public String getAcurl() {
        return acurl;
    }

    public void setUrl(String acurl) {
        this.acurl = acurl;
    }

    public String getTitle() {
        return title;
    }

    public void setRingName(String title) {
        this.title = title;
    }

    /**
     * Sets the alpha of the activity's whole window, so every view in it fades together; the value
     * runs from 0 (transparent) to 1 (opaque).
     */
    public void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * checkPermission checks these storage permissions only below Android 10 (Q).
     */
    private String[] pers = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //检测权限
    public boolean checkPermission() {
        // When either permission is missing, this starts a request and returns false. The caller
        // must stop there, and the user has to tap the option again after granting.
        // From Android 10 the ring is in the app's own folder and goes to the media store without them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !DOPermissions.getInstance().hasPermission(context, pers)) {
            DOPermissions.getInstance().getPermissions((FragmentActivity) context, "1、请开启存储权限，开启后应用将您设置的铃声下载到手机中。\n2、请开启允许修改系统设置权限，开启后应用可以设置铃声。", 0, pers);
            return false;
        }
        return true;
    }

    @OnClick({R.id.popu_rings_layout, R.id.popu_xin_layout, R.id.quxiao, R.id.review})
    public void onViewClicked(View view) {
        // Built on every tap, cancel included, from the app root directory plus the ring name; for
        // example, title "Rain" gives <root>/Rain.aac. Checking for the file first lets an earlier
        // download be reused without network work.
        path = FileUtils.getRootDirPath(context) + "/" + getTitle() + ".aac";
        isExists = FileUtils.isFileExists(path);
        switch (view.getId()) {
            case R.id.popu_rings_layout:
                UMPostUtils.INSTANCE.onEvent(context, "call_set");
                // The analytics event is sent before the permission check, so the tap is logged
                // even when permission is missing.
                if (!checkPermission()) {
                    return;
                }
                if (isExists) {
                    // This option passes 1 to setRing and the other passes 2; otherwise the two
                    // branches are the same.
                    SetRingsManager.setRing(context, 1, path, getTitle());
                } else {
                    // The download is saved under the same name, so its finished path should equal
                    // path.
                    DownloadUtils.downloadFile(context, getAcurl(), getTitle() + ".aac", false);
                    // The callback ignores DownEvents for other files and unregisters on the first
                    // matching one. It sets the ring only on success, so a failed download leaves
                    // no ring set and no subscription behind.
                    BusProvider.getBus().subscribe(this, new RxBus.Callback<DownEvent>() {
                        @Override
                        public void onEvent(DownEvent downEvent) {
                            if (!path.equals(downEvent.getPath())) {
                                return;
                            }
                            BusProvider.getBus().unregister(OptionBottomDialog.this);
                            if (downEvent.isSucessful()) {
                                SetRingsManager.setRing(context, 1, path, getTitle());
                            }
                        }
                    });
                }
                // Dismisses without waiting for the download; the subscription ends with its event.
                dismiss();
                break;
            case R.id.popu_xin_layout:
                // Same flow as the first option, with the event name "text_set" and type 2.
                UMPostUtils.INSTANCE.onEvent(context, "text_set");
                if (!checkPermission()) {
                    return;
                }
                if (isExists) {
                    SetRingsManager.setRing(context, 2, path, getTitle());
                } else {
                    DownloadUtils.downloadFile(context, getAcurl(), getTitle() + ".aac", false);
                    BusProvider.getBus().subscribe(this, new RxBus.Callback<DownEvent>() {
                        @Override
                        public void onEvent(DownEvent downEvent) {
                            if (!path.equals(downEvent.getPath())) {
                                return;
                            }
                            BusProvider.getBus().unregister(OptionBottomDialog.this);
                            if (downEvent.isSucessful()) {
                                SetRingsManager.setRing(context, 2, path, getTitle());
                            }
                        }
                    });
                }
                dismiss();
                break;
            // The quxiao text and the review backdrop only close the popup.
            case R.id.quxiao:
            case R.id.review:
                dismiss();
                break;
        }
    }
}
