/*
 * Checks whether this process is in the foreground and brings the app's UI back from any context.
 * isTaskTop looks for this pid among the running processes. launch turns an intent with no target
 * into the launcher entry and starts it in a new task.
 */
package com.zenvivel.dtclock.port;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.util.List;

public class AppTopChecker {

    /**
     * True while this app's process is in the foreground, i.e. one of its screens is on top.
     */
    public static boolean isTaskTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a missing list counts as not on top.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                // Only IMPORTANCE_FOREGROUND gives true; every other importance level of this
                // process gives false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Brings the app back in front. An intent without a target opens the app's launch screen.
     */
    public static void launch(Context context, Intent intent) {
        // An intent with neither a component nor an action would resolve to nothing, so the launch
        // intent replaces it. Extras and flags of the given intent are dropped.
        if (intent.getComponent() == null && intent.getAction() == null) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent == null) {
                // No launcher activity: nothing is started.
                return;
            }
            intent = launchIntent;
        }
        // Needed when context is not an Activity. The caller's intent object is changed in place.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
