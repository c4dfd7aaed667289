/*
 * Runs a countdown measured in tenths of a second for a bound fragment. startTimer runs onTick
 * every 100 ms on a daemon Timer thread. onTick subtracts the wall-clock tenths that passed from
 * remainingTicks and reports progress to the listener about once a second. At zero it stops the
 * timer and opens TimepieceRingActivity through finishHandler. Clients control it through
 * TimepieceBinder, while a start command resumes a countdown saved with state 2, working out what
 * is left from its saved time.
 */
package com.zenvivel.dtclock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.zenvivel.dtclock.bean.TimePieceSaveStateBean;
import com.zenvivel.dtclock.fragment.TimePieceFragment;
import com.zenvivel.dtclock.fragment.TimePieceNoteManager;
import com.zenvivel.dtclock.timepiece_dialog.TimepieceRingActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器
 */

public class TimepieceService2 extends Service {

    private TimerTask tickTask;
    private Timer timer;

    /**
     * Tenths of a second still to count; a late tick can push this below zero, which still
     * finishes the countdown.
     */
    private int remainingTicks;
    /**
     * Wall-clock milliseconds up to which elapsed tenths have already been subtracted.
     */
    private long lastTickTime;

    private PowerManager.WakeLock wakeLock;
    /**
     * Set by the bound client and called from the timer thread for progress and from finishHandler
     * when the countdown finishes.
     */
    private TimePieceFragment.TimerCallback listener;

    private TimepieceBinder binder;

    /**
     * pause keeps remainingTicks. setRemaining restarts timing from now. reset only clears
     * lastTickTime and stops the timer. Both let the wake lock go; setRemaining takes it again.
     */
    public class TimepieceBinder extends Binder implements TimepieceController {

        public void pause() {
            cancelTimer();
            releaseWakeLock();
        }

        public void setRemaining(int remaining) {
            TimepieceService2.this.remainingTicks = remaining;
            cancelTimer();
            startTimer();
        }

        public void setListener(TimePieceFragment.TimerCallback listener) {
            TimepieceService2.this.listener = listener;
        }

        public void reset() {
            lastTickTime = 0;
            cancelTimer();
            releaseWakeLock();
        }
    }

    public interface TimepieceController {

    }

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) binder = new TimepieceBinder();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new TimepieceBinder();
    }

    /**
     * 执行线程和锁上锁
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        TimePieceSaveStateBean timePieceSaveStateBean = TimePieceNoteManager.loadTimePiece(TimepieceService2.this);
        if (timePieceSaveStateBean != null && timePieceSaveStateBean.state == 2) {
            // Example: a saved time of 60000 ms with lastTime 12345 ms ago gives remainTime 47655,
            // rounded down to a multiple of 20 as 47640, so 476 tenths remain.
            int surpTime = (int) (System.currentTimeMillis() - timePieceSaveStateBean.lastTime);
            int remainTime = timePieceSaveStateBean.time - surpTime;
            remainTime -= remainTime % 20;
            remainingTicks = remainTime / 100;
            // A countdown that ran out while the service was not running gives zero or less and is
            // not restarted.
            if (remainingTicks > 0) {
                cancelTimer();
                startTimer();
            }
        }

        return Service.START_STICKY;
    }

    //在倒计时结束时处理结果
    private void onCountdownFinished() {
        // Clearing the counter makes the next countdown wait a full ten tenths before its first
        // progress report.
        tickCounter = 0;
        cancelTimer();
        // The handler, not this Timer thread, starts the ring activity and calls listener.onReset.
        finishHandler.sendEmptyMessage(0);
        releaseWakeLock();
    }

    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Intent intent = new Intent(TimepieceService2.this, TimepieceRingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                if(listener != null)
                    listener.onReset();
            }
        }
    };

    //执行线程通知时间改变,在执行时有判断改变UI
    int tickCounter = 0;

    /**
     * Example: with lastTickTime 1000 and a run at 1250, two tenths are subtracted, lastTickTime
     * becomes 1200, and the 50 ms left over counts in the next run.
     */
    void onTick() {
        long currentTime = System.currentTimeMillis();
        // Subtracts the wall-clock time that actually passed, so late timer runs still count
        // correctly. lastTickTime moves on by the whole tenths counted, so the part under 100 ms
        // is carried to the next run.
        remainingTicks -= (int) (currentTime - lastTickTime) / 100;
        tickCounter += (int) (currentTime - lastTickTime) / 100;//经过的1/10秒数
        lastTickTime += (currentTime - lastTickTime) / 100 * 100;

        //每满10个计数刷新一次界面
        if (tickCounter >= 10) {
            //刷新界面
            if (listener != null)
                listener.onProgress(remainingTicks);
            // Subtracting 10 instead of zeroing keeps the extra tenths, so a late run that brings
            // the count to 13 leaves 3 toward the next report.
            tickCounter -= 10;
        }

        // This check runs after the progress report, so the last value reported can be zero or
        // negative.
        if (remainingTicks <= 0) {
            onCountdownFinished();
        }
    }

    /**
     * 取消线程
     */
    private void cancelTimer() {
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
        if (timer != null) {
            // A cancelled Timer cannot be reused, so the field is cleared for startTimer to build
            // a new one; purge drops cancelled tasks from its queue.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    TimepieceService2.class.getCanonicalName());
            if (null != wakeLock)
                wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        // Only a held lock is released, because releasing a reference-counted wake lock more times
        // than it was acquired throws.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 开启计时，每隔0.1秒计一次数
     */
    private void startTimer() {
        // Counting restarts from now, so time before this call is never subtracted; setRemaining
        // depends on this to count its full amount.
        lastTickTime = System.currentTimeMillis();
        // Every caller runs cancelTimer first, which clears both fields, so each start builds a
        // new task; a TimerTask can be scheduled only once.
        if (tickTask == null) {
            tickTask = new TimerTask() {
                @Override
                public void run() {
                    onTick();
                }
            };
        }
        if (timer == null) {
            // true makes the Timer thread a daemon thread, so it does not keep the JVM alive.
            timer = new Timer(true);
        }
        // There is no initial delay, so the first run counts zero tenths, and later runs come
        // every 100 ms.
        timer.schedule(tickTask, 0, 100);
        try {
            // A lock already held is kept. It is released when the countdown finishes, pauses or
            // resets.
            acquireWakeLock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
