/*
 * Hosts an X5 web view inside a LinearLayout, loads an embedded page, and after a page finishes
 * loading may offer to create a desktop shortcut for it. The constructor inflates the layout and
 * wires the back button; load() then configures the web view, registers the JavaScript bridge and
 * starts loading. When loading finishes, a pending CIconBean stored on KWebvJSInterface is taken
 * and passed to alertCreateIconDialog. That method downloads the icon and shows the dialog 5000 ms
 * later. The stopDialog flag, set by back navigation and read by the delayed task, links these
 * steps, and analytics events go through UMPostUtils.
 */
package com.dt.h5toolbox

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import api.h5tbx.KWebViewInterface

import com.zenvivel.umlibrary.UMPostUtils
import com.zenvivel.webview.x5.X5WebView
import com.dt.h5toolbox.bean.CIconBean
import com.dt.h5toolbox.global.SharedPre
import com.dt.h5toolbox.view.CreateIconDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.BitmapCallback
import com.lzy.okgo.model.Response
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings

class KWebView(val mActivity: Activity) : LinearLayout(mActivity), KWebViewInterface {

    var mWebView: X5WebView? = null
    var mBackImgBtn: ImageButton? = null
    var mSettingImgBtn: ImageButton? = null
    /**
     * Written by the back button and by alertCreateIconDialog; read only inside the delayed task
     * that decides whether the shortcut dialog appears.
     */
    var stopDialog: Boolean = false

    var mInflater: LayoutInflater? = null

    /**
     * The inflater must be assigned before initView runs, because initView dereferences it with
     * !!.
     */
    init {
        this.mInflater = LayoutInflater.from(mActivity)
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initData() {
        try {
            mWebView?.apply {
                // The shared cIconBean is cleared after use, so each stored bean produces at most
                // one dialog even if later pages finish loading.
                webViewClient = X5WebView.MyWebViewClient(object : X5WebView.WebViewCallBack {
                    override fun onLoadFinish() {
                        KWebvJSInterface.cIconBean?.run {
                            alertCreateIconDialog(this)
                            KWebvJSInterface.cIconBean = null
                        }
                    }
                })
                webChromeClient = WebChromeClient()

                // Exposes a KWebvJSInterface instance to page scripts under KWebvActivity.JSNAME.
                addJavascriptInterface(KWebvJSInterface(mActivity.applicationContext, mActivity), KWebvActivity.JSNAME)
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.setAllowFileAccessFromFileURLs(false)
                settings.allowFileAccess=false
                settings.setAllowUniversalAccessFromFileURLs(false)
                // Publishes this web view through a static field on KWebvWebInterface, so that
                // reference outlives destory() unless it is reset there.
                KWebvWebInterface.mWebView = this
                setFocusable(true)
                requestFocus()
                // Touches only request focus and return false, so the event is not consumed and
                // the web view still handles scrolling and clicks.
                setOnTouchListener(View.OnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> if (!v.hasFocus()) {
                            v.requestFocus()
                        }
                    }
                    false
                })

                // 加载内嵌页面
                loadUrl(KWebvActivity.BASE_PATH)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun alertCreateIconDialog(cIconBean: CIconBean) {
        // Cleared here, so only a back navigation, destory() or the activity finishing during the
        // 5000 ms wait below cancels this dialog.
        stopDialog = false
        var createIconText = "建议在桌面创建快捷方式，方便以后浏览<font color='#fe653c'>%s</font>"
        // For a bean named "News" the text becomes the prompt followed by <font
        // color='#fe653c'>News</font>.
        createIconText = String.format(createIconText, cIconBean.name)
        // Only onSuccess is overridden, so the dialog is scheduled only after the icon download
        // succeeds; the downloaded bitmap itself is not used.
        OkGo.get<Bitmap>(cIconBean.icon).cacheMode(CacheMode.NO_CACHE).execute(object : BitmapCallback() {
            override fun onSuccess(response: Response<Bitmap>?) {
                val handler = Handler()
                handler.postDelayed({
                    // mWebView is null once destory() has run, which also suppresses the dialog.
                    if (!stopDialog && mWebView != null && !mActivity.isFinishing) {
                        analyDialogShow(cIconBean.url)
                        val dialog = CreateIconDialog(mActivity, R.style.dialog, createIconText) { createIconDialog, res ->
                            if (res) {
                                analyDialogCreate(cIconBean.url)
                                SharedPre.setCreateIconUrl(mActivity, cIconBean.id)
                                createIconDialog.dismiss()
                            }
                        }
                        dialog.show()
                    }
                }, 5000)
            }
        })
    }

    fun analyDialogCreate(url: String) {
        val map = HashMap<String, String>()
        map["url"] = url
        UMPostUtils.onEventMap(mActivity, "h5_popup_create", map)
    }

    fun analyDialogShow(url: String) {
        val map = HashMap<String, String>()
        map["url"] = url
        UMPostUtils.onEventMap(mActivity, "h5_popup", map)
    }

    /**
     * 销毁
     */
    fun destory() {
        // Nulling the field after destroy() makes later back clicks and the delayed dialog check
        // skip the destroyed view.
        if (mWebView != null) {
            mWebView!!.destroy()
            mWebView = null
        }
    }

    /**
     * 初始化View
     */
    fun initView() {
        // 加载View
        val v = mInflater!!.inflate(R.layout.h5b_main_layout, null)
        mWebView = v.findViewById(R.id.x5webview)
        mBackImgBtn = v.findViewById(R.id.ibtn_back)
        mSettingImgBtn = v.findViewById(R.id.ibtn_setting)
        // stopDialog is set only when there is history to go back to; a click with no history
        // leaves a pending dialog in place.
        mBackImgBtn!!.setOnClickListener {
            if (mWebView != null) {
                if (mWebView!!.canGoBack()) {
                    mWebView!!.goBack()
                    stopDialog = true
                }
            }
        }
        // The layout is inflated with no parent and then added as this LinearLayout's only child.
        this.addView(v)
    }

    fun setSettingOnClickListener(listener: View.OnClickListener) {
        mSettingImgBtn?.setOnClickListener(listener)
    }

    /**
     * Must be called after construction for anything to load; each call reapplies the settings,
     * registers the bridge again and reloads the base page.
     */
    fun load() {
        initData()
        UMPostUtils.onEvent(mActivity, "newh5box_load")
    }

    companion object {
        private const val APP_CACHE_DIRNAME = "/webcache"
    }
}
