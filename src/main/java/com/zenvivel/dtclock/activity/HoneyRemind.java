package com.zenvivel.dtclock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.activity.tip.SystemSetTipActivity;
import com.zenvivel.dtclock.constant.ClockPrefs;
import com.zenvivel.dtclock.utils.PermissionPageManager;
import com.zenvivel.dtclock.utils.rom.MiuiUtils;
import com.zenvivel.dtclock.utils.rom.RomFeatureChecker;
import com.zenvivel.umlibrary.UMPostUtils;

public class HoneyRemind extends BaseActivity implements View.OnClickListener {
    private Button okButton;
    private TextView tipText;
    private TextView helpLink;
    private boolean isMui;
    private boolean isHuawei;

    @Override
    protected Activity getActivity() {
        return this;
    }

    private void openAutoStartSettings() {
        Log.e("HoneyRemind", "setStartSelf");
        // Xiaomi is tested before Huawei here; any other device gets PermissionPageManager's
        // settings page.
        if (isMui) {
            MiuiUtils.openAppPermissionSettings(this);
            // Started right after the permission settings, on a new task, with start_data 19997,
            // so this tip activity is launched last.
            Intent intent = new Intent(this, SystemSetTipActivity.class);
            intent.putExtra("start_data", 19997);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
            Log.e("HoneyRemind", "mIsMUI");
        } else if (isHuawei) {
            RomFeatureChecker.openHuaweiBootManager(this);
            Log.e("HoneyRemind", "mIsHuaWei");
        } else {
            Log.e("HoneyRemind", "other");
            new PermissionPageManager(this).openPermissionSettings();
        }

    }

    private void initView() {
        TextView labelTitle = (TextView) findViewById(R.id.tv_label_title);
        tipText = (TextView) findViewById(R.id.tv_label1);
        helpLink = (TextView) findViewById(R.id.tv_check_help);
        helpLink.setOnClickListener(this);
        okButton = (Button) findViewById(R.id.btn_i_know);
        okButton.setOnClickListener(this);
        // Huawei is tested first here, while openAutoStartSettings tests Xiaomi first.
        if (isHuawei) {
            tipText.setText(getString(R.string.xiaomi_tips));
            okButton.setText(getString(R.string.ok));
        } else if (isMui) {
            tipText.setText(getString(R.string.honey_remind_tip_mui2));
            okButton.setText(getString(R.string.honey_remind_apply_mui));
        } else {
            okButton.setText(getString(R.string.i_know));
            tipText.setVisibility(View.GONE);
            helpLink.setVisibility(View.GONE);
        }
    }

    private void finishWithCode(int resultCode) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_i_know:
                UMPostUtils.INSTANCE.onEvent(this, "Tips_click_I_know");
                finish();
                break;
            case R.id.tv_check_help:
                UMPostUtils.INSTANCE.onEvent(this, "Tips_click_help");
                openAutoStartSettings();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honey_remind);
        // Set as soon as the screen opens, so the tip counts as shown even if the user leaves with
        // back.
        ClockPrefs.setHoneyTip(this, true);
        isMui = MiuiUtils.isXiaomi();
        isHuawei = RomFeatureChecker.isHuawei();
        initView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UMPostUtils.INSTANCE.onEvent(this, "Tips_click_close");
            // The close event is logged and the activity finishes, and then the key still goes to
            // super.onKeyDown.
            finishWithCode(102);
        }
        return super.onKeyDown(keyCode, event);
    }
}
