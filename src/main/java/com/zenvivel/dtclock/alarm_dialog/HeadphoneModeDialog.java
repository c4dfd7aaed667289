/*
 * Lets the user choose between a headphone row and a speaker row, saved through
 * PraisePrefs.setExternal as true for headphones and false for the speaker. When created, the two
 * check icons mirror PraisePrefs.isExternal; tapping a row swaps the icons, writes the choice and
 * dismisses the dialog, and the headphone row also logs a headphone_no_bother_on event.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.utils.PraisePrefs;
import com.zenvivel.umlibrary.UMPostUtils;

public class HeadphoneModeDialog extends Dialog{

    LinearLayout headphoneOption;
    LinearLayout speakerOption;
    ImageView headphoneIcon;
    ImageView speakerIcon;
    Context context;

    public HeadphoneModeDialog(@NonNull Context context) {
        super(context, R.style.MyTransparentDialog);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById only finds views after setContentView, so the layout is set before the
        // lookups.
        setContentView(R.layout.fragment_headphone_option);
        headphoneOption = findViewById(R.id.id_option_headphone);
        speakerOption = findViewById(R.id.id_option_speaker);
        headphoneIcon = findViewById(R.id.id_earphone_select);
        speakerIcon = findViewById(R.id.id_speaker_select);
        if (PraisePrefs.isExternal(context)){
            headphoneIcon.setImageResource(R.drawable.ic_option_selected);
            speakerIcon.setImageResource(R.drawable.ic_option_not_selected);
        }else {
            speakerIcon.setImageResource(R.drawable.ic_option_selected);
            headphoneIcon.setImageResource(R.drawable.ic_option_not_selected);
        }
        // A Dialog runs onCreate only the first time an instance is shown, so updating the icons
        // here keeps them right if the same dialog is shown again.
        speakerOption.setOnClickListener(v -> {
            speakerIcon.setImageResource(R.drawable.ic_option_selected);
            headphoneIcon.setImageResource(R.drawable.ic_option_not_selected);
            PraisePrefs.setExternal(context, false);
            dismiss();
        });
        headphoneOption.setOnClickListener(v -> {
            UMPostUtils.INSTANCE.onEvent(context, "headphone_no_bother_on");
            headphoneIcon.setImageResource(R.drawable.ic_option_selected);
            speakerIcon.setImageResource(R.drawable.ic_option_not_selected);
            PraisePrefs.setExternal(context, true);
            dismiss();
        });
    }

}
