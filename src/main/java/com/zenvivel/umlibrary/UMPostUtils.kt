/*
 * Wraps the Umeng analytics and crash SDKs behind a single object, so callers report events, page
 * and lifecycle changes and custom errors without touching the SDK classes. The three init
 * overloads differ in the page collection mode and in whether an app key and channel are passed.
 * setDebugLog switches the SDK log and also the local echo of each reported event. The debugLog
 * flag is shared by onEvent and onEventMap.
 */
package com.zenvivel.umlibrary

import android.content.Context
import android.util.Log

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash

object UMPostUtils {
    /**
     * Defaults to off, so events are echoed to Logcat only after setDebugLog(true).
     */
    private var debugLog = false
    private const val tag = "MobclickAgent"

    fun init(application: Context) {
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null)
        //手动点击 自采集页面数据
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        UMConfigure.setProcessEvent(true)
    }


    fun initAuto(application: Context) {
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null)
        //自动采集页面数据
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
    }

    fun onActivityPause(context: Context) {
        MobclickAgent.onPause(context)
    }

    fun onActivityResume(context: Context) {
        MobclickAgent.onResume(context)
    }

    fun onEvent(context: Context, statisticsName: String) {
        MobclickAgent.onEvent(context, statisticsName)
        if (debugLog) {
            Log.e(tag, "val:[$statisticsName]")
        }
    }

    fun onEventMap(context: Context, statisticsName: String, map: Map<String, String>) {
        MobclickAgent.onEvent(context, statisticsName, map)
        if (debugLog) {
            // For the event "h5_popup" with {url -> a}, this logs "map:h5_popup-[url -> a]," with
            // a trailing comma after each pair.
            val buffer = StringBuffer()
            for ((key, value) in map) {
                buffer.append("[" + key + " -> " + value + "],")
            }
            Log.e(tag, "map:$statisticsName-$buffer")
        }
    }

    fun onFragmentPause(context: Context, pageName: String) {
        // The page end is reported before the pause, mirroring onFragmentResume, which starts the
        // page before resuming.
        MobclickAgent.onPageEnd(pageName)
        MobclickAgent.onPause(context)
    }

    fun onFragmentResume(context: Context, pageName: String) {
        MobclickAgent.onPageStart(pageName)
        MobclickAgent.onResume(context)
    }

    fun onKillProcess(context: Context) {
        MobclickAgent.onKillProcess(context)
    }

    fun onPageEnd(pageName: String) {
        MobclickAgent.onPageEnd(pageName)
    }

    fun onPageStart(pageName: String) {
        MobclickAgent.onPageStart(pageName)
    }

    fun onReportError(e: String, type: String) {
        UMCrash.generateCustomLog(e, type)
    }

    fun onReportError(e: Throwable, type: String) {
        UMCrash.generateCustomLog(e, type)
    }

    fun preInit(application: Context, appkey: String, channel: String) {
        UMConfigure.preInit(application, appkey, channel)
    }

    fun setDebugLog(showLog: Boolean) {
        // A single flag controls both the SDK's own logging and this object's event echo.
        UMConfigure.setLogEnabled(showLog)
        debugLog = showLog
    }

    fun setEncryptEnabled() {
        UMConfigure.setEncryptEnabled(true)
    }

    fun submitPolicyGrant(application: Context, granted: Boolean) {
        UMConfigure.submitPolicyGrantResult(application, granted)
    }

    fun init(application: Context, appkey: String, channel: String) {
        // Unlike the two-argument init, this overload passes the app key and channel explicitly
        // and uses manual page collection, so pages are counted only through onPageStart and
        // onPageEnd.
        UMConfigure.init(
            application,
            appkey,
            channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        //手动点击 自采集页面数据
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        UMConfigure.setProcessEvent(true)
    }


}
