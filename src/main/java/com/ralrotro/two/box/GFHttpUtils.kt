/*
 * Fetches this package's carousels with one OkGo GET per getData call and hands the parsed
 * GFCarouselBean items to the single listener. A body that is not a JSON object reports failure; a
 * missing or empty data field reports success with null.
 */
package com.ralrotro.two.box

import android.content.Context
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.json.JSONObject

/**
 * Asks the box server for this package's carousels; the listener gets its "data" array, or the failure.
 */
class GFHttpUtils(private val context: Context) {
    /**
     * Null until set; every callback call is null-checked, so results then go nowhere.
     */
    private var listener: OnResponseListener? = null

    interface OnResponseListener {
        fun OnSucessExecuteListener(boxCarouselBeen: List<GFCarouselBean>?)
        fun onFaileExecutedListener()
    }

    fun setOnResponseListener(listener: OnResponseListener) {
        this.listener = listener
    }

    fun getData() {
        OkGo.get<String>(PATH + context.packageName).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                // The body is parsed inside the try, so a body that is not a JSON object goes to
                // onFaileExecutedListener.
                val data = try {
                    JSONObject(response.body()).optString("data")
                } catch (e: Exception) {
                    listener?.onFaileExecutedListener()
                    return
                }
                listener?.OnSucessExecuteListener(if (data.isEmpty()) null else JsonUtils.fromJsonArray(data, GFCarouselBean::class.java))
            }

            override fun onError(response: Response<String>) {
                listener?.onFaileExecutedListener()
            }
        })
    }

    companion object {
        private const val PATH = "http://ctrl.example:3001/server/dacon?packageName="
        var isAccountShow = false
        var isLiCaiShow = false
    }
}
