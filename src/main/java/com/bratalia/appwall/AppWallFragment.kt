/*
 * Shows a recommendation page inside an X5 web view. When its view is created, it styles the
 * toolbar from AppWallConfig and posts the package name, version code and device manufacturer to a
 * remote endpoint. If the JSON reply has status 1, it loads the returned URL. The toolbar back
 * icon and the system back key both call goBackOrFinish, which steps back through web history
 * before it closes the activity. Links containing market: or weixin: open in an external app and
 * are reported as an analytics event. The pause, resume and destroy callbacks pass through to the
 * web view, so they depend on onViewCreated having initialised it.
 */
package com.bratalia.appwall

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.zenvivel.umlibrary.UMPostUtils
import com.zenvivel.utils.AppInfoUtils
import com.zenvivel.utils.LocationUtils
import com.zenvivel.webview.x5.X5WebView
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.bratalia.appwall.bean.AppWallBean
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.UnsupportedEncodingException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * 应用墙 组件
 */
class AppWallFragment : Fragment() {

    /**
     * Bound in onViewCreated. Every method below that touches these views assumes that has already
     * run.
     */
    private lateinit var webView: X5WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var backView: ImageView
    private lateinit var settingView: ImageView
    private lateinit var refreshView: TextView
    private lateinit var titleView: TextView
    private lateinit var toolbarLayout: RelativeLayout
    /**
     * fetchAppWall appends bname, edition and cname straight to this URL, so the POST carries its
     * parameters in the query string.
     */
    private val apiUrl = "https://api.appwall.example/api/Recommendation/getinfo?"
    private val gson = Gson()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_wall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()
        val packageName = context.packageName
        // The numeric version code, converted to text, becomes the edition parameter.
        val appVersion = AppInfoUtils.getVersionCode(context).toString()
        webView = view.findViewById(R.id.app_wall_x5)
        progressBar = view.findViewById(R.id.webview_progressbar)
        backView = view.findViewById(R.id.app_wall_back)
        settingView = view.findViewById(R.id.app_wall_setting)
        toolbarLayout = view.findViewById(R.id.app_wall_toolbar)
        // backgroundColor must be a string that Color.parseColor accepts, such as #RRGGBB, or view
        // creation throws. titleColor below has the same requirement.
        toolbarLayout.setBackgroundColor(Color.parseColor(AppWallConfig.get().backgroundColor))
        refreshView = view.findViewById(R.id.app_wall_refresh)
        // The refresh view is a manual retry. It sends the same request again and is shown by the
        // failure paths in onSuccess.
        refreshView.setOnClickListener {
            fetchAppWall(Build.MANUFACTURER, appVersion, packageName)
        }
        titleView = view.findViewById(R.id.app_wall_title)
        titleView.setTextColor(Color.parseColor(AppWallConfig.get().titleColor))
        titleView.text = AppWallConfig.get().title
        if (AppWallConfig.get().showBack) {
            backView.visibility = View.VISIBLE
            backView.setImageResource(AppWallConfig.get().backIcon)
            backView.setOnClickListener {
                goBackOrFinish()
            }
        } else {
            // INVISIBLE keeps the icon's space in the toolbar layout, unlike GONE.
            backView.visibility = View.INVISIBLE
        }
        if (AppWallConfig.get().showSetting) {
            settingView.visibility = View.VISIBLE
            settingView.setImageResource(AppWallConfig.get().settingIcon)
            settingView.setOnClickListener {
                try {
                    // Targets an explicit component inside this app's own package. If no such
                    // activity is declared, startActivity throws, and the catch only prints the
                    // trace.
                    val name = ComponentName(packageName, "com.pelverix.body.AboutActivity")
                    val intent = Intent()
                    intent.component = name
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            settingView.visibility = View.INVISIBLE
        }
        // With no connection, the first request is skipped and only a toast appears. The user can
        // still tap refresh later.
        if (LocationUtils.isNetworkConnected(context)) {
            fetchAppWall(Build.MANUFACTURER, appVersion, packageName)
        } else {
            Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show()
        }
        //  调用系统物理返回键
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // The callback is registered with viewLifecycleOwner, so it goes away with the view.
            // It is enabled from the start, so it replaces the default back behaviour while the
            // view exists.
            override fun handleOnBackPressed() {
                goBackOrFinish()
            }
        })
    }

    /**
     * Builds a fresh client with 20-second read, connect and write timeouts on every call. Caching
     * is disabled, so each call reaches the server. Results arrive in the callback below: status 1
     * hides refresh and loads the page, and any other outcome shows a toast.
     */
    private fun fetchAppWall(cname: String, appVersion: String, appPackageName: String) {
        try {
            val builder = OkHttpClient.Builder()
            builder.readTimeout(20, TimeUnit.SECONDS)
            builder.connectTimeout(20, TimeUnit.SECONDS)
            builder.writeTimeout(20, TimeUnit.SECONDS)
            val params = "bname=$appPackageName&edition=$appVersion&cname=$cname"
            Log.e("AppWall", "cname:$cname version:$appVersion packageName:$appPackageName")
            OkGo.post<String>(apiUrl + params)
                .cacheMode(CacheMode.NO_CACHE)
                .cacheTime(0)
                .client(builder.build())
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        // The user may have left the screen before the reply came.
                        if (!isAdded) return
                        try {
                            // A null response or null body counts as a failure. The refresh view
                            // is shown and the callback returns early.
                            val responseData = response?.body() ?: run {
                                refreshView.visibility = View.VISIBLE
                                Toast.makeText(requireActivity(), "服务繁忙 请稍后再试", Toast.LENGTH_SHORT).show()
                                return
                            }
                            // A reply that cannot be parsed into AppWallBean throws here and lands
                            // in the catch below, with the same result as a null body.
                            val data = gson.fromJson(responseData, AppWallBean::class.java)
                            // Example: status 1 hides refresh and loads data.url. Status 0 shows
                            // the server's msg and leaves refresh visible for a retry.
                            if (data.status == 1) {
                                refreshView.visibility = View.GONE
                                loadWebPage(data)
                            } else {
                                refreshView.visibility = View.VISIBLE
                                Toast.makeText(requireActivity(), data.msg, Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            refreshView.visibility = View.VISIBLE
                            Toast.makeText(requireActivity(), "服务繁忙 请稍后再试", Toast.LENGTH_SHORT).show()
                            e.printStackTrace()
                        }
                    }

                    // Unlike the failure paths in onSuccess, a network error only shows a toast
                    // and leaves the refresh view as it was.
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        if (!isAdded) return
                        Toast.makeText(requireActivity(), "服务繁忙 请稍后再试", Toast.LENGTH_SHORT).show()
                    }
                })
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * The clients are set before loadUrl, so the first navigation already goes through the link
     * filter and the progress updates. Each successful fetch replaces them with new instances.
     */
    private fun loadWebPage(data: AppWallBean) {
        webView.webViewClient = AppWebViewClient()
        webView.webChromeClient = AppWebChromeClient()
        webView.loadUrl(data.data.url)
    }

    inner class AppWebViewClient : WebViewClient() {
        override fun onPageFinished(webView: WebView, s: String) {
            super.onPageFinished(webView, s)
            webView.canGoBack()
        }

        /**
         * The match uses contains, so a URL with market: or weixin: anywhere in it is sent out as
         * an ACTION_VIEW intent. Returning true stops the web view from loading it itself. If no
         * app can handle the intent, the exception is caught and the URL falls through to the
         * default handling.
         */
        override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
            try {
                if (url != null) {
                    if (url.contains("market:") || url.contains("weixin:")) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        val data = Uri.parse(url)
                        intent.data = data
                        startActivity(intent)
                        // The click event is reported only after startActivity returns without
                        // throwing.
                        val params: MutableMap<String, String> = HashMap()
                        params["url"] = url
                        UMPostUtils.onEventMap(requireActivity().applicationContext, "in_app_wall_click", params)
                        return true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return super.shouldOverrideUrlLoading(webView, url)
        }

    }

    inner class AppWebChromeClient : WebChromeClient() {

        /**
         * Example: progress 40 shows the bar at 40, and progress 100 hides it. A later page load
         * makes the bar visible again.
         */
        override fun onProgressChanged(webView: WebView, i: Int) {
            super.onProgressChanged(webView, i)
            if (i == 100) {
                //  加载完毕
                progressBar.visibility = View.GONE
            } else {
                //  加载中
                progressBar.visibility = View.VISIBLE
                progressBar.progress = i
            }
        }
    }

    /**
     * Steps back through the web view's history first. The activity is finished only when no
     * earlier page remains.
     */
    private fun goBackOrFinish() {
        if (webView.canGoBack()) webView.goBack() else requireActivity().finish()
    }

    /**
     * Passes the fragment's pause, and its resume below, on to the web view so it follows the
     * screen's visibility.
     */
    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        webView.onResume()
        super.onResume()
    }

    /**
     * Runs in onDestroy rather than onDestroyView. If onViewCreated never ran, the lateinit
     * webView access throws here.
     */
    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
