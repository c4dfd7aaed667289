/*
 * Shows one tip text chosen from the int extra "start_data" and the version name returned by
 * MiuiUtils, and closes itself when the text is tapped or when no tip matches. onCreate sets up
 * the tap-to-close listener, reads the extra and passes it to showTip, which either fills the text
 * view or calls finish. onPause and onResume report the activity to UMPostUtils.INSTANCE.
 */
package com.zenvivel.dtclock.activity.tip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.utils.rom.MiuiUtils;
import com.zenvivel.dtclock.utils.rom.RomFeatureChecker;
import com.zenvivel.umlibrary.UMPostUtils;

public class SystemSetTipActivity extends Activity {

    private TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_tip);
        tipView = (TextView) findViewById(R.id.tip_text_view);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // A missing extra gives 0, which matches neither code tested in showTip, so the activity
        // finishes.
        int dataType = intent.getIntExtra("start_data", 0);
        showTip(dataType);
        super.onCreate(savedInstanceState);
    }

    /**
     * 19999 selects the status_bar strings and 19997 the alert_window strings. Within each, the
     * checks run in a fixed order: version name V5, then V6, then
     * RomFeatureChecker.isCompatibleRom(), then V7. So a compatible ROM that also reports V7 gets
     * the generic text, and V7 falls back to the v6 string only when the ROM check fails.
     */
    private void showTip(int dataType) {
        if (dataType == 19999) {
            if ("V5".equals(MiuiUtils.getMiuiVersionName())) {
                tipView.setText(getString(R.string.start_system_status_bar_miui));
            } else if ("V6".equals(MiuiUtils.getMiuiVersionName())) {
                tipView.setText(getString(R.string.start_system_status_bar_miui_v6));
            } else if (RomFeatureChecker.isCompatibleRom()) {
                tipView.setText(getString(R.string.start_system_status_bar));
            } else if ("V7".equals(MiuiUtils.getMiuiVersionName())) {
                tipView.setText(getString(R.string.start_system_status_bar_miui_v6));
            } else {
                finish();
            }
        } else if (dataType == 19997) {
            if ("V5".equals(MiuiUtils.getMiuiVersionName())) {
                tipView.setText(getString(R.string.start_system_alert_window_miui));
            } else if ("V6".equals(MiuiUtils.getMiuiVersionName())) {
                tipView.setText(getString(R.string.start_system_alert_window_miui_v6));
            } else if (RomFeatureChecker.isCompatibleRom()) {
                tipView.setText(getString(R.string.start_system_alert_window_other));
            } else if ("V7".equals(MiuiUtils.getMiuiVersionName())) {
                tipView.setText(getString(R.string.start_system_alert_window_miui_v6));
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPostUtils.INSTANCE.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onActivityResume(this);
    }
}
