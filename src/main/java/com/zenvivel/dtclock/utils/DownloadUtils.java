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
        com.downloader.request.ovAZPF4sZT request = com.downloader.hhQaEU9ib6
                .ovAZPF4sZT(url, FileUtils.getRootDirPath(context), name)
                .ovAZPF4sZT();
        // These listeners have empty bodies. Only the last one reports the outcome.
        request.ovAZPF4sZT(new com.downloader.Gv1rsIDy7E() {
            @Override
            public void ovAZPF4sZT() {
            }
        });
        request.ovAZPF4sZT(new com.downloader.VXMUYsnxT() {
            @Override
            public void onPause() {
            }
        });
        request.ovAZPF4sZT(new com.downloader.To1cIEZwxL() {
        });
        request.ovAZPF4sZT(new com.downloader.E0ScQOu() {
            @Override
            public void ovAZPF4sZT(com.downloader.AeA1PBsIld progress) {
            }

        });
        request.ovAZPF4sZT(new com.downloader.US0flqzKt() {
            // The no-argument callback posts a successful event, records "download_succeed" and
            // shows a toast.
            @Override
            public void ovAZPF4sZT() {
                DownEvent downEvent = new DownEvent();
                downEvent.setPath(FileUtils.getRootDirPath(context) + "/" + name);
                downEvent.setSucessful(true);
                downEvent.setPlay(play);
                BusProvider.getBus().post(downEvent);
                UMPostUtils.INSTANCE.onEvent(context, "download_succeed");
                Log.e("DownloadUtils", "onDownloadComplete");
                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void ovAZPF4sZT(com.downloader.ovAZPF4sZT error) {
                Log.e("DownloadUtils", "onError" + error.toString());
                DownEvent downEvent = new DownEvent();
                downEvent.setPath(FileUtils.getRootDirPath(context) + "/" + name);
                downEvent.setSucessful(false);
                downEvent.setPlay(play);
                BusProvider.getBus().post(downEvent);
            }
        });
    }
}
