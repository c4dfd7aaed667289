/*
 * Delivers one onTimeout callback three minutes after construction unless cancelTimer runs first,
 * then records an auto_close_clock statistic. The timer starts in the constructor, so a listener
 * set right afterwards still gets the call; with no listener nothing is called or recorded.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenvivel.dtclock.utils.StatisticsUtils;

public class AutoCloseHelper {
    public AutoCloseListener listener;
    Context context;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if (listener != null) {
                        listener.onTimeout();
                        StatisticsUtils.recordEvent(context, "auto_close_clock");
                    }
                    break;
            }
        }
    };


    public AutoCloseHelper(Context context) {
        this.context = context;
        startTimer();
    }


    // 3分钟后通知超时
    public void startTimer(){
        handler.sendEmptyMessageDelayed(1, 3 * 60 * 1000);
    }

    /**
     * Removes every pending message with what 1, including ones queued by extra startTimer calls.
     */
    public void cancelTimer(){
        if (handler != null){
            handler.removeMessages(1);
        }
    }
    public interface AutoCloseListener{
        void onTimeout();
    }

    public void setListener(AutoCloseListener listener) {
        this.listener = listener;
    }
}
