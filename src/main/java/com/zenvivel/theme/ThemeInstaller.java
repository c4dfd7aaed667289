/*
 * Installs theme zips into THEME_ZIP_PATH and maps between theme package names and zip file names.
 * The download is copied to a ".tmp" file, renamed to the ".iDoZ" name and only then deleted, so a
 * failed install keeps the download. getThemeZipFileName looks for ".iDoZ" and then ".iDoD" in the
 * same folder, and getThemePkgName strips either suffix.
 */
package com.zenvivel.theme;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Installs downloaded lock-screen themes as <package>.iDoZ zips under ThemePaths.THEME_ZIP_PATH. */
public class ThemeInstaller {
    private static final String[] SUFFIXES = {".iDoZ", ".iDoD"};

    /**
     * Copies a theme downloaded by the theme centre to THEME_ZIP_PATH/<themePkgName>.iDoZ and removes
     * the download. The third argument (a checksum) comes empty from the theme centre and is not used.
     */
    public static void themeCenterDownLoadCopy(File downloaded, String themePkgName, String checksum) throws IOException {
        File dir = new File(ThemePaths.THEME_ZIP_PATH);
        dir.mkdirs();
        File temp = new File(dir, themePkgName + ".tmp");
        // The try block closes both streams before the rename below; read returns -1 only at the
        // end of the file.
        try (InputStream in = new FileInputStream(downloaded); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        // The zip gets its final name only after the copy is complete, so getThemeZipFileName
        // never finds a partial copy under that name.
        if (!temp.renameTo(new File(dir, themePkgName + SUFFIXES[0]))) {
            temp.delete();
            throw new IOException("cannot install " + themePkgName);
        }
        downloaded.delete();
    }

    /** "com.a.theme.iDoZ" -> "com.a.theme". */
    public static String getThemePkgName(String zipFileName) {
        for (String suffix : SUFFIXES) {
            if (zipFileName.endsWith(suffix)) {
                return zipFileName.substring(0, zipFileName.length() - suffix.length());
            }
        }
        // A name with neither suffix, such as "com.a.theme.zip", comes back unchanged.
        return zipFileName;
    }

    /** The path of the installed zip of a theme, or "" when it is not installed. */
    public static String getThemeZipFileName(String themePkgName) {
        for (String suffix : SUFFIXES) {
            File zip = new File(ThemePaths.THEME_ZIP_PATH + themePkgName + suffix);
            // ".iDoZ" is checked first, so it wins when both zips exist.
            if (zip.isFile()) {
                return zip.getPath();
            }
        }
        return "";
    }
}
