/*
 * Builds the lists of BTCLocalBean entries that the theme and wallpaper pickers show, from files
 * on local storage. getThemeData clears the unpack folder, has BTCThemeUtils extract theme.xml and
 * the first preview image from each theme archive, then parses every unpacked folder into a bean,
 * marks the one matching the theme in use, and sorts the list newest first. getWallpaperData does
 * the same over the plain files in the wallpaper folder. Both fill and return the one shared
 * static list, and each refreshes its selected-name field before comparing. The rest loads bitmaps
 * into ImageViews off the main thread, recycling the one shown before, and opens a store page.
 */
package com.ralrotro.beautify.center.manager.lockscreen;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenvivel.storage.StorageConfig;
import com.zenvivel.theme.ThemePaths;
import com.zenvivel.thread.MainThreadHelper;
import com.zenvivel.app.AppContext;
import com.zenvivel.util.ImageOptions;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.common.AdvertConfig;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BTCThemeHelper {
    /**
     * The folder getThemeZipFile empties and refills; getThemeData then scans its subfolders, one
     * per unpacked theme.
     */
    public static final String PATH = AdvertConfig.UNZIP_PATH;
    public static final String WALLPAPER_PATH = StorageConfig.ROOT_PATH + File.separator + "wallpaper/";

    /**
     * Refreshed at the start of getThemeData and createThemeDefault, and compared with equals
     * against each folder name, so it holds "" rather than null once set there.
     */
    private static String themeSelected = "";
    private static String wallpaperSelected = "";
    /**
     * Shared by getThemeData and getWallpaperData: both clear and return this same object, so a
     * caller still holding an earlier result sees it replaced by the next call's entries.
     */
    private static ArrayList<BTCLocalBean> beforeCompare = new ArrayList<BTCLocalBean>();

    /**
     * 判断所有主题的信息
     */
    public static ArrayList<BTCLocalBean> getThemeData() {
        // Cleared first so wallpaper entries from a previous getWallpaperData call do not mix into
        // the theme list.
        beforeCompare.clear();
        themeSelected = BTCThemeUtils.getUsedTheme();
        // If the archive folder is missing, the empty list comes back without any scan.
        if (getThemeZipFile()) {
            File folder = new File(PATH);
            getThemeFiles(folder);
            sort(beforeCompare);
        }
        return beforeCompare;
    }

    /**
     * 解压所有主题ZIP文件中的预览信息
     */
    public static boolean getThemeZipFile() {
        File zipFile = new File(ThemePaths.THEME_ZIP_PATH);
        if (!zipFile.exists() || !zipFile.isDirectory()) {
            return false;
        }
        // Deleting the whole unpack folder first drops folders left by archives that have since
        // been removed; otherwise they would still be listed as themes.
        deleteFile(new File(AdvertConfig.UNZIP_PATH));
        File mkZipDir = new File(AdvertConfig.UNZIP_PATH);
        if (!mkZipDir.exists()) {
            mkZipDir.mkdir();
        }
        String[] zips = zipFile.list();
        for (String fileName : zips) {
            // A substring test, so the marker may sit anywhere in the file name, not only as the
            // extension.
            if (fileName.contains("iDoZ") || fileName.contains("iDoD")) {
                BTCThemeUtils.extreSingleThemeNameList(BTCThemeUtils.getThemePkgName(fileName));
            }
        }
        return true;
    }


    /**
     * Tries the .iDoZ name before the .iDoD one, e.g. "foo" checks THEME_ZIP_PATH + "foo.iDoZ" and
     * then "foo.iDoD"; null or empty names give false.
     */
    public static boolean isExistsThemeZipFile(String themePkgName) {
        if (!TextUtils.isEmpty(themePkgName)) {
            String idoZName = themePkgName + ".iDoZ";
            File zipFile = new File(ThemePaths.THEME_ZIP_PATH + idoZName);
            if (zipFile.exists() && zipFile.isFile()) {
                return true;
            } else {
                String idoDName = themePkgName + ".iDoD";
                zipFile = new File(ThemePaths.THEME_ZIP_PATH + idoDName);
                return zipFile.exists() && zipFile.isFile() ? true : false;
            }
        }
        return false;
    }

    /**
     * 解压所有插件ZIP文件中的预览信息
     */
    public static boolean getWidgetZipFile() {
        File widgetZip = new File(AdvertConfig.WIDGET_ZIP_PATH);
        if (!widgetZip.exists() || !widgetZip.isDirectory()) {
            return false;
        }
        // Unpacks into the same UNZIP_PATH as getThemeZipFile, so calling this clears whatever
        // that method unpacked.
        deleteFile(new File(AdvertConfig.UNZIP_PATH));
        File mkZipDir = new File(AdvertConfig.UNZIP_PATH);
        if (!mkZipDir.exists()) {
            mkZipDir.mkdir();
        }

        String[] zips = widgetZip.list();
        for (String fileName : zips) {
            if (fileName.contains("iDoZ") || fileName.contains("iDoD")) {
                BTCThemeUtils.extreSingleThemeNameList(BTCThemeUtils.getThemePkgName(fileName));
            }
        }
        return true;
    }


    /**
     * Depth first: children are removed before their parent, because File.delete fails on a
     * directory that still has entries. A path that does not exist is neither a file nor a
     * directory, so nothing happens; when listFiles returns null the directory delete is attempted
     * directly.
     */
    public static void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
            file.delete();
        }
    }

    /**
     * 判断所有壁纸的信息
     */
    public static ArrayList<BTCLocalBean> getWallpaperData() {
        // Reuses the shared list, so theme entries from a prior getThemeData call are discarded.
        beforeCompare.clear();
        wallpaperSelected = BTCRalrotroWallpaperManager.getInstance().getValuePath();
        File folder = new File(WALLPAPER_PATH);
        getWallpaperFiles(folder);
        sort(beforeCompare);
        return beforeCompare;
    }

    /**
     * 创建默认的主题bean.
     */
    public static ArrayList<BTCLocalBean> createThemeDefault() {
        themeSelected = BTCThemeUtils.getUsedTheme();
        // Unlike getThemeData, this builds a fresh local list, so it does not touch the shared
        // one.
        ArrayList<BTCLocalBean> beforeCompare = new ArrayList<BTCLocalBean>();
        BTCLocalBean bean = new BTCLocalBean();
        bean.style = 11;
        // The default entry (style 11) is selected only when no theme is reported in use.
        if (TextUtils.isEmpty(themeSelected)) {
            bean.isSelected = true;
            themeSelected = "";
        }
        bean.style = 11;
        beforeCompare.add(bean);
        return beforeCompare;
    }

    /**
     * 创建默认的壁纸bean.
     */
    public static ArrayList<BTCLocalBean> createWallpaperDefault() {
        wallpaperSelected = BTCRalrotroWallpaperManager.getInstance().getValuePath();
        ArrayList<BTCLocalBean> beforeCompare = new ArrayList<BTCLocalBean>();
        BTCLocalBean bean = new BTCLocalBean();
        bean.style = 21;
        // Selected only when no custom wallpaper path is stored and the manager reports the
        // theme's own wallpaper as active.
        if (TextUtils.isEmpty(wallpaperSelected) && BTCRalrotroWallpaperManager.getInstance().isThemeWallpaper()) {
            bean.isSelected = true;
        }
        beforeCompare.add(bean);
        return beforeCompare;
    }

    private static void getWallpaperFiles(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subfolders are skipped, not searched; only files directly in the wallpaper
                // folder become entries.
                if (!f.isDirectory()) {
                    if (f.getName().equals("zidingyi.png")) {
                        BTCLocalBean bean = new BTCLocalBean();
                        bean.imagePath = f.toString();
                        if (wallpaperSelected.equals(bean.imagePath)) {
                            bean.isSelected = true;
                        }
                        bean.style = 23;
                        // Long.MAX_VALUE outranks every real timestamp, so after the descending
                        // sort this style-23 entry always comes first.
                        bean.lastModifiedTime = Long.MAX_VALUE;
                        beforeCompare.add(bean);
                    } else {
                        BTCLocalBean bean = new BTCLocalBean();
                        bean.imagePath = f.toString();
                        if (wallpaperSelected.equals(bean.imagePath)) {
                            bean.isSelected = true;
                        }
                        bean.style = 20;
                        bean.lastModifiedTime = f.lastModified();
                        beforeCompare.add(bean);
                    }
                }
            }
        }
    }

    /**
     * Matches by prefix plus a dot, e.g. url "abc" finds "abc.jpg" but not "abcd.jpg".
     */
    public static boolean isExistsWallPaper(String url) {
        File wallpaperFolder = new File(WALLPAPER_PATH);
        if (wallpaperFolder.exists() && wallpaperFolder.isDirectory()) {
            for (File file : wallpaperFolder.listFiles()) {
                // A file saved through getWallPaperDLPath as url plus extension counts as present.
                if (file.getName().startsWith(url + ".")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void getThemeFiles(File folder) {
        File[] folders = folder.listFiles();
        if (folders != null) {
            for (File f : folders) {
                if (f.exists() && f.isDirectory()) {
                    // Each unpacked folder carries the theme's package name; folders with no
                    // extracted theme.xml are skipped.
                    File themeXML = new File(f.getPath() + "/assets/theme.xml");
                    try {
                        if (themeXML.exists()) {
                            // A parse or read failure is caught for this folder alone, so the rest
                            // of the themes are still listed.
                            BTCLocalBean bean = themeParse(new FileInputStream(themeXML));
                            // Set whether or not the preview image was actually extracted from the
                            // archive.
                            bean.imagePath = f.getPath() + "/assets/theme_preview_0.jpg";
                            bean.themePackageName = f.getName();
                            if (themeSelected.equals(bean.themePackageName)) {
                                bean.isSelected = true;
                            }
                            bean.lastModifiedTime = f.lastModified();
                            beforeCompare.add(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 按时间排序 将大的排在小的前面
     */
    private static void sort(ArrayList<BTCLocalBean> beans) {
        // Larger lastModifiedTime first; ties fall back to imagePath in ascending order. E.g.
        // (5,"c"), (9,"b"), (9,"a") sorts to (9,"a"), (9,"b"), (5,"c"). Ties compare imagePath,
        // which every bean built in this class sets.
        Collections.sort(beans, new Comparator<BTCLocalBean>() {
            @Override
            public int compare(BTCLocalBean first, BTCLocalBean second) {
                return first.lastModifiedTime > second.lastModifiedTime ? -1 :
                        first.lastModifiedTime == second.lastModifiedTime ? first.imagePath
                                .compareTo(second.imagePath) : 1;
            }
        });
    }

    // 此处为自有的主题预览解析.
    private static BTCLocalBean themeParse(InputStream is) throws IOException,
            ParserConfigurationException, SAXException {
        BTCLocalBean bean = new BTCLocalBean();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // 禁止DOCTYPE, 防止外部实体注入
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // 解析器不支持该特性时, 至少不展开实体引用
            factory.setExpandEntityReferences(false);
        }
        DocumentBuilder reader = factory.newDocumentBuilder();
        Document dom = reader.parse(is);
        Element root = dom.getDocumentElement();
        // Style 10 marks parsed theme entries, apart from 11 for the default theme and 20, 21 and
        // 23 for wallpapers.
        bean.style = 10;
        // 获取所有的Theme App Name.
        NodeList items = root.getElementsByTagName("themeAppName");
        Node item;
        for (int i = 0; i < items.getLength(); i++) {
            item = items.item(i);
            NodeList properties = item.getChildNodes();
            for (int j = 0; j < properties.getLength(); j++) {
                Node property = properties.item(j);
                String nodeName = property.getNodeName();
                // Text and whitespace children have node names such as "#text", so only child
                // elements named en or cn are stored.
                String nodeValue = property.getTextContent();
                if (TextUtils.isEmpty(nodeValue)) {
                    continue;
                }
                // Greedy capture keeps the longest prefix whose remainder matches one suffix form,
                // and strips that suffix. E.g. "Neon locker theme" becomes "Neon" and "A-B-C"
                // becomes "A-B"; a name with no matching suffix is unchanged.
                nodeValue = nodeValue.replaceAll("^(.*)(\\s+?locker\\s+?theme|\\s+?locker.*|-.*|－.*|\\s+闪电.*|\\s+锁屏.*)$", "$1");
                if (nodeName.equals("en")) {
                    bean.previewNameEN = nodeValue;
                } else if (nodeName.equals("cn")) {
                    bean.previewNameZH = nodeValue;
                }
            }
        }
        return bean;
    }

    /**
     * Decodes on a background thread and applies the result on the main thread; null options fall
     * back to ImageOptions.DEFAULT. A failed decode leaves the view as it was.
     */
    public static void setImage(final String path, final ImageView view, final BitmapFactory.Options options) {
        MainThreadHelper.runOnBackground(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                if (options != null) {
                    bitmap = BitmapFactory.decodeFile(path, options);
                } else {
                    bitmap = BitmapFactory.decodeFile(path, ImageOptions.DEFAULT);
                }
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and recycling the previously tagged bitmap before the new one
                        // is set frees its memory. Storing the new bitmap as the tag lets the next
                        // call or cleanImage recycle it in turn.
                        cleanImage(view);
                        view.setImageBitmap(bitmap);
                        view.setTag(bitmap);
                    }
                });
            }
        });
    }

    public static void cleanImage(ImageView view) {
        try {
            // The drawable is detached before recycling so the view is no longer drawing the
            // bitmap that gets recycled.
            view.setImageDrawable(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Object bitmap = view.getTag();
        if (bitmap instanceof Bitmap) {
            Bitmap b = (Bitmap) bitmap;
            // The isRecycled check makes a second call on the same view harmless, since the tag
            // still points at the recycled bitmap.
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }

    /**
     * 打开指定包名的googleplay
     */
    public static void openGooglePaly(String packageName) {
        boolean marketFound = false;
        // find all applications able to handle our rateIntent
        final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Lists every activity that can open the market URI; the first one whose package is the
        // store app is chosen.
        final List<ResolveInfo> otherApps = AppContext.get().getPackageManager().queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {
                final ActivityInfo otherAppActivity = otherApp.activityInfo;
                final ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name);
                // make sure it does NOT open in the stack of your activity
                // task reparenting if needed
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // An explicit component keeps the chooser from appearing and goes straight to the
                // store app.
                rateIntent.setComponent(componentName);
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                AppContext.get().startActivity(rateIntent);
                marketFound = true;
                break;

            }
        }
        // if GP not present on device, open web browser
        if (!marketFound) {
            // Reached when no store app handles the URI; the same package page is opened over
            // https in a browser.
            final Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + packageName));
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.get().startActivity(webIntent);
        }
    }

}
