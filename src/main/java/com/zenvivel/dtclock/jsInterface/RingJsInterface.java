/*
 * Receives a ring choice from a WebView page through a JavaScript bridge, stores it in fields, and
 * builds an OptionBottomDialog with the URL and name on the handler's thread. setContext must be
 * called first, because the handler uses the stored context.
 */
package com.zenvivel.dtclock.jsInterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.zenvivel.dtclock.view.OptionBottomDialog;

public class RingJsInterface {
    Context context;
    OptionBottomDialog dialog;
    String url;
    String ringName;
    String ringPath;

    public void setContext(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void setRing(String url, String ringName, String ringPath) {
        this.url = url;
        this.ringName = ringName;
        this.ringPath = ringPath;
        // JavascriptInterface methods are called off the WebView's UI thread, so the dialog work
        // is handed to the handler under what 666.
        Message message = handler.obtainMessage();
        message.what = 666;
        handler.sendMessage(message);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 666){
                dialog = new OptionBottomDialog(context);
                dialog.setUrl(url);
                dialog.setRingName(ringName);
            }

        }
    };


}
