/*
 * Downloads a file into the app's root download directory through PRDownloader and reports the
 * outcome as a DownEvent on the shared event bus. downloadFile builds and starts the request; the
 * start, pause, cancel and progress listeners do nothing, and only the OnDownloadListener acts.
 * Success and failure post the same kind of event and differ in the successful flag and in what
 * else they do.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.rings.event.DownEvent;
import cn.droidlover.xdroidmvp.rings.utils.FileUtils;

import com.zenvivel.umlibrary.UMPostUtils;

public class DownloadUtils {

    /**
     * Saves url as name under FileUtils.getRootDirPath(context). The outcome is posted as a
     * DownEvent on the BusProvider bus with the file's path, so each subscriber knows its own
     * download, and play unchanged so the subscriber decides whether to play.
     */
    public static void downloadFile(final Context context, String url, String name, final boolean play) {
        Log.e("DownloadUtils", "path:" + FileUtils.getRootDirPath(context));
        // The target is the root directory plus name; both callbacks rebuild the same path for the
        // event, e.g. root "/data/rings" and name "a.mp3" give "/data/rings/a.mp3".
        com.downloader.request.DownloadRequest request = com.downloader.PRDownloader
                .download(url, FileUtils.getRootDirPath(context), name)
                .build();
        request.setOnStartOrResumeListener(new com.downloader.OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
            }
        });
        request.setOnPauseListener(new com.downloader.OnPauseListener() {
            @Override
            public void onPause() {
            }
        });
        request.setOnCancelListener(new com.downloader.OnCancelListener() {
        });
        request.setOnProgressListener(new com.downloader.OnProgressListener() {
            @Override
            public void onProgress(com.downloader.Progress progress) {
            }

        });
        // start returns without waiting for the transfer; one of these two callbacks runs when the
        // download ends.
        request.start(new com.downloader.OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                DownEvent downEvent = new DownEvent();
                downEvent.setPath(FileUtils.getRootDirPath(context) + "/" + name);
                downEvent.setSucessful(true);
                downEvent.setPlay(play);
                BusProvider.getBus().post(downEvent);
                // Only success logs the analytics event and shows a toast; the error path just
                // posts the failed event.
                UMPostUtils.INSTANCE.onEvent(context, "download_succeed");
                Log.e("DownloadUtils", "onDownloadComplete");
                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(com.downloader.Error error) {
                Log.e("DownloadUtils", "onError" + error.toString());
                // The failed event still carries the path and the play flag, so subscribers can
                // match it to the request they made.
                DownEvent downEvent = new DownEvent();
                downEvent.setPath(FileUtils.getRootDirPath(context) + "/" + name);
                downEvent.setSucessful(false);
                downEvent.setPlay(play);
                BusProvider.getBus().post(downEvent);
            }
        });
    }
}
