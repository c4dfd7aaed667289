/*
 * Base screen for a ringing alarm, which looks up the clock to ring from the "alarm_bean_id_flag"
 * extra and then hands it to the initView hook that subclasses override. It wakes and unlocks the
 * display, sets up audio, volume fading, notifications and phone-call tracking, and starts the
 * ring. ringState (INIT, PLAYING, PAUSE, STOP) lets phone calls pause and resume the ring and
 * stops onDestroy from stopping it twice. The screen leaves through dismissAlarm or snoozeAlarm,
 * and each of them stops the ring first. Pressing Home, opening recent apps, the assist action,
 * turning the screen off and a local broadcast from a newly created alarm screen all snooze.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.service.ClockService;
import com.zenvivel.dtclock.utils.RingUriUtils;
import com.zenvivel.dtclock.utils.VolumeFader;
import com.zenvivel.dtclock.utils.filelog.FileLogger;
import com.zenvivel.dtclock.worker.PhoneWorker;
import com.zenvivel.dtclock.worker.RingPlayer;
import com.zenvivel.umlibrary.UMPostUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BaseThemActivity extends FragmentActivity {

    private static final int INIT = 0;
    private static final int PLAYING = 1;
    private static final int PAUSE = 2;
    private static final int STOP = 3;
    /**
     * Shared with subclasses and null when no clock matches the id.
     */
    protected ClockBean clockBean;
    /**
     * Only onCallOver acts on INIT and PAUSE, so a STOP state keeps a finished call from
     * restarting the ring.
     */
    private int ringState = INIT;
    private AudioManager audioManager;
    private VolumeFader volumeController;
    private RingPlayer ringPlayer;
    private Vibrator vibrator;
    private PhoneWorker phoneWorker;

    private int alarmId;

    private AlarmScheduler alarmStore;

    private ThrowingStub dismissHandler;
    private ClockNotifier clockNotifier;
    /**
     * Zero until the first onResume, so onPause skips the duration event before then.
     */
    private long resumeTime;

    private PhoneWorker.PhoneCallback phoneCallback = new PhoneWorker.PhoneCallback() {
        @Override
        public void onCallRing() {
            // Pauses only an active ring, so a call during a paused or stopped ring changes
            // nothing.
            if (ringState == PLAYING) {
                pauseRinging();
            }
        }

        @Override
        public void onCallOver() {
            // INIT means startAlarmSound found a call in progress and never started the ring, so
            // the ring starts once the call ends.
            if (ringState == INIT) {
                startRinging();
            } else if (ringState == PAUSE) {
                resumeRinging();
            }

        }

        @Override
        public void onCallHoldOn() {

        }
    };

    private BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    // 短按Home键
                    snoozeAlarm(clockBean);
                } else if ("recentapps".equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    snoozeAlarm(clockBean);
                } else if ("assist".equals(reason)) {
                    snoozeAlarm(clockBean);
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // 锁屏
                snoozeAlarm(clockBean);
            }
        }
    };

    BroadcastReceiver newActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if(TextUtils.isEmpty(action)) {
                return;
            }
            // On this local broadcast the screen snoozes its own clock, and snoozeAlarm then
            // closes it.
            if ("action_new_activity_create".equals(action)) {
                snoozeAlarm(clockBean);
                return;
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册 新的闹钟完成创建 广播
        IntentFilter newActivityFilter = new IntentFilter("action_new_activity_create");
        LocalBroadcastManager.getInstance(this).registerReceiver(newActivityReceiver,newActivityFilter);

        alarmStore = new AlarmScheduler(this);

        // -1 when the extra is missing, and a null clock is then handled by startAlarmSound
        // returning early and by onResume finishing.
        alarmId = getIntent().getIntExtra("alarm_bean_id_flag", -1);


        clockBean = alarmStore.findClockToRing(alarmId);

        // Lets the screen appear over the lock screen, turns the display on and keeps it on while
        // ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // initView runs before the audio objects below exist, so an override must not use them.
        initView(this, clockBean);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setMicrophoneMute(false);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        volumeController = new VolumeFader(audioManager);
        clockNotifier = new ClockNotifier(this);
        // Must exist before startAlarmSound, which asks it for the current call state.
        phoneWorker = new PhoneWorker(phoneCallback, this);

        startAlarmSound();

        IntentFilter closeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        closeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(systemDialogReceiver, closeFilter);
    }

    @Override
    protected void onDestroy() {
        // A screen that goes without dismiss or snooze stops its ring too.
        if (ringState != STOP) {
            stopRinging();
        }
        try {
            // Unregistering a receiver that is not registered throws, so each step is wrapped and
            // a failure does not block the rest.
            unregisterReceiver(systemDialogReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(newActivityReceiver);
        }catch (Exception e) {

        }

        try {
            phoneWorker.unRegisterReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Back and both volume keys are consumed, so the user can neither leave with Back nor
            // change the alarm's volume.
            case KeyEvent.KEYCODE_BACK:
                handled = true;
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                handled = true;
                break;
        }

        if (handled) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {

        UMPostUtils.INSTANCE.onActivityPause(this);
        if (resumeTime > 0) {
            Map<String, String> vals = new HashMap<String, String>();
            // Integer division drops the remainder, so 95,400 ms is reported as "95".
            vals.put("ring_time_second", (System.currentTimeMillis() - resumeTime) / 1000l + "");
            UMPostUtils.INSTANCE.onEventMap(this, "alarm_ring_time_long", vals);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        UMPostUtils.INSTANCE.onActivityResume(this);

        resumeTime = System.currentTimeMillis();

        // Closing here also runs onDestroy, which stops the ring and restores the volume.
        if (clockBean == null) {
            FileLogger.log("activity中没有取到闹钟");
            finish();
        }
    }

    protected void initView(final Context context, ClockBean model) {

    }

    private void startAlarmSound() {
        if (clockBean == null) {
            return;
        }
        // When a call is active the ring is left at INIT for onCallOver to start, but the volume
        // below is still applied.
        if (phoneWorker.getCurrentCallState() == TelephonyManager.CALL_STATE_IDLE) {
            startRinging();
        }

        if (clockBean.isEnhance) {
            // Raises the volume gradually from 1 up to the clock's level rather than setting it at
            // once.
            volumeController.fadeIn(1, clockBean.voice, 1000);
        } else {
            volumeController.setVolume(clockBean.voice);
        }
    }

    private void pauseRinging() {
        // State is set first so the phone callbacks see PAUSE even when there is no vibrator or
        // player.
        ringState = PAUSE;
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (ringPlayer != null && ringPlayer.isPlaying()) {
            ringPlayer.pausePlayer();
        }
    }

    private void resumeRinging() {
        ringState = PLAYING;
        if (vibrator != null) {
            // The pattern waits 1000 ms and then repeats from index 1, so it loops vibrating 500
            // ms, pausing 1000 ms and vibrating 500 ms.
            vibrator.vibrate(new long[]{1000, 500, 1000, 500}, 1);
        }
        if (ringPlayer != null) {
            ringPlayer.reStartPlayer();
        }
    }

    private void startRinging() {
        ringState = PLAYING;
        if (clockBean == null) {
            return;
        }
        if (clockBean.isVibrate) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(new long[]{1000, 500, 1000, 500}, 1);
        }

        // A volume of 0 creates no player, so such a clock only vibrates, and only if isVibrate is
        // set.
        if (clockBean.voice > 0) {
            ringPlayer = new RingPlayer(this);
            // fall back to the bundled ringtone when the chosen one cannot be used
            if (RingUriUtils.isAvailable(this, Uri.parse(clockBean.ringUri))) {
                playRingUri(Uri.parse(clockBean.ringUri));
            } else {
                playRingUri(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alarm));
            }
        }
    }

    /**
     * Does nothing when startRinging created no player.
     */
    public void playRingUri(Uri uri) {
        if (ringPlayer != null) {
            ringPlayer.startPaly(uri);
        }
    }


    private void stopRinging() {
        // STOP keeps onDestroy and the call callbacks from acting again.
        ringState = STOP;
        if (ringPlayer != null && clockBean != null) {
            ringPlayer.stopPlayer();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (volumeController != null) {
            volumeController.restoreVolume();
        }
    }

    protected void dismissAlarm() {
        UMPostUtils.INSTANCE.onEvent(this, "Remind_Close_alarm");
        stopRinging();

        // Only a clock with repeat days is scheduled again and gets a new next ring time, so a
        // one-shot clock is just closed.
        if (!alarmStore.hasNoRepeatDays(clockBean)) {
            alarmStore.scheduleAlarm(clockBean, this);
            clockBean.mNextRingTime = AlarmScheduler.computeNextTrigger(clockBean, false);
        }

        // Clears the snooze state so the next regular ring starts fresh.
        clockBean.resetRemindLatter();
        alarmStore.closeClock(alarmId);
        clockNotifier.cancelNotification(clockBean);
        if (dismissHandler != null) {
            dismissHandler.execute(this);
        } else {
            finish();
        }
    }

    protected void snoozeAlarm(ClockBean alarmBean) {
        // A null clock returns without stopping the ring or finishing.
        if (alarmBean == null) {
            return;
        }

        UMPostUtils.INSTANCE.onEvent(this, "Remind_later");

        stopRinging();

        // With an interval of 0 nothing is scheduled, and the ring only stops and the screen
        // closes.
        if (alarmBean.interval != 0) {
            // An interval of 5 gives now + 300,000 ms, the same moment scheduleSnooze computes.
            clockBean.mLaterRingTime = System.currentTimeMillis() + alarmBean.interval * 60 * 1000;
            ++clockBean.curWarmCount;
            clockBean.mNextRingTime = AlarmScheduler.computeNextTrigger(clockBean, true);
            scheduleSnooze(alarmBean);
            alarmStore.saveClocks();
            clockNotifier.showSnoozeNotification(alarmBean);
        }
        if (dismissHandler != null) {
            dismissHandler.execute(this);
        } else {
            finish();
        }
    }



    private void scheduleSnooze(ClockBean alarmBean) {
        if (alarmBean == null) {
            return;
        }
        Intent intent = new Intent(this, ClockService.class);
        intent.putExtra("id",alarmBean.clockId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
           intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

        // Using clockId as the request code gives each clock its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier one for the same clock.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),alarmBean.clockId,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long futureTime = System.currentTimeMillis() + (alarmBean.interval * 60 * 1000);
        new AlarmRingMgr(this).setAlarmTime(this, futureTime, pendingIntent);
        Calendar futureCal = Calendar.getInstance();
        futureCal.setTimeInMillis(futureTime);
    }

}
