/*
 * Returns this process's name; Application.getProcessName exists only from API level 28.
 */
package com.zenvivel.utils;

import android.app.Application;

public class ProcessInfo {

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
