/*
 * Singleton that decodes an image file, installs it as the system wallpaper and records the path
 * in private preferences only when that succeeds. The recorded path then answers which file is in
 * use and whether the phone still shows its own wallpaper.
 */
package com.ralrotro.beautify.center.manager.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvivel.app.AppContext;

import java.io.IOException;

/** Sets image files as the phone's wallpaper and remembers the file last set. */
public class BTCRalrotroWallpaperManager {
    private static final BTCRalrotroWallpaperManager INSTANCE = new BTCRalrotroWallpaperManager();
    private static final String KEY_PATH = "wallpaper_path";

    public static BTCRalrotroWallpaperManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("theme_wallpaper", Context.MODE_PRIVATE);
    }

    /** false when there is no such image or the system refuses it. */
    public boolean setWallpaperAsPath(Context context, String path) {
        // decodeFile gives null for a missing or undecodable file and decodes at full size with no
        // scaling.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
        // Saved only after setBitmap succeeds, so a refused call keeps the previous path.
        prefs().edit().putString(KEY_PATH, path).apply();
        return true;
    }

    /** The file last set, "" when none. */
    public String getValuePath() {
        return prefs().getString(KEY_PATH, "");
    }

    /** The phone shows its own (theme) wallpaper: none was set here and no live wallpaper runs. */
    public boolean isThemeWallpaper() {
        // Once any path is recorded this stays false, since nothing here removes the key.
        return getValuePath().isEmpty() && WallpaperManager.getInstance(AppContext.getContext()).getWallpaperInfo() == null;
    }
}
