/*
 * One OkHttp client with 3 s connect and read timeouts sends each request. Every outcome is posted
 * to the main looper before it reaches the stored callback. Replies are cached as raw JSON in
 * private preferences and parsed back with Gson in loadCache.
 */
package com.vallelia.news.splashlibrary.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.vallelia.news.splashlibrary.bean.BeanResponse
import com.vallelia.news.splashlibrary.callback.SplashRequestCallback
import com.vallelia.news.splashlibrary.contract.SplashModel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Asks the splash server for this app's screens (GET url + time, with channel, package and version)
 * and keeps the last good reply. The system property splash.server (scheme://host:port) sends the
 * request to another server, as runs and tests do.
 */
class SplashModelImpl : SplashModel {
    private val client = OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS).build()
    private val main = Handler(Looper.getMainLooper())
    private var call: Call? = null
    private var callback: SplashRequestCallback? = null

    override fun requestSplashAds(context: Context, url: String, channel: String, packageName: String,
                                  versionCode: String, callback: SplashRequestCallback) {
        this.callback = callback
        val server = System.getProperty("splash.server")
        // Appending the millisecond time makes every request URL different; HttpUrl.get throws
        // IllegalArgumentException if the result is no valid http or https URL.
        var target = HttpUrl.get(url + System.currentTimeMillis())
        if (server != null) {
            val local = HttpUrl.get(server)
            target = target.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build()
        }
        target = target.newBuilder().addQueryParameter("channel", channel)
            .addQueryParameter("packageName", packageName)
            .addQueryParameter("versionCode", versionCode).build()
        call = client.newCall(Request.Builder().url(target).build())
        // OkHttp runs the callbacks on its own threads, hence the posts to the main looper.
        call!!.enqueue(object : Callback {
            override fun onFailure(c: Call, e: IOException) {
                // Reads the field when the post runs, not at enqueue, so after release() the
                // result is dropped.
                main.post { this@SplashModelImpl.callback?.onFailure(e.toString()) }
            }

            override fun onResponse(c: Call, response: Response) {
                // use closes the response after the body is read on the OkHttp thread; a non-2xx
                // status yields null.
                val body = response.use { if (it.isSuccessful) it.body()!!.string() else null }
                main.post {
                    if (body != null) this@SplashModelImpl.callback?.onSuccess(body)
                    else this@SplashModelImpl.callback?.onFailure("HTTP " + response.code())
                }
            }
        })
    }

    override fun cancelRequests() {
        // A cancelled call ends in onFailure with an IOException, so the callback hears a failure
        // unless release() ran first.
        call?.cancel()
    }

    /** A reply still on its way is no longer passed on. */
    override fun release() {
        callback = null
        // Drops the reference without cancelling; call cancelRequests first to stop the network
        // work.
        call = null
    }

    override fun saveResponse(context: Context, json: String) {
        prefs(context).edit().putString("response", json).apply()
    }

    override fun loadCache(context: Context): BeanResponse? {
        // With nothing stored it returns null before Gson runs; a stored string that fails to
        // parse also gives null.
        val json = prefs(context).getString("response", null) ?: return null
        return try {
            Gson().fromJson(json, BeanResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun prefs(context: Context) = context.getSharedPreferences("splash_library_cache", Context.MODE_PRIVATE)
}
