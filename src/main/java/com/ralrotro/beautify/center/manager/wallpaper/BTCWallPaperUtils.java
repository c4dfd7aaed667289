/*
 * Gets the in-use wallpaper's name from the recorded path by stripping the folder and extension.
 */
package com.ralrotro.beautify.center.manager.wallpaper;

import java.io.File;

public class BTCWallPaperUtils {

    /** The wallpaper in use as the page names it ("ralrotro_wallpaper_<id>"), "" when none was set here. */
    public static String getUsedWallPaper() {
        String name = new File(BTCRalrotroWallpaperManager.getInstance().getValuePath()).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps dot-first names whole: a/b.jpg gives b, while .hidden stays .hidden.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
