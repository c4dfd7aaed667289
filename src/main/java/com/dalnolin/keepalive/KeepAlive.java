package com.dalnolin.keepalive;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalnolin.keepalive.timer.TimerService;

public class KeepAlive {

    /**
     * Starts the keep-alive {@link TimerService}. A start the system refuses (the app is in the
     * background) is skipped; the service's own alarm starts it again later.
     */
    public static void run(Context context) {
        try {
            context.startService(new Intent(context, TimerService.class));
        } catch (RuntimeException e) {
            Log.w("KA", "TimerService not started", e);
        }
    }
}
