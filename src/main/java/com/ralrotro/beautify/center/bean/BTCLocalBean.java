/*
 * Mutable holder with public fields and no logic.
 */
package com.ralrotro.beautify.center.bean;

/** One entry of the local lists. style: 10 theme, 11 default theme, 20 wallpaper, 21 default wallpaper, 23 custom wallpaper. */
public class BTCLocalBean {
    public boolean isSelected;
    public int style;
    public String imagePath;
    /**
     * Kept apart from isSelected, so marking an entry for deletion leaves its in-use mark alone.
     */
    public boolean deleteSelected;
    public String themePackageName;
    public long lastModifiedTime;
    public String previewNameEN;
    public String previewNameZH;
}
