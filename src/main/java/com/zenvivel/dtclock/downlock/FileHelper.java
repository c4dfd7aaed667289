/*
 * Starts an asynchronous OkHttp request and returns its HttpHandler at once; the body is streamed
 * on OkHttp's worker thread into the temp file, and each result is posted to the main thread
 * through post, which drops it once the handler is stopped. Writing to a .tmp file and renaming
 * only after the last byte means the target name never holds a partial file.
 */
package com.zenvivel.dtclock.downlock;

import android.os.Handler;
import android.os.Looper;

import com.zenvivel.dtclock.afinal.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into dir as name + ".tmp" and renames it to name when complete. The callback
 * runs on the main thread: onLoading(total, done) as bytes arrive, then onSuccess or onFailure.
 */
class FileHelper {
    /**
     * One shared client for all downloads, so they reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static HttpHandler<File> downFile(String url, String dir, String name, final DownLoadLockScreen.DownloadCallback callback) {
        final File target = new File(dir, name);
        final File temp = new File(dir, name + ".tmp");
        Call call = CLIENT.newCall(new Request.Builder().url(url).build());
        final HttpHandler<File> handler = new HttpHandler<>(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed or cancelled call removes any partial temp file; after stop the failure
                // is still posted but dropped.
                temp.delete();
                post(handler, () -> callback.onFailure());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body, and so the connection, on every path
                // including a thrown IOException.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status or a missing body goes to the same catch as a read
                        // error, so it ends in onFailure.
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Progress is posted only when the whole percent changes: with total
                            // 8,000,000, 8192-byte reads move it about every ten reads. With an
                            // unknown length percent stays -1, equal to lastPercent, so onLoading
                            // never runs.
                            int percent = total > 0 ? (int) (done * 100 / total) : -1;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                // done is copied to a final local because the lambda runs later,
                                // after done has grown.
                                final long current = done;
                                post(handler, () -> callback.onLoading(total, current));
                            }
                        }
                    }
                    // A failed rename is treated like a read error: the temp file is deleted and
                    // onFailure is posted.
                    if (!temp.renameTo(target)) {
                        throw new IOException("cannot rename " + temp);
                    }
                    post(handler, () -> callback.onSuccess());
                } catch (IOException e) {
                    temp.delete();
                    post(handler, () -> callback.onFailure());
                }
            }
        });
        return handler;
    }

    private static void post(final HttpHandler<File> handler, final Runnable runnable) {
        // The stopped check runs on the main thread when the message is handled, not when it is
        // posted, so a stop between the two still suppresses the callback.
        MAIN.post(() -> {
            if (!handler.isStopped()) {
                runnable.run();
            }
        });
    }
}
