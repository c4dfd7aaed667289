/*
 * Help screen for device permissions. It shows whether the app's device-admin receiver is active
 * and routes taps to system settings. Each onResume rechecks the admin state and swaps the
 * persistent icon, so coming back from the activation or settings screens refreshes it. Taps close
 * the screen, open the startup or permission managers through OemSettingsHelper, or ask the user
 * to activate device admin. UMPostUtils events are logged for most actions.
 */
package com.zenvivel.dtclock.help;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.zenvivel.dtclock.utils.SampleDeviceReceiver;
import com.zenvivel.umlibrary.UMPostUtils;
import com.dt.h5toolbox.R;

public class HelpHWActivity extends XActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.qi_click)
    ImageView qiClick;
    @BindView(R.id.permission_click)
    ImageView permissionClick;
    @BindView(R.id.add_persistent_click)
    ImageView addPersistentClick;

    /**
     * Set on every isDeviceAdminActive call, and read when the activation intent is built.
     */
    ComponentName deviceAdmin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hw_setting;
    }

    @Override
    public Object newP() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UMPostUtils.INSTANCE.onEvent(this, "system_authority_page_show");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound ImageViews stay null until this runs, so isDeviceAdminActive must not be
        // called before it.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the icon update matters here; the returned value is ignored.
        isDeviceAdminActive();
    }

    // 同时按激活状态更新图标
    private boolean isDeviceAdminActive() {
        DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        deviceAdmin = new ComponentName(this, SampleDeviceReceiver.class);
        // A null DevicePolicyManager falls through to the active icon and a true result.
        if (dpm != null && !dpm.isAdminActive(deviceAdmin)) {
            addPersistentClick.setImageResource(R.drawable.persistent_off);
            return false;
        }
        addPersistentClick.setImageResource(R.drawable.persistent_on);
        return true;
    }


    @OnClick({R.id.back, R.id.qi_click, R.id.permission_click, R.id.add_persistent_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_persistent_click:
                if (!isDeviceAdminActive()) {
                    // 构造intent去激活设备管理器
                    Intent activeIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    activeIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin);
                    // Request code 1; the icon refreshes in onResume when the user comes back.
                    startActivityForResult(activeIntent, 1);
                }
                UMPostUtils.INSTANCE.onEvent(this, "system_authority_addpersistent");
                break;
            case R.id.qi_click:
                OemSettingsHelper.openHuaweiStartupManager(this);
                UMPostUtils.INSTANCE.onEvent(this, "system_authority_set_click");
                break;
            case R.id.permission_click:
                // Unlike the other buttons, this one logs no event.
                OemSettingsHelper.openHuaweiPermissionManager(this);
                break;
        }
    }
}
