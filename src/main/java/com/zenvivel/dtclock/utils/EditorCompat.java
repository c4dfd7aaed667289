/*
 * Saves SharedPreferences edits with apply when the platform has it, looking it up once by
 * reflection in the static block.
 */
package com.zenvivel.dtclock.utils;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * 根据sdk版本调用pref的提交方法，提供兼容
 */
public class EditorCompat {
    private static Method applyMethod;

    static {
        try {
            applyMethod = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            applyMethod = null;
        }

        try {
            SharedPreferences.class.getMethod("getStringSet", String.class, Set.class);
            SharedPreferences.Editor.class.getMethod("putStringSet", String.class, Set.class);
        } catch(NoSuchMethodException e) {
        }
    }

    public static void apply(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (IllegalAccessException | InvocationTargetException e) {
                // fall through
            }
        }
        // If apply is missing or the reflective call fails, commit writes the edit synchronously
        // on the calling thread instead.
        editor.commit();
    }
}
