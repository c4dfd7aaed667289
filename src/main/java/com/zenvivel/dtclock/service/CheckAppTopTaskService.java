/*
 * When started with check_flag "check_task_top_activity", polls AppTopChecker.isTaskTop every 500
 * ms after a one-second delay. As soon as the task is not on top, or the screen turns off,
 * stopChecking cancels the polling and unregisters the screen-off receiver. It then posts message
 * 0, whose handler calls AppTopChecker.launch with an empty intent. The timer fields are shared by
 * the timer thread, the receiver and the handler.
 */
package com.zenvivel.dtclock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zenvivel.dtclock.port.AppTopChecker;

import java.util.Timer;
import java.util.TimerTask;

public class CheckAppTopTaskService extends Service {

    //计时器
    private Timer timer;
    /**
     * Kept together with timer so stopChecking can cancel both; when both are null, no polling is
     * running.
     */
    private TimerTask timerTask;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one handled and is sent only by stopChecking, so launch runs
            // on the handler's thread rather than the timer thread.
            if (msg.what == 0) {
                Intent startIntent = new Intent();
                try {
                    AppTopChecker.launch(CheckAppTopTaskService.this, startIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The receiver is registered on every start, whatever the extras, and any failure is
            // only logged.
            registerScreenOffReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intent != null && "check_task_top_activity".equals(intent.getStringExtra("check_flag"))) {
            // The null check stops a second poller from starting when the service is started again
            // while one is running.
            if (timer == null) {
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        boolean isTaskTop = AppTopChecker.isTaskTop(CheckAppTopTaskService.this);
                        if (!isTaskTop) {
                            // 当前任务不在栈顶
                            stopChecking();
                        }
                    }
                };
                // The first check comes after 1000 ms, then one every 500 ms, all on the Timer's
                // own thread.
                timer.schedule(timerTask, 1000L, 500);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        unregisterScreenOffReceiver();
    }

    private void stopChecking() {
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (timerTask != null) {
                timerTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing both fields lets a later start build a fresh Timer, because a cancelled
        // java.util.Timer cannot schedule tasks again.
        timer = null;
        timerTask = null;
        try {
            unregisterScreenOffReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // stopChecking can run on the timer thread or in the receiver, so the launch is passed to
        // the handler.
        handler.sendEmptyMessage(0);
    }


    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                stopChecking();
            }
        }
    };

    private void registerScreenOffReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        try {
            registerReceiver(screenOffReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void unregisterScreenOffReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example in onDestroy after stopChecking has already removed it; the
            // catch absorbs this.
            unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
