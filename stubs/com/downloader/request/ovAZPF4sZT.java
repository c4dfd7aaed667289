/*
 * Stand-in for the com.downloader library (not served by any registry), its request: fetches the url
 * over okhttp3 into dirPath/fileName (through a ".temp" file that is renamed when complete) and
 * calls its listeners on the main thread.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.downloader.AeA1PBsIld;
import com.downloader.E0ScQOu;
import com.downloader.Gv1rsIDy7E;
import com.downloader.To1cIEZwxL;
import com.downloader.US0flqzKt;
import com.downloader.VXMUYsnxT;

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

public class ovAZPF4sZT {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private Gv1rsIDy7E startListener;
    private E0ScQOu progressListener;

    public ovAZPF4sZT(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public void ovAZPF4sZT(Gv1rsIDy7E listener) {
        startListener = listener;
    }

    /** This stand-in has no pause. */
    public void ovAZPF4sZT(VXMUYsnxT listener) {
    }

    /** This stand-in has no cancel. */
    public void ovAZPF4sZT(To1cIEZwxL listener) {
    }

    public void ovAZPF4sZT(E0ScQOu listener) {
        progressListener = listener;
    }

    /** Starts the download. */
    public void ovAZPF4sZT(final US0flqzKt listener) {
        if (startListener != null) {
            startListener.ovAZPF4sZT();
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
                            listener.ovAZPF4sZT();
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
                            progressListener.ovAZPF4sZT(new AeA1PBsIld());
                        }
                    });
                }
            }
        }
        if (!temp.renameTo(file) && !(file.delete() && temp.renameTo(file))) {
            throw new IOException("cannot write " + file);
        }
    }

    private void fail(final US0flqzKt listener, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.ovAZPF4sZT(new com.downloader.ovAZPF4sZT(message));
            }
        });
    }
}
