/*
 * Stand-in for blankj RxBus (not served by any registry): callbacks subscribed per subscriber and
 * event class; a posted event reaches every callback whose class it is, on the main thread.
 */
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RxBus {
    private final List<Object> owners = new ArrayList<>();
    private final List<Callback<?>> callbacks = new ArrayList<>();

    public synchronized <T> void subscribe(Object subscriber, Callback<T> callback) {
        owners.add(subscriber);
        callbacks.add(callback);
    }

    /** Nothing to do: callbacks are added by subscribe and dropped by unregister. */
    public void register(Object subscriber) {
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = owners.size() - 1; i >= 0; i--) {
            if (owners.get(i) == subscriber) {
                owners.remove(i);
                callbacks.remove(i);
            }
        }
    }

    public void post(final Object event) {
        final List<Callback<Object>> targets = new ArrayList<>();
        synchronized (this) {
            for (Callback<?> callback : callbacks) {
                if (eventClass(callback).isInstance(event)) {
                    @SuppressWarnings("unchecked")
                    Callback<Object> c = (Callback<Object>) callback;
                    targets.add(c);
                }
            }
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (Callback<Object> callback : targets) {
                    callback.onEvent(event);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    private static Class<?> eventClass(Callback<?> callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Callback.class) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return Object.class;
    }

    public interface Callback<T> {
        void onEvent(T t);
    }
}
