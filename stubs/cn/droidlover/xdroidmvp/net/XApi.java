/* Stand-in for XDroidMvp's XApi (not served by any registry): the shared OkHttp client built from the registered NetProvider, and the stream transformers. */
package cn.droidlover.xdroidmvp.net;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class XApi {
    static NetProvider provider;
    private static OkHttpClient client;

    public static synchronized void registerProvider(NetProvider netProvider) {
        provider = netProvider;
        client = null;
    }

    /** The client that services of the app's net layer send their requests with. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (provider != null) {
                if (provider.configConnectTimeoutMills() > 0) {
                    builder.connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS);
                }
                if (provider.configReadTimeoutMills() > 0) {
                    builder.readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
                }
                CookieJar cookieJar = provider.configCookie();
                if (cookieJar != null) {
                    builder.cookieJar(cookieJar);
                }
                Interceptor[] interceptors = provider.configInterceptors();
                if (interceptors != null) {
                    for (Interceptor interceptor : interceptors) {
                        builder.addInterceptor(interceptor);
                    }
                }
                provider.configHttps(builder);
            }
            client = builder.build();
        }
        return client;
    }

    /** Turns an empty (null) result into a NetError. */
    public static <T> FlowableTransformer<T, T> getApiTransformer() {
        // The library's version also checks each result's model for null, auth and business
        // errors; this one only fails a stream that completes with no item, and RxJava never emits
        // null.
        return upstream -> upstream.switchIfEmpty(Flowable.<T>error(() -> new NetError("no data")));
    }

    /** Runs the call off the main thread and reports back on it. */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
