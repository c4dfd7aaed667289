/*
 * Stand-in for the request stream of XDroidMvp's net layer (not served by any registry): a deferred
 * call that transformers wrap and a subscriber runs; the names are the ones its callers use.
 */
package cn.droidlover.xdroidmvp.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class ApiFlow<T> {
    final Callable<T> source;
    final boolean async;

    public ApiFlow(Callable<T> source) {
        this(source, false);
    }

    ApiFlow(Callable<T> source, boolean async) {
        this.source = source;
        this.async = async;
    }

    public ApiFlow<T> ovAZPF4sZT(Transformer transformer) {
        return transformer.apply(this);
    }

    /** Runs the call; with the scheduler applied it runs on a worker thread and reports on the main thread. */
    public void ovAZPF4sZT(final ApiSubscriber<? super T> subscriber) {
        if (!async) {
            deliver(subscriber, null);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(subscriber, main);
            }
        }, "XApi").start();
    }

    private void deliver(final ApiSubscriber<? super T> subscriber, Handler main) {
        Runnable report;
        try {
            final T value = source.call();
            report = new Runnable() {
                @Override
                public void run() {
                    subscriber.onNext(value);
                }
            };
        } catch (final Exception e) {
            report = new Runnable() {
                @Override
                public void run() {
                    subscriber.onError(e);
                }
            };
        }
        if (main == null) {
            report.run();
        } else {
            main.post(report);
        }
    }

    public interface Transformer {
        <R> ApiFlow<R> apply(ApiFlow<R> upstream);
    }
}
