/*
 * Hosts an X5 WebView that loads BASE_PATH and offers to put a shortcut for a page on the home
 * screen. initView must run before initData, because initData uses the sWebView that initView
 * stores. After each page load, the client callback reads a pending CIconBean from
 * KWebvJSInterface's companion and uses it once. It fetches the icon, then shows a delayed dialog
 * that stopDialog can cancel. The WebView reference is static and shared with KWebvWebInterface,
 * and onDestroy detaches, destroys and clears it.
 */
package com.dt.h5toolbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.zenvivel.umlibrary.UMPostUtils
import com.zenvivel.webview.x5.X5WebView
import com.dt.h5toolbox.bean.CIconBean
import com.dt.h5toolbox.download.DownloadManager
import com.dt.h5toolbox.global.SharedPre
import com.dt.h5toolbox.view.CreateIconDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.BitmapCallback
import com.lzy.okgo.model.Response
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

import java.util.HashMap

class KWebvActivity : AppCompatActivity(), View.OnClickListener {

    /** 根布局  */
    private var mRlroot: RelativeLayout? = null

    /** 刷新  */
    private var mLlreflesh: LinearLayout? = null
    /** 返回  */
    private var mBackImgBtn: ImageButton? = null
    /** 设置  */
    private var mSettingBtn: ImageButton? = null
    /**获取当前启动的type  */
    private var JumpType: Int = 0

    /**
     * Set to this in onCreate; the dialog and analytics calls dereference it with !!, so they rely
     * on onCreate having run.
     */
    private var mContext: Context? = null

    /**
     * 是否停止显示dialog
     */
    var stopDialog = false

    /**
     * 初始化WebView并加载地址
     */
    private fun initData() {
        // Any setup failure is only printed, so the activity stays up with a WebView that has
        // loaded nothing.
        try {
            // The pending bean is cleared right after use, so later page loads prompt again only
            // if a new bean is stored.
            val myWebViewClient = X5WebView.MyWebViewClient(object : X5WebView.WebViewCallBack{
                override fun onLoadFinish() {
                    if (null != KWebvJSInterface.Companion.cIconBean) {
                        alertCreateIconDialog(KWebvJSInterface.Companion.cIconBean!!)
                        KWebvJSInterface.Companion.cIconBean = null
                    }
                }

            })
            // Uses !!, so this throws if initView has not run first.
            sWebView!!.setWebViewClient(myWebViewClient)
            sWebView!!.webChromeClient = WebChromeClient()
            // Page scripts reach the bridge under the JSNAME identifier.
            sWebView!!.addJavascriptInterface(
                KWebvJSInterface(applicationContext, this),
                JSNAME
            )

            val mSettings = sWebView!!.settings
            // 不使用缓存
            mSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            // 1024 * 1024 * 30 = 31,457,280 bytes, a 30 MiB cap.
            mSettings.setAppCacheMaxSize((1024 * 1024 * 30).toLong())
            // These two settings stop pages opened from file URLs from reading other files or
            // other origins.
            mSettings.setAllowFileAccessFromFileURLs(false)
            mSettings.setAllowUniversalAccessFromFileURLs(false)
            // Shares the same instance with KWebvWebInterface, which onDestroy tears down before
            // the static is cleared.
            KWebvWebInterface.mWebView = sWebView
            sWebView!!.loadUrl(BASE_PATH)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 初始化试图，设置监听
     */
    private fun initView() {
        mRlroot = findViewById(R.id.rl_root)
        sWebView = findViewById(R.id.x5webview)
        mLlreflesh = findViewById(R.id.ll_reflesh)
        mBackImgBtn = findViewById(R.id.ibtn_back)
        mSettingBtn = findViewById(R.id.ibtn_setting)
        mSettingBtn!!.setOnClickListener(this)
        mLlreflesh!!.setOnClickListener(this)
        mBackImgBtn!!.setOnClickListener(this)
    }

    /**
     * 重新加载地址
     */
    private fun reload() {
        // Loads the base path rather than the current URL, so a refresh returns to the root route.
        sWebView!!.loadUrl(BASE_PATH)
    }

    /**
     * 弹出提示窗口
     *
     * @param cIconBean
     */
    fun alertCreateIconDialog(cIconBean: CIconBean) {
        // Cleared for each new prompt; a back press or onDestroy before the delay ends sets it
        // again and suppresses the dialog.
        this.stopDialog = false
        val title = "建议在桌面创建快捷方式，方便以后浏览<font color='#fe653c'>${cIconBean.name}</font>"
        // The dialog is scheduled only when the icon download succeeds; a failed download shows
        // nothing.
        OkGo.get<Bitmap>(cIconBean.icon).cacheMode(CacheMode.DEFAULT).execute(object : BitmapCallback() {
            override fun onSuccess(response: Response<Bitmap>?) {
                // stopDialog is checked when the 5000 ms delay ends, not when it is scheduled, so
                // a back press or destroy during the wait cancels the dialog.
                Handler().postDelayed({
                    if (!stopDialog) {
                        analyDialogShow(cIconBean.url)
                        CreateIconDialog(mContext, R.style.dialog, title) { dialog, isOk ->
                            if (isOk) {
                                analyDialogCreate(cIconBean.url)
                                // Stores the bean's id, not its url, under setCreateIconUrl.
                                SharedPre.setCreateIconUrl(mContext!!, cIconBean.id)
                                dialog.dismiss()
                            }
                        }.show()
                    }
                }, 5000)

            }

        })
    }

    /**
     * 统计：创建快捷方式弹框展示
     */
    fun analyDialogShow(url: String) {
        val tmpMap = HashMap<String, String>()
        tmpMap["url"] = url
        UMPostUtils.onEventMap(mContext!!, "h5_popup", tmpMap)
    }

    /**
     * 统计：创建快捷方式弹框确认创建
     */
    fun analyDialogCreate(url: String) {
        val tmpMap = HashMap<String, String>()
        tmpMap["url"] = url
        UMPostUtils.onEventMap(mContext!!, "h5_popup_create", tmpMap)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 888 is handled; every other result is ignored.
        when (requestCode) {
            // Install results for request 888: RESULT_CANCELED counts as cancel, any other code
            // except RESULT_OK (RESULT_FIRST_USER on a failed install) counts as failure.
            888 ->

                when (resultCode) {
                    Activity.RESULT_OK -> UMPostUtils.onEvent(this, "dl_install_ok")
                    Activity.RESULT_CANCELED//用户取消安装
                    -> UMPostUtils.onEvent(this, "dl_install_cannel")
                    else//未知错误
                    -> UMPostUtils.onEvent(this, "dl_install_failed")
                }
        }
    }

    /**
     * WebView history is used first; stopDialog is set on both paths, so even a step back inside
     * the page cancels a pending dialog.
     */
    override fun onBackPressed() {
        if (null != sWebView) {
            if (sWebView!!.canGoBack()) {
                sWebView!!.goBack()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
        stopDialog = true
    }

    /**
     * 进行事件的响应
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_reflesh -> reload()
            // The on-screen back button follows onBackPressed's navigation but leaves stopDialog
            // unchanged and ignores exceptions.
            R.id.ibtn_back -> try {
                if (sWebView != null) {
                    if (sWebView!!.canGoBack()) {
                        sWebView!!.goBack()
                    } else {
                        super.onBackPressed()
                    }
                } else {
                    super.onBackPressed()
                }
            } catch (e: Exception) {
            }

            R.id.ibtn_setting ->
                when (JumpType) {
                    // JumpType is 0 (JUMP_INNER_APP) unless the intent says otherwise; any value
                    // other than 0 or 1 makes the setting button do nothing.
                    KWebvActivity.JUMP_INNER_APP -> com.pelverix.body
                        .AboutLauncher.from(this)
                        .launch()
                    KWebvActivity.JUMP_FROM_NOTIFCATION -> startActivity(
                        Intent(
                            "com.notification.setting"
                        )
                    )
                }
        }
    }

    // 创建活动时调用
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 加载主界面
        setContentView(R.layout.h5b_main_layout)
        mContext = this
        // 初始化视图，设置监听
        initView()
        // 初始化WebView
        initData()
        if (intent != null) {
            // A missing extra gives 0, which is treated as an in-app launch.
            JumpType = intent!!.getIntExtra("jumpType", 0)
            when (JumpType) {
                KWebvActivity.JUMP_FROM_NOTIFCATION -> {
                    UMPostUtils.onEvent(this, "notih5box_click")
                }
            }
        }
    }

    // 销毁活动时调用
    override fun onDestroy() {
        super.onDestroy()
        // Set again here so a delayed runnable that is still queued shows no dialog after
        // destruction.
        stopDialog = true
        KWebvWebInterface.destroyWebView()
        DownloadManager.destroy()
        if (sWebView != null) {
            // The WebView is removed from its parent before destroy is called on it.
            mRlroot!!.removeView(sWebView)
            sWebView!!.destroy()
            // Clearing the static lets the null checks in the back handlers fall through to the
            // default behaviour.
            sWebView = null
        }
    }

    override fun onPause() {
        super.onPause()
        // The same page name is passed on pause and resume so the two events pair up.
        UMPostUtils.onFragmentPause(this, "NewH5BoxActivity")
    }

    override fun onResume() {
        super.onResume()
        UMPostUtils.onFragmentResume(this, "NewH5BoxActivity")
    }

    companion object {
        val BASE_PATH = "https://wall.toolbox.example:8080/#/"
        val JSNAME = "NativeInterface"
        /**
         * Static, so it outlives the activity instance until onDestroy clears it, and a second
         * instance's initView would overwrite it.
         */
        var sWebView: X5WebView? = null

        val JUMP_INNER_APP = 0
        val JUMP_FROM_NOTIFCATION = 1
    }
}
