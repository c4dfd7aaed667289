/*
 * Downloads a GIF from a URL into the directory given by GFFileUtils off the main thread, then
 * shows it in a GifImageView. doInBackground derives a file name from the URL and returns the
 * existing file when there is one; otherwise downloadGifImage fetches the GIF to a temporary file
 * and renames it. onPostExecute runs on the main thread and builds the drawable from the returned
 * path. It then notifies the optional listener, which only gets the call if it was set through
 * setOnResultDownloadGifImg before onPostExecute runs.
 */
package com.ralrotro.two.box;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadGifViewUtils extends AsyncTask<Void, Void, String> {
    private String url;
    private GifImageView gifImageView;
    private String targetPath; //sd卡的路径
    private Context mContext;

    public interface OnResultDownloadGifImgListener {
        void onSuccessDownloadGifImgListener();
    }

    private OnResultDownloadGifImgListener monResultDownloadGifImg;

    public LoadGifViewUtils(String url, GifImageView gifImageView, Context context) {
        this.url = url;
        this.gifImageView = gifImageView;
        this.mContext = context;
        // The target directory is resolved once here, so doInBackground and downloadGifImage both
        // use the same path.
        targetPath = GFFileUtils.initSDCardDir(mContext);
    }

    @Override
    protected String doInBackground(Void... params) {
        String shortFileName = null;
        // This takes the text after the last slash. A URL ending in "/x/anim.gif" gives
        // "anim.gif", while one ending in a slash gives an empty name, so a timestamp name is used
        // instead.
        int slashIndex = url.lastIndexOf("/") + 1;
        if (slashIndex != -1) {
            shortFileName = url.substring(slashIndex, url.length());
        }
        if (TextUtils.isEmpty(shortFileName)) {
            shortFileName = System.currentTimeMillis() + ".gif";
        }
        File file = new File(targetPath, shortFileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            // Writing under a ".tmp" name first means an interrupted download is left under a name
            // that the existence check above does not look for.
            return downloadGifImage(shortFileName + ".tmp");
        }
    }

    @SuppressWarnings("resource")
    private String downloadGifImage(String tmpFileName) {
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {

            URL gifUrl = new URL(url);
            connection = (HttpURLConnection) gifUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect(); // 连接（即打开）urlConnection

            // Any status other than 200, or any exception, falls through to return null, and
            // onPostExecute treats null as nothing to show.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {// 200
                in = connection.getInputStream();
                File file = new File(targetPath, tmpFileName);
                out = new FileOutputStream(file);
                byte data[] = new byte[1024];
                int count = -1;
                while ((count = in.read(data)) != -1) {
                    out.write(data, 0, count);
                }
                File targetFile = new File(targetPath, tmpFileName.replaceAll(".tmp", ""));
                file.renameTo(targetFile);
                return targetFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleanup runs on every path, and close failures are ignored.
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {

                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                final GifDrawable gifDrawable = new GifDrawable(result);
                // The GIF plays once, and the listener below stops playback if it is still playing
                // at the frame index checked there.
                gifDrawable.setLoopCount(1);
                gifDrawable.seekTo(8);
                gifDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        // 如果播放完毕
                        if (gifDrawable.isPlaying() && gifDrawable.getCurrentFrameIndex() == 48) {
                            gifDrawable.stop();
                        }
                    }
                });
                gifImageView.setImageDrawable(gifDrawable);
                gifImageView.setVisibility(View.VISIBLE);
                // The listener is told only after the drawable is set and visible, so a failed
                // download or an IOException skips it.
                if (monResultDownloadGifImg != null) {
                    monResultDownloadGifImg.onSuccessDownloadGifImgListener();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnResultDownloadGifImg(OnResultDownloadGifImgListener onResultDownloadGifImg) {
        monResultDownloadGifImg = onResultDownloadGifImg;
    }

}
