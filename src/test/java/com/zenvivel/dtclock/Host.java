/*
 * Gives tests what Robolectric leaves out: bindServices reads every service declared in the app's
 * manifest, creates each one once and registers its onBind result, so later bindService calls for
 * that intent connect. resetClickDebounce sets ButterKnife's static click flag back to true.
 */
package com.zenvivel.dtclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/** The system's part that Robolectric leaves out: the app's services answer bindService with their binder. */
final class Host {

    /**
     * A new process starts with ButterKnife's @OnClick debounce on. It is switched back on by a runnable on the main
     * looper; an earlier test class that ends right after such a click leaves it off (Robolectric drops the queue).
     */
    static void resetClickDebounce() throws Exception {
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so it is set with a null target.
        debounce.setBoolean(null, true);
    }

    @SuppressWarnings("unchecked")
    static void bindServices(Application app) throws Exception {
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services) {
            // Each declared name must be a loadable Service class in the test classpath.
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.name);
            Intent intent = new Intent(app, cls);
            // The binder comes from an instance made only for this lookup, by running its create
            // and calling onBind directly.
            IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
            // A service that returns no binder is not registered, so binding to it gets no
            // connection.
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                        intent, new ComponentName(app, cls), binder);
            }
        }
    }
}
