/*
 * Help screen that logs a page view when created and offers two taps: back closes it, and the
 * permission button logs an event and then opens the vivo permission manager through
 * OemSettingsHelper.
 */
package com.zenvivel.dtclock.help;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvivel.umlibrary.UMPostUtils;
import com.dt.h5toolbox.R;

public class HelpVivoActivity extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.permission_click)
    ImageView permissionClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the bind looks up views inside
        // it.
        setContentView(R.layout.activity_vivosetting);
        ButterKnife.bind(this);
        UMPostUtils.INSTANCE.onEvent(this, "system_authority_page_show");
    }

    @OnClick({R.id.back, R.id.permission_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.permission_click:
                UMPostUtils.INSTANCE.onEvent(this, "system_authority_set_click");

                OemSettingsHelper.openVivoPermissionManager(this);
                break;
        }
    }
}
