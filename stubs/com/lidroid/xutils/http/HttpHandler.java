/* Stand-in for xUtils 2's HttpHandler (not served by any registry): one running download, which cancel() stops. */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHandler<T> implements Runnable {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final String url;
    private final File target;
    private final boolean autoResume;
    private final RequestCallBack<T> callback;
    private volatile boolean cancelled;
    private volatile Call call;

    public HttpHandler(OkHttpClient client, String url, File target, boolean autoResume, RequestCallBack<T> callback) {
        this.client = client;
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @Override
    public void run() {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        try {
            download();
            main.post(new Runnable() {
                @Override
                public void run() {
                    // The ResponseInfo given here is empty, unlike xUtils, which fills it with the
                    // downloaded File as its result and the response status code.
                    callback.onSuccess(new ResponseInfo<T>());
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        callback.onCancelled();
                    } else {
                        callback.onFailure(e instanceof HttpException ? (HttpException) e : new HttpException(e), e.getMessage());
                    }
                }
            });
        }
    }

    private void download() throws Exception {
        long have = autoResume && target.isFile() ? target.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (have > 0) {
            builder.header("Range", "bytes=" + have + "-");
        }
        if (cancelled) {
            throw new IOException("cancelled");
        }
        call = client.newCall(builder.build());
        try (Response response = call.execute()) {
            if (response.code() == 416 && have > 0) {
                return;
            }
            if (!response.isSuccessful()) {
                throw new HttpException("HTTP " + response.code());
            }
            boolean append = response.code() == 206;
            long current = append ? have : 0;
            long length = response.body().contentLength();
            final long total = length < 0 ? -1 : current + length;
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long lastReport = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    long now = SystemClock.uptimeMillis();
                    if (lastReport < 0 || now - lastReport >= callback.getRate() || current == total) {
                        lastReport = now;
                        final long done = current;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoading(total, done, false);
                            }
                        });
                    }
                }
            }
        }
    }
}
