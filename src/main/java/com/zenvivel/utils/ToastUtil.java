/*
 * Shows the given text in a short toast built on the context AppContext returns.
 */
package com.zenvivel.utils;

import android.widget.Toast;

import com.zenvivel.app.AppContext;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
