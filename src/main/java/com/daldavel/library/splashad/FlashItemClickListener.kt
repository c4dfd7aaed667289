/*
 * Handles a click on one splash item. It reports the click, stores the next flash index, leaves
 * the splash, and then opens the item's link or starts an app download. The item is looked up in
 * the controller's response by the current page index and by this listener's index. An mtType of 2
 * takes the download branch. Any other value, null included, opens the URL.
 */
package com.daldavel.library.splashad

import android.os.Environment
import android.view.View
import api.download.API_DownloadMgr
import api.webview.API_WebView
import com.zenvivel.umlibrary.AnalyticsHelper
import com.zenvivel.utils.BrowserUtils
import com.daldavel.library.bean.BeanResponse
import java.io.File

/** 闪屏每个素材项点击监听器。 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
internal class FlashItemClickListener(
    private val c: SplashAdController,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val map = HashMap<String, String>()
        // If the response, page or id is missing, the chain gives null, and toString() turns that
        // into the text "null".
        map[index.toString()] = c.getResponse()?.mtpArray?.get(c.getPageIndex())?.mtpId.toString()
        AnalyticsHelper.onEventMap(c.context, "flash_click", map)

        // The index is stored and the splash is left before any URL or download starts, so the
        // splash closes whichever branch runs.
        setLunboIndex(c, c.nextFlashIndex())
        c.jumpToMain()

        val mtType = c.getResponse()?.mtpArray?.get(c.getPageIndex())?.mtArray?.get(index)?.mtType

        if (mtType != 2) {
            // The in-app web view is used when its instance exists. Otherwise the URL goes to the
            // system browser.
            if (API_WebView.getInstance() != null) {
                API_WebView.getInstance().startWebViewActivity(
                    c.context,
                    c.getResponse()!!.mtpArray!![c.getPageIndex()].mtArray!![index].mtDetail!!.mtUrl,
                    c.getResponse()!!.mtpArray!![c.getPageIndex()].mtArray!![index].mtId
                )
            } else {
                BrowserUtils.openBrowser(
                    c.context,
                    c.getResponse()!!.mtpArray!![c.getPageIndex()].mtArray!![index].mtDetail!!.mtUrl
                )
            }
        } else {
            val imgurl = c.getResponse()!!.mtpArray!![c.getPageIndex()].mtArray!![index].mtDetail!!.mtImage
            val downloadurl = c.getResponse()!!.mtpArray!![c.getPageIndex()].mtArray!![index].mtDetail!!.mtUrl
            val packname =
                c.getResponse()!!.mtpArray!![c.getPageIndex()].mtArray!![index].mtDetail!!.mtPackageName
            val appname = c.getResponse()!!.mtpArray!![c.getPageIndex()].mtArray!![index].mtName
            val version =
                c.getResponse()!!.mtpArray!![c.getPageIndex()].mtArray!![index].mtDetail!!.mtVersionCode.toString() + ""
            // The APK is saved under IBOX/download on external storage as package_version.apk. For
            // example, package com.x with version code 5 gives .../IBOX/download/com.x_5.apk.
            val appsavepath =
                Environment.getExternalStorageDirectory().toString() + File.separator + "IBOX/download/" + packname + "_" + version + ".apk"
            // Exceptions from the download manager or the browser are printed and swallowed, so
            // the click still ends with the splash closed.
            try {
                if (API_DownloadMgr.getInstance() != null) {
                    API_DownloadMgr.getInstance().addNewDownload(
                        downloadurl,
                        appname,
                        appsavepath,
                        packname,
                        imgurl,
                        true,
                        null,
                        API_DownloadMgr.DL_TYPE.Flash,
                        c.context
                    )
                } else {
                    BrowserUtils.openBrowser(c.context, downloadurl)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
