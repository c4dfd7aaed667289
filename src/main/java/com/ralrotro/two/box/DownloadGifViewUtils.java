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

/**
 * Downloads a GIF into the SD-card directory in the background and shows it in the given view. The
 * result is the local file path, or null when no file could be obtained.
 */
public class DownloadGifViewUtils extends AsyncTask<Void, Void, String> {

	private String url;
	private GifImageView gifImageView;
	private String targetPath;
	private Context mContext;
	private OnResultDownloadGifImgListener monResultDownloadGifImg;

	/**
	 * This is constructor used for initialization obj
	 * 
	 * @param url
	 * @param gifImageView
	 * @param context
	 */
	public DownloadGifViewUtils(String url, GifImageView gifImageView,
			Context context) {
		this.url = url;
		this.gifImageView = gifImageView;
		this.mContext = context;
		this.targetPath = GFFileUtils.initSDCardDir(mContext);
	}

	@Override
	protected String doInBackground(Void... params) {

		String fileName = null;

		// Local file name is taken from the last segment of the URL.
		int index = url.lastIndexOf("/") + 1;
		if (index != -1) {
			fileName = url.substring(index, url.length());
		}
		// A URL ending in "/" leaves an empty last segment, so the current time in milliseconds
		// plus ".gif" is used instead; such URLs are downloaded again on every run.
		if (TextUtils.isEmpty(fileName)) {
			fileName = System.currentTimeMillis() + ".gif";
		}
		File file = new File(targetPath, fileName);
		// The cache check is by file name only: an existing file is reused without any network
		// access, so a changed remote file is not picked up.
		if (file.exists()) {
			return file.getAbsolutePath();
		}

		// The data is written under a ".tmp" name first, so a partial download never occupies the
		// final name checked above.
		return downloadGifImage(fileName + ".tmp");
	}

	/**
	 * Download GIF img after it download complete, rename it to target name.
	 * 
	 * @param tmpFileName
	 * @return the path of the downloaded file, or null on failure
	 */
	private String downloadGifImage(String tmpFileName) {
		File targetFile = null;
		File tmpFile = null;
		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		HttpURLConnection conn = null;

		try {
			URL mUrl = new URL(url);
			conn = (HttpURLConnection) mUrl.openConnection();
			// Default method is get.
			conn.setRequestMethod("GET");
			// Connect and read each give up after 10 seconds (10 * 1000 ms). A timeout lands in
			// the catch block and yields null.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			// Start the query
			conn.connect();

			// Data when the network connection is successful.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// Get data by stream
				inputStream = conn.getInputStream();

				// Only a 200 response is saved. Any other status falls through to return null.
				tmpFile = new File(targetPath, tmpFileName);
				outputStream = new FileOutputStream(tmpFile);

				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, count);
				}

				// The final name is the temp name with ".tmp" removed, e.g. "a.gif.tmp" becomes
				// "a.gif".
				targetFile = new File(targetPath, tmpFileName.replaceAll(
						".tmp", ""));
				tmpFile.renameTo(targetFile);
				return targetFile.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cleanup runs on every path, including the early return of the file path.
			if (conn != null) {
				// disconnect between the http connction.
				conn.disconnect();
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// A null or empty result means the download failed. The view is left unchanged and the
		// listener is not called.
		if (!TextUtils.isEmpty(result)) {
			try {
				final GifDrawable gifDrawable = new GifDrawable(result);
				// The animation plays a single loop.
				gifDrawable.setLoopCount(1);
				gifDrawable.seekTo(8);

				gifDrawable.addAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationCompleted(int loopNumber) {
					}
				});
				this.gifImageView.setImageDrawable(gifDrawable);// display GIF
																// img
				this.gifImageView.setVisibility(View.VISIBLE);

				// Only success is reported. A failed download or an unreadable GIF produces no
				// callback.
				if (monResultDownloadGifImg != null) {// Callback result
					monResultDownloadGifImg.onSuccessDownloadGifImgListener();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setOnResultDownloadGifImg(
			OnResultDownloadGifImgListener monResultDownloadGifImg) {
		this.monResultDownloadGifImg = monResultDownloadGifImg;
	}

	/**
	 * This is call back method or interface.
	 */
	public interface OnResultDownloadGifImgListener {
		public void onSuccessDownloadGifImgListener();
	}
}
