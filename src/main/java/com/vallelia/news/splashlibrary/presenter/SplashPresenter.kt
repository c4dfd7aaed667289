/*
 * Drives the splash screen. Once a view is attached, it requests the screen list over the network,
 * parses it with Gson and picks one entry to show. It falls back to the stored copy when the
 * request fails, the body is empty or malformed, or the status is not 200. The model both fetches
 * and stores replies, while SplashPrefs keeps a rotating index and the saved app version.
 * retryCount and cachedResponse are shared state: each retryWithCache call reuses the held
 * response and moves further along the SDK fallback. attachView must come before fetchSplashAds,
 * and detachView releases the model.
 */
package com.vallelia.news.splashlibrary.presenter

import android.util.Log
import com.zenvivel.umlibrary.UMPostUtils
import com.zenvivel.utils.AppInfoUtils
import com.google.gson.Gson
import com.vallelia.news.splashlibrary.bean.BeanResponse
import com.vallelia.news.splashlibrary.callback.SplashRequestCallback
import com.vallelia.news.splashlibrary.contract.BasePresenter
import com.vallelia.news.splashlibrary.contract.SplashDisplay
import com.vallelia.news.splashlibrary.contract.SplashModel
import com.vallelia.news.splashlibrary.model.SplashModelImpl
import com.vallelia.news.splashlibrary.util.SplashPrefs

class SplashPresenter : BasePresenter() {
    /**
     * Set by attachView and read with !! throughout, so every display, prefs and event call needs
     * a view attached first.
     */
    private var mView: SplashDisplay? = null

    /**
     * Created only when absent, so attaching again keeps the same model; detachView clears it so
     * the next attach builds a fresh one.
     */
    private var model: SplashModel? = null

    /** 回退重试的次数 */
    private var retryCount: Int = 0

    /** 缓存的Response */
    private var cachedResponse: BeanResponse? = null

    override fun attachView(viewBase: SplashDisplay) {
        mView = viewBase
        if (null == model) model = SplashModelImpl()
    }

    override fun detachView() {
        try {
            // Requests are cancelled before release, then the field is nulled inside the run
            // block.
            model?.run {
                cancelRequests()
                release()
                model = null
            }
            // Reset so a view attached later starts again from the first SDK step.
            retryCount = 0
        } catch (e: Exception) {
            e.printStackTrace()
            // Only the top frame of the failure is reported: its file, line and method are joined
            // into one detachError value for the flash_failed event.
            val s = e.stackTrace[0]
            val eventinfo: MutableMap<String, String> = HashMap()

            eventinfo["detachError"] = "File=" + s.fileName + "-Line=" + s.lineNumber + "-Method=" + s.methodName
            UMPostUtils.onEventMap(mView!!.context, "flash_failed", eventinfo)
        }
    }

    /**
     * 关键开始方法
     */
    override fun fetchSplashAds() {
        // Cleared on every fresh fetch so dispatchAd starts from the first step of the fallback;
        // only retryWithCache raises it.
        retryCount = 0

        model!!.requestSplashAds(
            mView!!.context,
            "https://screen.api.splash.example:421/SupportService/GetScreenSupports?time=",
            AppInfoUtils.getUmengChannel(mView!!.context),
            mView!!.context.packageName, AppInfoUtils.getVersionCode(mView!!.context).toString(),
            object : SplashRequestCallback {
                // A failed request is logged as flash_pullfailed and then served through
                // loadFromCache, so the view still gets an ad or a NoCache error.
                override fun onFailure(errMsg: String) {
                    if (null != mView) {
                        val eventinfo: MutableMap<String, String> = HashMap()
                        eventinfo["error"] = errMsg
                        UMPostUtils.onEventMap(mView!!.context, "flash_pullfailed", eventinfo)
                        Log.e("DOSPLASH", errMsg)
                        loadFromCache()
                    } else {
                        mView!!.onError("onFail View  Is NULL")
                    }
                }

                override fun onSuccess(responseJson: String) {
                    if (null != mView) {
                        if (responseJson != "") {
                            try {
                                UMPostUtils.onEvent(mView!!.context, "flash_pullsucceed")
                                val gson = Gson()
                                // The parsed reply is held before the status is checked, so a
                                // later retryWithCache can reuse it without reading storage.
                                cachedResponse = gson.fromJson(responseJson, BeanResponse::class.java)
                                // Computed before the switch because, when the saved version is
                                // -1, it also stores the current version code.
                                val versionChanged = checkVersionChanged()
                                when (cachedResponse!!.statusCode) {
                                    200 -> {
                                        //数据正常，缓存数据源，处理数据
                                        model!!.saveResponse(mView!!.context, responseJson)
                                        processResponse(cachedResponse!!)
                                    }
                                    4022044 -> {
                                        //广告开关关闭
                                        if (versionChanged) {
                                            //缓存版本号为默认值或不小于当前版本号
                                            mView!!.onError("AD SWITCH OFF")
                                        } else {
                                            //缓存版本号小于当前版本号，改用本地缓存
                                            cachedResponse = null
                                            loadFromCache()
                                        }
                                    }
                                    else -> {
                                        val eventinfo: MutableMap<String, String> = HashMap()
                                        eventinfo["error"] = "Response: code:" + cachedResponse!!.statusCode + " msg:" + cachedResponse!!.errorMsg
                                        UMPostUtils.onEventMap(mView!!.context, "flash_pullfailed", eventinfo)
                                        // The error reply holds no screens: the stored ones are read.
                                        cachedResponse = null
                                        loadFromCache()
                                    }
                                }
                            } catch (e: Exception) {
                                // cachedResponse is left as it is here, so loadFromCache shows
                                // whatever response is held at this point and reads storage only
                                // when none is held.
                                val eventinfo: MutableMap<String, String> = HashMap()
                                eventinfo["error"] = e.message.toString()
                                UMPostUtils.onEventMap(mView!!.context, "flash_pullfailed", eventinfo)
                                Log.e("DOSPLASH", "JSONException:" + e.message)
                                loadFromCache()
                            }
                        } else {
                            // An empty body is handled like a failed pull: reported, logged, then
                            // served from the stored copy.
                            val eventinfo: MutableMap<String, String> = HashMap()
                            eventinfo["error"] = " ResponseJson is NULL"
                            UMPostUtils.onEventMap(mView!!.context, "flash_pullfailed", eventinfo)
                            Log.e("DOSPLASH", "ResponseJson is NULL")
                            loadFromCache()
                        }
                    } else {
                        mView!!.onError("onSuccess View  Is NULL")
                    }
                }
            })
    }

    /**
     * Returns false only when a saved version exists and is lower than the current version code.
     * Example: saved 5 and current 7 gives false; saved -1 stores 7 and gives true; saved 7 or 8
     * gives true.
     */
    private fun checkVersionChanged(): Boolean {
        val savedVersion = SplashPrefs.getSavedVersion(mView!!.context)
        var versionChanged = true
        when {
            savedVersion == -1 -> {
                //数据缓存版本号为默认值，则本地无数据，需为其赋值
                SplashPrefs.saveVersion(mView!!.context, AppInfoUtils.getVersionCode(mView!!.context))
            }
            savedVersion < AppInfoUtils.getVersionCode(mView!!.context) -> //数据缓存版本号小于当前版本号
                versionChanged = false
            else -> Unit
        }
        return versionChanged
    }

    /** 从缓存中请求广告数据 */
    private fun loadFromCache() {
        // 若cache中没有，则去读存储中上次的response
        if (null == cachedResponse && null != mView) {
            // Storage is read only when nothing is held, so after a 200 reply a retry reuses the
            // parsed response instead.
            cachedResponse = model?.loadCache(mView!!.context)
        }
        // Every path through here passes fromCache = true, including retries that reuse a freshly
        // fetched response, so those are reported as flash_cache_sdk.
        cachedResponse?.run {
            //去展示广告
            selectAndShowAd(this, true)
        } ?: mView!!.onError("NoCache")
    }

    /** 处理服务器数据 */
    private fun processResponse(response: BeanResponse) {
        // Exceptions raised while selecting or dispatching end the splash through onError with the
        // exception text.
        try {
            selectAndShowAd(response, false)
        } catch (e: Exception) {
            e.printStackTrace()
            mView!!.onError(e.toString())
        }
    }

    /**
     * 选择并展示本次广告
     * @param response 数据源
     * @param fromCache 是否从缓存取得
     */
    private fun selectAndShowAd(response: BeanResponse, fromCache: Boolean) {
        val length = response.data.size
        if (length > 0) {
            //选择广告
            //作轮播处理
            // A retry (retryWithCache) takes the entry already chosen, saved one back.
            var index = SplashPrefs.getSelectedIndex(mView!!.context) - if (retryCount > 0) 1 else 0
            // The saved index wraps to 0 once it passes the last entry. Example: with three
            // entries and a saved index of 3, entry 0 is shown and 1 is saved; a retry then reads
            // 1, subtracts 1 and lands on entry 0 again.
            if (index > length - 1) index = 0
            //通过开关属性判断该广告是否允许展示
            if (response.data[index].isAdIsOpen) {
                // 切换下次广告的index
                SplashPrefs.saveSelectedIndex(mView!!.context, index + 1)
                dispatchAd(response, index, retryCount, fromCache)
            } else {
                // The saved index is not advanced on this path, so the next launch selects the
                // same closed entry.
                mView!!.onError("AD Switch Close")
            }
        } else {
            mView!!.onError("Data Size IS 0")
        }
    }

    /**
     * 展示自己的广告
     *
     * @param response 响应数据
     */
    private fun renderAd(response: BeanResponse, index: Int) {
        // 自己的广告数据
        val selfDataMap = response.data[index].oldSelfDataMap

        // 时间点
        val vid = response.data[index].adVid
        // The first six characters of adVid go to the view as the time point; a null or shorter
        // adVid throws, which dispatchAd's catch reports through onError.
        val timeMonent = vid!!.substring(0, 6)

        //唤起图
        val mtImage = selfDataMap["mtImage"]!!

        //点击跳转链接
        val mtUrl = selfDataMap["mtUrl"]!!

        //包名
        val mtPackageName = selfDataMap["mtPackageName"]

        //应用名
        val mtName = selfDataMap["mtName"]

        // 应用Icon
        val mtIcon = selfDataMap["mtIcon"]

        // Image and URL are required for both kinds; name, package name and icon are forced only
        // for the non-OPEN branch, so an OPEN entry may leave them out.
        if (selfDataMap["mtType"] == "OPEN") {
            //如果该广告是原生开屏，则展示跳APP
            mView!!.showOpenAd(mtUrl, index, timeMonent)
        } else {
            //如果是其他正常广告，则展示点击区域
            mView!!.showAd(mtUrl, mtName!!, mtPackageName!!, mtIcon!!, index, timeMonent)
        }

        //展示开屏图片
        mView!!.showImage(mtImage, timeMonent)
    }

    /** 根据广告类型分发展示 */
    private fun dispatchAd(response: BeanResponse,
                           index: Int,
                           sdkIndex: Int,
                           fromCache: Boolean) {
        try {
            val supportType = response.data[index].adSupportType
            when (supportType) {
                "FIRST_GDT",
                "TOUTIAO",
                "KS",
                "GDT",
                "BAIDU" -> {

                    if (fromCache) {
                        UMPostUtils.onEvent(mView!!.context, "flash_cache_sdk")
                    } else {
                        UMPostUtils.onEvent(mView!!.context, "flash_pullsucceedsdk")
                    }

                    // sdkIndex is compared with the number of data entries. Example: with two
                    // entries, the first fetch and one retry call showSdkAd with both modes 0, and
                    // a second retry renders oldSelfDataMap through renderAd.
                    if (sdkIndex > response.data.size - 1) {
                        renderAd(response, index)
                    } else {
                        mView!!.showSdkAd(supportType, 0, 0)
                    }
                }
                //按序列展示第三方SDK广告，序列用完则展示自营广告
                "THREE_PARTY_SEQUENCE" -> {
                    // A missing extendDataMap or a missing sequence key goes straight to the
                    // self-run ad built from the self entry.
                    val map = response.data[index].extendDataMap
                    if (null == map) {
                        renderSelfAd(response, index)
                    } else {
                        if (!map.containsKey("sequence")) {
                            renderSelfAd(response, index)
                        } else {
                            val list: ArrayList<String> =
                                map["sequence"] as ArrayList<String>
                            // sdkIndex walks the sequence one SDK per retry; once it reaches the
                            // list size, the self-run ad is shown instead.
                            if (sdkIndex < list.size) {
                                if (fromCache) {
                                    UMPostUtils.onEvent(mView!!.context, "flash_cache_sdk")
                                } else {
                                    UMPostUtils.onEvent(mView!!.context, "flash_pullsucceedsdk")
                                }

                                //三方SDK 展示模式
                                var showMode = 0
                                //三方SDK 下载模式
                                var downloadMode = 0
                                if (map.containsKey("showMode")) {
                                    // The stored value is cast to Double and truncated, so 1.0
                                    // gives mode 1; an absent key keeps 0.
                                    showMode = (map["showMode"] as Double)
                                        .toInt()
                                }
                                if (map.containsKey("downloadMode")) {
                                    downloadMode = (map["downloadMode"] as Double)
                                        .toInt()
                                }
                                mView!!.showSdkAd(list[sdkIndex],
                                    showMode,
                                    downloadMode)
                            } else {
                                renderSelfAd(response, index)
                            }
                        }
                    }
                }
                else -> renderAd(response, index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while dispatching, such as a failed cast or a missing key, ends the
            // splash through onError with the exception text.
            mView!!.onError(e.toString())
        }
    }

    /** 自营广告展示 */
    private fun renderSelfAd(response: BeanResponse, index: Int) {
        // 自己的广告数据
        val selfDataMap = response.data[index].extendDataMap["self"]
                as Map<String, String>

        // 时间点
        val vid = response.data[index].adVid
        // The time point uses the first six characters of adVid, as in renderAd, but the fields
        // come from the self entry of extendDataMap rather than from oldSelfDataMap.
        val timeMonent = vid!!.substring(0, 6)

        //唤起图
        val mtImage = selfDataMap["mtImage"]

        //点击跳转链接
        val mtUrl = selfDataMap["mtUrl"]

        //包名
        val mtPackageName = selfDataMap["mtPackageName"]

        //应用名
        val mtName = selfDataMap["mtName"]

        // 应用Icon
        val mtIcon = selfDataMap["mtIcon"]

        // Here even the image and URL are read as nullable and forced only where used, and
        // flash_ziying_show is sent after the ad call and before the image is shown.
        if (selfDataMap["mtType"] == "OPEN") {
            //如果该广告是原生开屏，则展示跳APP
            mView!!.showOpenAd(mtUrl!!, index, timeMonent)
        } else {
            //如果是其他正常广告，则展示点击区域
            mView!!.showAd(mtUrl!!, mtName!!, mtPackageName!!, mtIcon!!, index, timeMonent)
        }

        //展示自营之代码统计
        UMPostUtils.onEvent(mView!!.context, "flash_ziying_show")
        //展示开屏图片
        mView!!.showImage(mtImage!!, timeMonent)
    }

    /**
     * Each retry raises retryCount, which dispatchAd receives as sdkIndex, so the next attempt
     * moves one step further along the SDK fallback. With a three-entry sequence, retries 0, 1 and
     * 2 show list[0..2] and retry 3 renders the self ad. loadFromCache reuses the in-memory
     * response when one is held, and the retry stays with the same data entry.
     */
    override fun retryWithCache() {
        retryCount++
        //再试一次
        loadFromCache()
    }
}
