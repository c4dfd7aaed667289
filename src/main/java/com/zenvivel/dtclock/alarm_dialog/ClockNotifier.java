/*
 * Posts status-bar notifications for a clock and removes them: one saying it is snoozed until
 * interval minutes from now, one showing its next ring time. Both open MainActivity when tapped
 * and use the clock's clockId as the notification id, so for the same clock each replaces the
 * other and cancelNotification removes whichever is shown. The no-argument constructor leaves
 * context null, which only showNextRingNotification checks before use.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.activity.MainActivity;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.utils.TimeFormatUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockNotifier {
    private Context context;



    public ClockNotifier(Context context) {
        this.context = context;
    }

    public ClockNotifier() {
    }

    public void showSnoozeNotification(ClockBean clockBean){
        if (clockBean == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        // 使用CLEAR_TOP标志位,如果要启动的activity存在于task中,那么在它之上的activity都会出栈,intent会传递给将被激活的这个activity的onNewIntent方法
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is required when an activity is started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                clockBean.clockId + 1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // DEFAULT_ALL asks for the default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(clockBean.clockName + "(" + context.getString(R.string.notification_item_title_snooze) + ")");
        // The snooze end is counted from the moment of posting, not from the set time: interval 10
        // posted at 07:32 shows 07:42.
        builder.setContentText(context.getString(R.string.notification_snooze_text,
                TimeFormatUtils.formatHourMinute(System.currentTimeMillis() + clockBean.interval * 60 * 1000)));
        builder.setSmallIcon(R.drawable.notification_app_icon);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        notificationManager.notify(clockBean.clockId, notification);
    }

    @SuppressLint("SimpleDateFormat")
    public void showNextRingNotification(ClockBean clockBean){
        if (clockBean  == null){
            return;
        }
        if (context == null){
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }


        // Request code clockId * 3 always differs from the snooze one, clockId + 1, for the same
        // clock, since x * 3 = x + 1 has no integer solution.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                clockBean.clockId*3,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(clockBean.clockName + "(" + context.getString(R.string.notificatiton_item_title_next_ring) + ")" );
        // A 24-hour pattern in the default time zone, applied to mNextRingTime as epoch
        // milliseconds.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String time = dateFormat.format(new Date(clockBean.mNextRingTime));
        builder.setContentText(time);
        builder.setSmallIcon(R.drawable.notification_app_icon);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        notificationManager.notify(clockBean.clockId, notification);
    }


    public void cancelNotification(ClockBean clockBean){
        if (clockBean == null) {
            return;
        }
        // Cancels by clockId alone, so either notification type for that clock is removed.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(clockBean.clockId);
    }
}
