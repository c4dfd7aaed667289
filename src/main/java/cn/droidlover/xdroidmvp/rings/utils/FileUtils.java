package cn.droidlover.xdroidmvp.rings.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloaded rings are kept: the app's own "Ringtones" folder on external storage, or a
 * "rings" folder in internal storage when there is no external storage. No permission is needed.
 */
public class FileUtils {

    public static String getRootDirPath(Context context) {
        File dir = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_RINGTONES);
        if (dir == null) {
            dir = new File(context.getApplicationContext().getFilesDir(), "rings");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }
}
