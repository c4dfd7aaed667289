/*
 * Looks up the hidden android.app.ApplicationLoaders class through the system class loader once,
 * when the class loads, and caches its singleton and its getClassLoader method. getClassLoader
 * forwards to that cached pair and returns null whenever a lookup or the call itself failed.
 */
package com.zenvivel.reflection;

import java.lang.reflect.Method;

public class ReflectApplicationLoaders {

    static Class<?> sClsAppLoaders;
    static Object sObjectAppLoaders;
    static Method sMethodGetDefault;
    static Method sMethodGetClassLoader;


    static {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        try {
            sClsAppLoaders = loader.loadClass("android.app.ApplicationLoaders");
            sMethodGetDefault = sClsAppLoaders.getDeclaredMethod("getDefault");
            // Only the exact (String, String, ClassLoader) overload is matched. If it is absent,
            // the exception is swallowed and getClassLoader later returns null.
            sMethodGetClassLoader = sClsAppLoaders.getDeclaredMethod("getClassLoader", String.class, String.class, ClassLoader.class);
        } catch (Exception e) {
            sClsAppLoaders = null;
        }

        if (sMethodGetDefault != null) {
            try {
                sObjectAppLoaders = sMethodGetDefault.invoke(null);
            } catch (Exception e) {
                sObjectAppLoaders = null;
            }
        }
    }

    public static ClassLoader getClassLoader(String zip, String libPath, ClassLoader parent) {
        Object result = null;
        // Both handles must have resolved. A failure in either static step leaves one of them
        // null, so the call is skipped.
        if (sObjectAppLoaders != null && sMethodGetClassLoader != null) {
            try {
                result = sMethodGetClassLoader.invoke(sObjectAppLoaders, zip, libPath, parent);
            } catch (Exception e) {
            }
        }
        return (ClassLoader) result;
    }
}
