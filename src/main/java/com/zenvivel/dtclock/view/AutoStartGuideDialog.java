/*
 * Inflates the tip from LimitsDialogBinding in onCreate and then sets its title and both button
 * texts in code, replacing any text from the layout. The go button's listener is given the dialog
 * itself, and openSelfStartSettings passes the stored context on to
 * PermissionUtils.startAutoStartSetting.
 */
package com.zenvivel.dtclock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zenvivel.clock.databinding.LimitsDialogBinding;
import com.zenvivel.dtclock.guidePermission.PermissionUtils;

/**
 * First-run tip that asks for the auto-start permission. "Go" opens this make's auto-start page
 * (SelfStartClickListener); "cancel" only closes the tip.
 */
public class AutoStartGuideDialog extends Dialog {
    /**
     * Kept exactly as passed in, so PermissionUtils.open sees whether the caller gave an Activity
     * and adds FLAG_ACTIVITY_NEW_TASK only when it did not.
     */
    final Context context;

    public AutoStartGuideDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LimitsDialogBinding binding = LimitsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.permissionDialogTitle.setText("为保证闹钟准时响铃，请允许应用自启动");
        binding.limitsCancel.setText("以后再说");
        binding.limitsDownload.setText("去开启");
        binding.limitsCancel.setOnClickListener(v -> dismiss());
        binding.limitsDownload.setOnClickListener(new SelfStartClickListener(this));
    }

    static void openSelfStartSettings(AutoStartGuideDialog dialog) {
        PermissionUtils.startAutoStartSetting(dialog.context);
    }
}
