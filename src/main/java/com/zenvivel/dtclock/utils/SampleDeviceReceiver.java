package com.zenvivel.dtclock.utils;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin component that the Huawei help screen asks the user to activate.
 */
public class SampleDeviceReceiver extends DeviceAdminReceiver {
}
