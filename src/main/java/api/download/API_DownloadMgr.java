package api.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Downloads for the splash ads through the system download manager: the file goes to savePath
 * with its title shown in the notification.
 */
public class API_DownloadMgr {
    private static final API_DownloadMgr INSTANCE = new API_DownloadMgr();

    public enum DL_TYPE {
        Flash
    }

    public static API_DownloadMgr getInstance() {
        return INSTANCE;
    }

    public void addNewDownload(String url, String title, String savePath, String packageName, String iconUrl,
                               boolean autoRename, Object tag, DL_TYPE type, Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDestinationUri(Uri.fromFile(new File(savePath)))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
    }
}
