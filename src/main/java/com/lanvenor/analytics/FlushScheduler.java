/*
 * schedule waits on the main looper for the delay, then queues flush on one worker thread. Flushes
 * therefore never overlap and run in the order their delays expire. flush uploads each matching
 * archive in its own POST, in name order, and deletes an archive only after a 2xx reply.
 */
package com.lanvenor.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvenor.analytics.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the compressed logs (files/analytics-logs/*.p<priority>.gz) after the given delay and
 * deletes each one the server took. The upload address is the system property analytics.upload.url;
 * without it the archives stay for a later roll.
 */
public class FlushScheduler {
    private static FlushScheduler instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    private FlushScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context given on the first call decides the instance; later arguments are ignored.
     */
    public static synchronized FlushScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new FlushScheduler(context);
        }
        return instance;
    }

    /**
     * delay must not be null, because it is unboxed for postDelayed.
     */
    public void schedule(final int priority, Long delay) {
        handler.postDelayed(() -> worker.execute(() -> flush(priority)), delay);
    }

    private void flush(int priority) {
        String url = System.getProperty("analytics.upload.url");
        if (url == null) {
            return;
        }
        for (File file : FileUtils.listFiles(context.getFilesDir() + "/analytics-logs")) {
            // The whole suffix is compared, so priority 1 matches "x.p1.gz" but not "x.p11.gz".
            if (!file.getName().endsWith(".p" + priority + ".gz")) {
                continue;
            }
            Request request = new Request.Builder().url(url)
                    .header("X-File-Name", file.getName())
                    .post(RequestBody.create(MediaType.parse("application/gzip"), file))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                // Any other status keeps the file for the next flush.
                if (response.isSuccessful()) {
                    file.delete();
                }
            } catch (IOException e) {
                // A network error is only logged, and the loop goes on to the next file.
                Logger.log(context, "DotAnalytics.Flush", "upload failed: " + file.getName(), e);
            }
        }
    }
}
