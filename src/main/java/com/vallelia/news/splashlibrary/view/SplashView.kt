/*
 * Runs a splash screen: inflates a layout into the builder's container, counts down on the main
 * thread, and ends with exactly one of success, skip, click or failure reported to the builder's
 * callback. start() checks the network, asks the presenter for ads and starts the countdown. The
 * presenter then calls back into showImage, showAd, showOpenAd or showSdkAd, and onError if it
 * fails. SDK ads render into otherLayout and stop the countdown once they present, so the SDK's
 * own dismiss, skip or click events decide the end. Every exit passes through dispatchEvent, which
 * stops the countdown, calls the callback and then release() to detach the presenter and clear the
 * builder.
 */
package com.vallelia.news.splashlibrary.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import api.download.API_DownloadMgr
import api.txSplash.Splash_API_BD
import api.txSplash.Splash_API_KS
import api.txSplash.Splash_API_TT
import api.txSplash.Splash_API_TX
import api.webview.API_WebView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenvivel.umlibrary.UMPostUtils
import com.zenvivel.utils.AppInfoUtils
import com.zenvivel.utils.LocationUtils
import com.vallelia.news.splashlibrary.R
import com.vallelia.news.splashlibrary.contract.SplashDisplay
import com.vallelia.news.splashlibrary.presenter.SplashPresenter
import com.vallelia.news.splashlibrary.util.SplashUtils
import java.io.File

class SplashView(private val splashBuilder: SplashBuilder) : SplashDisplay {
    private lateinit var ggImageView: ImageView// 品牌广告的ImageView
    private lateinit var bottomLayout: LinearLayout//低部两侧Layout
    private lateinit var appIconView: ImageView//底部图标显示的imageView
    private lateinit var appNameView: TextView//底部app名称TextView
    private lateinit var skipButton: TextView//跳过Button
    private lateinit var otherLayout: FrameLayout//开屏界面（除主图片和底部外）
    private lateinit var inflater: LayoutInflater
    private lateinit var splashView: View//总View
    private lateinit var idoImage: ImageView // Bottom ido logo

    /**
     * Created and attached in initViews; start() force-unwraps it, so initViews must have run,
     * which the init block guarantees.
     */
    private var presenter: SplashPresenter? = null
    private val tickDelayMs = 1000
    /**
     * Seconds left, shown on the skip button. The SDK failure handlers also read it to decide
     * whether there is still time to retry with the cache.
     */
    private var remainingSeconds = 6
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Outcome reported when the countdown reaches zero; the code shown only ever sets it to
     * EVENT_SUCCESS.
     */
    private var pendingEvent = EVENT_SUCCESS
    /**
     * Set only by the skip button, so SDK dismiss and time-over events do not report success after
     * a skip.
     */
    private var skipped = false
    private val countdownTask = object : Runnable {
        override fun run() {
            // Trace from 6: the first run happens at once and shows 5, then one tick per second
            // shows 4, 3, 2, 1, 0, and the run about six seconds after start sees 0 and dispatches
            // pendingEvent.
            if (remainingSeconds == 0) {
                dispatchEvent(pendingEvent)
                return
            }
            remainingSeconds--
            updateSkipText(remainingSeconds)
            // Reposts itself, so removeCallbacks(countdownTask) is enough to stop the countdown at
            // any tick.
            handler.postDelayed(this, tickDelayMs.toLong())
        }
    }

    /**
     * Views are built and added to the container as soon as the object exists, before start() is
     * called.
     */
    init {
        initViews()
    }

    /**
     * Throws if the builder's context is null. Returns the application context, so it is used for
     * analytics, Glide and starting screens, while the inflater uses the builder's own context.
     */
    override val context: Context
        get() = splashBuilder.context!!.applicationContext


    /**
     * 初始化view
     */
    private fun initViews() {
        if (presenter == null) {
            presenter = SplashPresenter()
        }
        inflater = LayoutInflater.from(splashBuilder.context)
        splashView = inflater.inflate(R.layout.splash_layout, null)

        appIconView = splashView.findViewById(R.id.bottom_appIcon)
        appIconView.setImageBitmap(AppInfoUtils.getAppIcon(context, context.packageName))
        ggImageView = splashView.findViewById(R.id.GGImg)
        idoImage = splashView.findViewById(R.id.idoImg)
        appNameView = splashView.findViewById(R.id.bottom_appName)

        skipButton = splashView.findViewById(R.id.skipText)
        bottomLayout = splashView.findViewById(R.id.bottomLayout)
        otherLayout = splashView.findViewById(R.id.otherLayout)
        setupSkipClick()
        applyBackgroundImage()


        appNameView.text = AppInfoUtils.getAppName(context)
        // The app name is shown when the logo is turned off; when the logo is on, the name keeps
        // whatever visibility the layout gives it.
        if (!splashBuilder.isShowIdoLogo) {
            idoImage.visibility = View.GONE
            appNameView.visibility = View.VISIBLE
        } else {
            idoImage.visibility = View.VISIBLE
        }
        // Attached before the view enters the container, so presenter callbacks can already reach
        // this display.
        presenter?.attachView(this)
        splashBuilder.container.addView(splashView)
    }


    private fun setupSkipClick() {
        skipButton.setOnClickListener { view -> onSkipClick(view) }
    }

    /**
     * Applies the configured background image.
     */
    private fun applyBackgroundImage() {
        ggImageView.setBackgroundResource(splashBuilder.backgroundResId)
    }


    /**
     * 移除底部内容
     */
    private fun hideBottomLayout() {
        // Hides the bottom strip only when the builder asks for it. It is called once an ad is
        // actually showing, so the app icon and name stay visible while loading.
        if (splashBuilder.isBottomHidden) {
            bottomLayout.visibility = View.GONE
        }
    }
    private fun onSkipClick(view: View) {
        skipped = true
        UMPostUtils.onEvent(context, FLASH_SKIP)
        dispatchEvent(EVENT_SKIP)
    }

    /**
     * Stores the value as well as showing it, so the count on the button and remainingSeconds
     * never differ.
     */
    private fun updateSkipText(seconds: Int) {
        remainingSeconds = seconds
        skipButton.text = String.format("%s %d", "跳过", seconds)
    }

    /**
     *事件回调
     */
    private fun dispatchEvent(event: String) {
        // If the builder has no callback, this returns before the countdown is removed or
        // release() runs.
        val callback = splashBuilder.callback ?: return
        // Stops the countdown first, so it cannot fire a second event while the callback is
        // running.
        handler.removeCallbacks(countdownTask)
        when (event) {
            EVENT_SUCCESS -> callback.onSuccess()
            EVENT_SKIP -> callback.onSkip()
            EVENT_CLICK -> callback.onClick()
            EVENT_FAIL -> callback.onFailed()
        }
        // Runs after the callback, so the callback still sees the presenter and views attached.
        release()
    }


    /**
     * Detaches the presenter, empties the SDK ad container, drops every pending handler message
     * (including delayed click events) and clears the builder.
     */
    private fun release() {
        try {
            presenter?.detachView()
            otherLayout.removeAllViews()
            handler.removeCallbacksAndMessages(null)
            splashBuilder.clear()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during teardown is reported with the file, line and method of its
            // first stack frame under the failure analytics event.
            val elem = e.stackTrace[0]
            val map = HashMap<String, String>()
            map["detachError"] = "File=" + elem.fileName + "-Line=" + elem.lineNumber + "-Method=" + elem.methodName
            UMPostUtils.onEventMap(context, FLASH_FAIL, map)
        }

    }

    /**
     * Presenter-facing failure path and also the final path of SDK failures with too little time
     * left: it logs, reports the message and ends the splash as failed.
     */
    override fun onError(msg: String) {
        Log.e(TAG, msg)
        val map = HashMap<String, String>()
        map["error"] = msg
        UMPostUtils.onEventMap(context, FLASH_FAIL, map)
        dispatchEvent(EVENT_FAIL)
    }


    fun start() {
        // With no network there is no ad fetch and no countdown, and the splash fails at once.
        val isNetworkAvailable = LocationUtils.isNetworkAvailable(context)
        if (!isNetworkAvailable) {
            UMPostUtils.onEvent(context, NO_INTERNET)
            Log.e(TAG, "No NetWork")
            dispatchEvent(EVENT_FAIL)
        } else {
            UMPostUtils.onEvent(context, FLASH_START)
            presenter!!.fetchSplashAds()
            // Posted after the fetch is requested, so the countdown runs while ads load; SDK
            // onPresent or onLoaded later removes it.
            handler.post(countdownTask)
        }
    }


    /**
     * Chooses the ad SDK by flag. The width and height are passed only to the TOUTIAO loader. A
     * missing SDK instance, or a missing GDT or TOUTIAO position id, falls back to
     * presenter.retryWithCache().
     */
    override fun showSdkAd(flag: String, width: Int, height: Int) {
        // Shared by every listener of this one showSdkAd call. Once a click is seen, the dismiss and
        // time-over handlers no longer report success, so the delayed click event is the only
        // outcome.
        var clicked = false
        when (flag) {
            GDT, FIRST_GDT -> {
                val gdt = Splash_API_TX.getInstance()
                if (gdt != null) {
                    // Checked before the SDK call, so an empty id falls back to the cache without
                    // making any request.
                    if (splashBuilder.gdtPosId.isNullOrEmpty()) {
                        Log.e(TAG, "No GDT PosID")
                        presenter?.retryWithCache()
                        return
                    }
                    gdt.SplashTx(otherLayout, splashBuilder.gdtPosId, object : Splash_API_TX.SplashListener {
                        override fun onFailed(code: String, msg: String) {
                            Log.e(TAG, "GDTFail:$code:$msg")
                            val map = HashMap<String, String>()
                            map["error"] = "$code:$msg"
                            UMPostUtils.onEventMap(context, GDT_PULL_FAILED, map)
                            // Retry only if at least 2 seconds remain. For example, a failure when
                            // remainingSeconds is 3 retries with the cache, while a failure at 1
                            // ends the splash through onError.
                            if (remainingSeconds >= 2) {
                                presenter?.retryWithCache()
                            } else {
                                onError("GdtFail Time is less than 2 seconds")
                            }
                        }

                        override fun onClick() {
                            clicked = true
                            UMPostUtils.onEvent(context, GDT_CLICK)
                            // The click is reported 500 ms later, not at once; the clicked flag
                            // set above keeps onDismissed from reporting success first.
                            handler.postDelayed({
                                Log.e(TAG, "onClick")
                                dispatchEvent(EVENT_CLICK)
                            }, 500)
                        }

                        override fun onPresent() {
                            // Once the ad shows, the local countdown stops, and the SDK's dismiss
                            // or click event ends the splash instead.
                            handler.removeCallbacks(countdownTask)
                            hideBottomLayout()
                        }

                        override fun onDismissed() {
                            UMPostUtils.onEvent(context, GDT_SHOW)
                            // A skip or click has already chosen the outcome, so dismissal reports
                            // success only when neither happened.
                            if (!clicked && !skipped) dispatchEvent(EVENT_SUCCESS)
                        }

                        override fun onLoaded() {
                            UMPostUtils.onEvent(context, GDT_PULL_SUCCEED)
                        }
                    })
                } else {
                    Log.e(TAG, "No GDT SDK")
                    presenter?.retryWithCache()
                }
            }
            TOUTIAO -> {
                val tt = Splash_API_TT.getInstance()
                if (tt != null) {
                    if (splashBuilder.ttPosId.isNullOrEmpty()) {
                        Log.e(TAG, "No JRTT PosID")
                        presenter?.retryWithCache()
                        return
                    }
                    // Unlike GDT, this loader returns a view through onLoaded, and that view is
                    // placed into otherLayout by this code.
                    tt.LoadSplash(context, splashBuilder.ttAppId, splashBuilder.ttPosId, width, height, SplashUtils.getFetchTimeout(), object : Splash_API_TT.SplashListener {
                        override fun onError(i: Int, s: String?) {
                            Log.e(TAG, "JRTTError:$i $s")
                            val map = HashMap<String, String>()
                            map["error"] = "$i:$s"
                            UMPostUtils.onEventMap(context, JRTT_PULL_FAILED, map)
                            if (remainingSeconds >= 2) {
                                presenter?.retryWithCache()
                            } else {
                                onError("JRTTFail Time is less than 2 seconds")
                            }
                        }

                        // A timeout ends the splash as failed at once, with no cache retry.
                        override fun onTimeout() {
                            UMPostUtils.onEvent(context, JRTT_TIMEOUT)
                            onError("jrtt_timeout")
                        }

                        // The SDK's own timer ending counts as success unless a click or skip
                        // already decided the outcome.
                        override fun onTimeOver() {
                            if (!clicked && !skipped) dispatchEvent(EVENT_SUCCESS)
                        }

                        override fun onClicked(view: View?, i: Int) {
                            UMPostUtils.onEvent(context, JRTT_CLICK)
                            clicked = true
                            handler.postDelayed({ dispatchEvent(EVENT_CLICK) }, 500)
                        }

                        override fun onShow(view: View?, i: Int) {
                            UMPostUtils.onEvent(context, JRTT_SHOW)
                        }

                        override fun onSkip() {
                            UMPostUtils.onEvent(context, JRTT_SKIP)
                            dispatchEvent(EVENT_SKIP)
                        }

                        // The SDK view takes over the screen: the local skip button and countdown
                        // are removed, and any earlier content in otherLayout is replaced by this
                        // view.
                        override fun onLoaded(view: View?) {
                            UMPostUtils.onEvent(context, JRTT_PULL_SUCCEED)
                            skipButton.visibility = View.GONE
                            handler.removeCallbacks(countdownTask)
                            hideBottomLayout()
                            otherLayout.removeAllViews()
                            otherLayout.addView(view)
                        }
                    })
                } else {
                    Log.e(TAG, "No JRTT SDK")
                    presenter?.retryWithCache()
                }
            }
            BAIDU -> {
                val bd_api = Splash_API_BD.getInstance()
                if (bd_api != null) {
                    // No position-id check is made here; the ids are passed to the SDK as they
                    // are.
                    bd_api.LoadSplash(otherLayout, splashBuilder.baiduAppId, splashBuilder.baiduPosId, object : Splash_API_BD.SplashListener {
                        override fun onFailed(s: String?) {
                            val map = HashMap<String, String>()
                            map["error"] = s.toString()
                            UMPostUtils.onEventMap(context, BD_PULL_FAILED, map)
                            if (remainingSeconds >= 2) {
                                presenter?.retryWithCache()
                            } else {
                                onError("BDFail Time is less than 2 seconds")
                            }
                        }

                        override fun onDismissed() {
                            if (!clicked && !skipped) dispatchEvent(EVENT_SUCCESS)
                        }

                        // Closing the landing page has no effect on the splash outcome.
                        override fun onLpClosed() {}

                        override fun onClick() {
                            clicked = true
                            UMPostUtils.onEvent(context, BD_CLICK)
                            handler.postDelayed({
                                Log.e(TAG, "onClick")
                                dispatchEvent(EVENT_CLICK)
                            }, 500)
                        }

                        override fun onPresent() {
                            UMPostUtils.onEvent(context, BD_PULL_SUCCEED)
                            handler.removeCallbacks(countdownTask)
                            hideBottomLayout()
                        }
                    })
                } else {
                    presenter?.retryWithCache()
                }
            }
            KUAISHOU -> {
                val ks = Splash_API_KS.getInstance()
                if (ks != null) {
                    ks.loadSplashKS(otherLayout, splashBuilder.ksNativePosID, object : Splash_API_KS.SplashListener {
                        override fun onFailed(code: Int, msg: String) {
                            Log.e(TAG, "KSError:$code $msg")
                            val map = HashMap<String, String>()
                            map["error"] = "$code:$msg"
                            UMPostUtils.onEventMap(context, KS_PULL_FAILED, map)
                            if (remainingSeconds >= 2) {
                                presenter?.retryWithCache()
                            } else {
                                onError("KSFail Time is less than 2 seconds")
                            }
                        }

                        // Note the condition: the download-tip callbacks report success only after
                        // a click, the opposite of onDismissed, whose success needs no click.
                        override fun onDownloadTipsCancel() {
                            UMPostUtils.onEvent(context, KS_DOWNLOAD_TIP_CANCEL)
                            if (clicked && !skipped) dispatchEvent(EVENT_SUCCESS)
                        }

                        override fun onDownloadTipsDismiss() {
                            UMPostUtils.onEvent(context, KS_DOWNLOAD_TIP_DISMISS)
                            if (clicked && !skipped) {
                                dispatchEvent(EVENT_SUCCESS)
                            }

                        }

                        // Showing the tip after a click also reports success at once. Because
                        // dispatchEvent releases and drops all handler messages, the pending
                        // delayed click event will not fire afterwards.
                        override fun onDownloadTipsShow() {
                            UMPostUtils.onEvent(context, KS_DOWNLOAD_TIP_SHOW)
                            if (clicked && !skipped) {
                                dispatchEvent(EVENT_SUCCESS)
                            }
                        }

                        override fun onDismissed() {
                            if (!clicked && !skipped) dispatchEvent(EVENT_SUCCESS)
                        }

                        override fun onClick() {
                            clicked = true
                            UMPostUtils.onEvent(context, KS_CLICK)
                            handler.postDelayed({
                                Log.e(TAG, "onClick")
                                dispatchEvent(EVENT_CLICK)
                            }, 500)
                        }

                        override fun onPresent() {
                            UMPostUtils.onEvent(context, KS_SHOW)
                            // Like the other SDKs, presenting the ad hands the timing over to the
                            // SDK's callbacks.
                            handler.removeCallbacks(countdownTask)
                            hideBottomLayout()
                        }

                        override fun onSkipped() {
                            dispatchEvent(EVENT_SKIP)
                        }

                        // Only the local skip button is hidden here; the countdown keeps running
                        // until onPresent.
                        override fun onLoaded() {
                            skipButton.visibility = View.GONE
                            UMPostUtils.onEvent(context, KS_PULL_SUCCEED)
                        }
                    })
                } else {
                    presenter?.retryWithCache()
                }
            }
        }

    }


    /**
     * Loads a self-served image or GIF into the main ImageView. The countdown keeps running and
     * ends with pendingEvent unless the user skips or clicks first.
     */
    override fun showImage(url: String, id: String) {
        val listener = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                Log.e(TAG, context.getString(R.string.loadimgerror))
                onError("flash_ziying_failed")
                // Returning false lets Glide carry on with its normal failure handling after the
                // splash has already been failed.
                return false
            }

            // Runs once the image is ready: it shows the skip button, hides the logo and the
            // bottom strip if set, reports the show, and returns false so Glide still puts the
            // drawable into ggImageView.
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                skipButton.visibility = View.VISIBLE
                idoImage.visibility = View.GONE
                setupSkipClick()
                hideBottomLayout()
                val map = HashMap<String, String>()
                map["AdId"] = id
                UMPostUtils.onEventMap(context, FLASH_SHOW, map)
                try {
                    // Non-bitmap results are cast to GifDrawable so the animation plays once; any
                    // other drawable type throws here, and the catch just prints the error.
                    if (resource !is BitmapDrawable) {
                        val drawable = resource as GifDrawable?
                        drawable?.setLoopCount(1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Success is what the countdown will report when it reaches zero.
                pendingEvent = EVENT_SUCCESS
                return false
            }
        }
        // Bound to the application context, so the load is not tied to an activity's lifecycle.
        Glide.with(context).load(url).listener(listener).into(ggImageView)

    }

    /**
     *下载点击事件
     */
    override fun showAd(fileUrl: String, titleName: String, packageName: String, iconUrl: String, type: Int, id: String) {
        // Only registers the listener; nothing is downloaded until the image is tapped.
        ggImageView.setOnClickListener { v -> onDownloadClick(type, id, packageName, fileUrl, titleName, iconUrl, v) }
    }

    /**
     * Reports the click, then ends the splash through dispatchEvent before the download starts, so
     * the callback fires even if the download setup fails.
     */
    private fun onDownloadClick(type: Int, id: String, packageName: String, fileUrl: String, titleName: String, iconUrl: String, v: View) {
        val map = HashMap<String, String>()
        map[type.toString()] = id
        UMPostUtils.onEventMap(context, FLASH_CLICK, map)
        dispatchEvent(EVENT_CLICK)
        val download = API_DownloadMgr.getInstance()
        if (download != null) {
            // Downloads go under SDCARD_PATH plus "download/" on external storage, and the folder
            // is created if it is missing.
            val mSavePath = Environment.getExternalStorageDirectory().toString() + File.separator + SDCARD_PATH + "download/"
            val saveDir = File(mSavePath)
            if (!saveDir.exists()) {
                saveDir.mkdirs()
            }
            val time = System.currentTimeMillis()
            // Names the file by package and seconds since the epoch, e.g. package "a.b" at
            // 12345678 ms gives "a.b_12345.apk".
            val mFileName = packageName + "_" + time / 1000 + ".apk"
            val target = File(saveDir, mFileName)
            // Resolves the full path and refuses any name that would land outside saveDir, such as
            // a package name with "../" in it.
            if (!target.canonicalPath.startsWith(saveDir.canonicalPath + File.separator)) {
                Log.e(TAG, "Invalid download file name")
                return
            }
            API_DownloadMgr.getInstance().addNewDownload(fileUrl, titleName, mSavePath + mFileName, packageName, iconUrl, true, null, API_DownloadMgr.DL_TYPE.Flash, context)
        } else {
            // Without the download manager, the file URL is handed to LocationUtils.openUrl
            // instead.
            LocationUtils.openUrl(context, fileUrl)
        }
    }

    /**
     *web点击事件
     */
    override fun showOpenAd(url: String, type: Int, id: String) {
        // Only registers the listener; the page opens when the image is tapped.
        ggImageView.setOnClickListener { v -> onWebClick(type, id, url, v) }
    }

    /**
     * The click is reported and the splash ended before the page opens, in the same order as
     * onDownloadClick.
     */
    private fun onWebClick(type: Int, id: String, url: String, v: View) {
        val map = HashMap<String, String>()
        map[type.toString()] = id
        UMPostUtils.onEventMap(context, FLASH_CLICK, map)
        dispatchEvent(EVENT_CLICK)
        // Uses the in-app web view when that module is present, otherwise passes the URL to
        // LocationUtils.openUrl.
        if (API_WebView.getInstance() != null) {
            API_WebView.getInstance().startWebViewActivity(context, url)
        } else {
            LocationUtils.openUrl(context, url)
        }
    }

    /**
     * The EVENT_ strings are compared in dispatchEvent; a value not listed there stops the
     * countdown and releases without calling the callback.
     */
    companion object {
        private const val TAG = "DOSPLASH"
        /**
         * Relative folder under external storage where onDownloadClick saves downloaded APKs.
         */
        const val SDCARD_PATH = "IBOX/"
        const val EVENT_SUCCESS = "SplashSuccess"
        const val EVENT_SKIP = "SplashSkip"
        const val EVENT_CLICK = "SplashClick"
        const val EVENT_FAIL = "SplashFail"

        // Ad source flags
        private const val FIRST_GDT = "FIRST_GDT"
        /**
         * showSdkAd compares the flag against these strings, and an unmatched flag does nothing.
         * FIRST_GDT and GDT share one branch.
         */
        private const val GDT = "GDT"
        private const val TOUTIAO = "TOUTIAO"
        private const val BAIDU = "BAIDU"
        private const val KUAISHOU = "KS"

        // Analytics event ids
        private const val FLASH_START = "flash_start"
        private const val FLASH_SKIP = "flash_skip"
        private const val FLASH_FAIL = "flash_failed"
        private const val FLASH_SHOW = "flash_show"
        private const val FLASH_CLICK = "flash_click"
        private const val NO_INTERNET = "no_internet"
        private const val GDT_CLICK = "gdt_click"
        private const val GDT_SHOW = "gdt_show"
        private const val GDT_PULL_FAILED = "gdt_pullfailed"
        private const val GDT_PULL_SUCCEED = "gdt_pullsucceed"
        private const val JRTT_CLICK = "jrtt_click"
        private const val JRTT_SHOW = "jrtt_show"
        private const val JRTT_SKIP = "jrtt_skip"
        private const val JRTT_TIMEOUT = "jrtt_timeout"
        private const val JRTT_PULL_FAILED = "jrtt_pullfaild"
        private const val JRTT_PULL_SUCCEED = "jrtt_pullsucceed"
        private const val BD_CLICK = "bd_click"
        private const val BD_PULL_FAILED = "bd_pullfailed"
        private const val BD_PULL_SUCCEED = "bd_pullsucceed"
        private const val KS_CLICK = "ks_click"
        private const val KS_SHOW = "ks_show"
        private const val KS_PULL_FAILED = "ks_pullfailed"
        private const val KS_PULL_SUCCEED = "ks_pullsucceed"
        private const val KS_DOWNLOAD_TIP_CANCEL = "ks_download_tip_cancel"
        private const val KS_DOWNLOAD_TIP_DISMISS = "ks_download_tip_dismiss"
        private const val KS_DOWNLOAD_TIP_SHOW = "ks_download_tip_show"
    }
}
