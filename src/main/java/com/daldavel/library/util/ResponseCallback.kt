/*
 * Adapts a network string callback to SplashRequest.OnResultListener. On success the body is
 * parsed into a BeanResponse and passed to onSuccess. Parse exceptions and transport errors both
 * reach onFailure with a string taken from the response.
 */
package com.daldavel.library.util

import android.content.Context
import com.google.gson.Gson
import com.daldavel.library.bean.BeanResponse
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.zenvivel.umlibrary.AnalyticsHelper
import java.util.HashMap

internal class ResponseCallback(private val context: Context,
                                private val listener: SplashRequest.OnResultListener) :
  StringCallback() {
  override fun onSuccess(response: Response<String>?) {
    try {
      val gson = Gson()
      val json = response?.body()
      // Only for this one package is the raw body also sent as an analytics event. Here json!!
      // throws on a null body, and that exception lands in the catch below.
      if (context.packageName == "com.ralrotro.qrcode") {
        var map = HashMap<String, String>()
        map.put("flash_json", json!!)
        AnalyticsHelper.onEvent(context,"flash_json",map)
      }
      val beanRes: BeanResponse = gson.fromJson<BeanResponse>(json,
                                                              BeanResponse::class.java)
      listener.onSuccess(beanRes)
    } catch (e: Exception) {
      listener.onFailure((response?.ovAZPF4sZT()).toString())
      e.printStackTrace()
    }
  }

  override fun onError(response: Response<String>?) {
    super.onError(response)
    listener.onFailure((response?.ovAZPF4sZT()).toString())
  }
}
