/*
 * Stand-in for the PRDownloader library (com.downloader, not served by any registry), its request: fetches the url
 * over okhttp3 into dirPath/fileName (through a ".temp" file that is renamed when complete) and
 * calls its listeners on the main thread.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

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

public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    /**
     * Here the setters return nothing and start returns no download id, whereas the library's
     * setters return the request for chaining and its start returns an int id.
     */
    public void setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
    }

    /** This stand-in has no pause. */
    public void setOnPauseListener(OnPauseListener listener) {
    }

    /** This stand-in has no cancel. */
    public void setOnCancelListener(OnCancelListener listener) {
    }

    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    /** Starts the download. */
    public void start(final OnDownloadListener listener) {
        if (startListener != null) {
            startListener.onStartOrResume();
        }
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(listener, "bad url: " + url);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (IOException e) {
                    fail(listener, String.valueOf(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        File temp = new File(file.getPath() + ".temp");
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long lastReport = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                long now = SystemClock.uptimeMillis();
                if (progressListener != null && now - lastReport >= 200) {
                    lastReport = now;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onProgress(new Progress());
                        }
                    });
                }
            }
        }
        if (!temp.renameTo(file) && !(file.delete() && temp.renameTo(file))) {
            throw new IOException("cannot write " + file);
        }
    }

    private void fail(final OnDownloadListener listener, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new com.downloader.Error(message));
            }
        });
    }
}
