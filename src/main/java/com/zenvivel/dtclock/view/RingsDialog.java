/*
 * Shows a two-button dialog. One button logs an event and closes the dialog. The other closes it,
 * opens a web page in WebActivity for the id given through setId, logs an event and then notifies
 * an optional callback. The directories are prepared when the dialog content is created.
 */
package com.zenvivel.dtclock.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.activity.WebActivity;
import com.zenvivel.dtclock.utils.DirectoryHelper;
import com.zenvivel.umlibrary.UMPostUtils;

/**
 * dialog提示弹框
 *
 */
public class RingsDialog extends Dialog {
    /**
     * Must be an Activity, because the confirm button casts it to launch WebActivity.
     */
    Context context;
    Button weather_cancel;
    Button weather_download;
    public RingsDialog(Context context) {
        super(context);
        this.context = context;
    }
    //类型接口
    public interface OnDialogClickSetClockCallback {
        void setDialogClockClick();
    }
    /**
     * Optional: it stays null unless set, and when it is null the notification is skipped.
     */
    private OnDialogClickSetClockCallback onDialogClickSetClockCallback;
    public void setOnClickSetClockCallback(OnDialogClickSetClockCallback onClickSetClockCallback) {
        this.onDialogClickSetClockCallback = onClickSetClockCallback;
    }

    /**
     * Added to the page address as a query value; set it before the user taps, because an unset id
     * is concatenated as the text "null".
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rings_dialog);
        //创建文件路径
        DirectoryHelper.initDirectory(context);
        weather_cancel = findViewById(R.id.weather_cancel);
        weather_download = findViewById(R.id.weather_download);
        weather_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMPostUtils.INSTANCE.onEvent(context, "ring_set_succeed_no_click");
                dismiss();
            }
        });
        weather_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the launch; the callback runs last, after the
                // page is launched and the event is logged.
                dismiss();
                String url = "https://iring.diyring.cc/friend/YOUR_FRIEND_ID?wno="+getId()+"#login";
                WebActivity.launch((Activity) context, url, "设置彩铃");
                UMPostUtils.INSTANCE.onEvent(context, "ring_set_succeed_ok_click");
                if (onDialogClickSetClockCallback != null) {
                    onDialogClickSetClockCallback.setDialogClockClick();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
