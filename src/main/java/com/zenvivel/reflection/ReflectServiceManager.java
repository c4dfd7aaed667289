/*
 * Wraps the hidden android.os.ServiceManager static methods through reflection so that callers
 * need no compile-time access to them. Every Method handle is resolved once at class
 * initialisation, and each handle may be null if that lookup failed. Each public wrapper checks
 * its own handle before invoking it. Failures are printed rather than thrown, so a missing handle
 * or a failed call gives null, or does nothing for the void methods.
 */
package com.zenvivel.reflection;

import android.os.IBinder;

import java.lang.reflect.Method;

public final class ReflectServiceManager {
    final static Class<?> sClsServiceManager = ReflectionUtils.loadClassNoThrow(ClassLoader.getSystemClassLoader(), "android.os.ServiceManager");

    final static Method sMethodGetService = ReflectionUtils.findMethodNoThrow(sClsServiceManager, "getService", new Class<?>[]{String.class});
    final static Method sMethodAddService = ReflectionUtils.findMethodNoThrow(sClsServiceManager, "addService", new Class<?>[]{String.class, IBinder.class});
    /**
     * The three-argument overload gets its own handle, so it still works or fails on its own when
     * the two-argument form is unavailable, and the reverse.
     */
    final static Method sMethodAddServiceIsolate = ReflectionUtils.findMethodNoThrow(sClsServiceManager, "addService", new Class<?>[]{String.class, IBinder.class, boolean.class});
    final static Method sMethodCheckService = ReflectionUtils.findMethodNoThrow(sClsServiceManager, "checkService", new Class<?>[]{String.class});
    final static Method sMethodListService = ReflectionUtils.findMethodNoThrow(sClsServiceManager, "listServices", new Class<?>[]{});

    public static IBinder getService(String name) {
        if (sMethodGetService != null) {
            try {
                // The target method is static, so the receiver is null. Any reflection or
                // invocation error is printed, and the method falls through to return null.
                return (IBinder) sMethodGetService.invoke(null, name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void addService(String name, IBinder service) {
        if (sMethodAddService != null) {
            try {
                sMethodAddService.invoke(null, name, service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If this overload was not found, the call silently does nothing, and no fallback to the
     * two-argument form is tried.
     */
    public static void addService(String name, IBinder service, boolean allowIsolated) {
        if (sMethodAddServiceIsolate != null) {
            try {
                sMethodAddServiceIsolate.invoke(null, name, service, allowIsolated);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static IBinder checkService(String name) {
        if (sMethodCheckService != null) {
            try {
                return (IBinder) sMethodCheckService.invoke(null, name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String[] listServices() {
        if (sMethodListService != null) {
            try {
                // A null result here means lookup or invocation failed, which callers can tell
                // apart from an empty array.
                return (String[]) sMethodListService.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
