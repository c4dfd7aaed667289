/*
 * Helpers for the exact-alarm permission: checking whether this app may schedule exact alarms, and
 * opening the system screen where the user grants it for this package. The screen opens either
 * directly or from a button in a non-cancelable dialog. The static methods take any Context.
 * jumpAlertDialog is an instance method and needs a Context able to show a dialog.
 */
package com.zenvivel.dtclock.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

public class AlarmUtils {

    public static void jumpAlarmPermsissionPage(Context context) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri);
        // NEW_TASK lets startActivity work from a non-Activity context such as an application or
        // service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isCanScheduleExactAlarms(Context context){
        boolean canScheduleExactAlarms = false;
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This AlarmManager method is part of the platform from API level 31.
        canScheduleExactAlarms = mAlarmManager.canScheduleExactAlarms();
        Log.e("aabb", "canScheduleExactAlarms:" + canScheduleExactAlarms);
        return canScheduleExactAlarms;
    }

    public void jumpAlertDialog(Context context) {
        AlertDialog.Builder alertDialogBulder = new AlertDialog.Builder( context);
        alertDialogBulder.setMessage("请在手机的\"设置-应用管理-时钟-权限\"中开启\"显示通知\"权限");
        alertDialogBulder.setPositiveButton("请在手机的\"设置-应用管理-时钟-权限\"中开启\"显示通知\"权限", new DialogInterface.OnClickListener() {
            // These fields are built when the listener is created, during dialog setup, not at
            // click time. Unlike jumpAlarmPermsissionPage, this intent carries no
            // FLAG_ACTIVITY_NEW_TASK.
            Uri uri = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri);
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                context.startActivity(intent);
            }
        });
        // The negative button has an empty handler, so it only dismisses the dialog.
        alertDialogBulder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        AlertDialog alertDialog = alertDialogBulder.create();
        // Back presses and outside taps do not close the dialog, so only the two buttons dismiss
        // it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
