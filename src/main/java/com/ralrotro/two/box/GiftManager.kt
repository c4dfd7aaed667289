/*
 * Fetches a list of carousel entries over the network. It fills a caller's Button or ImageView
 * with the current entry for a given code, logs show and click events through UMPostUtils, and
 * opens the entry's link when the view is tapped. A subclass registers an OnGiftListener, calls
 * giftExecute, waits for loadDataSuccess, and only then calls showBtn or showGif, since both do
 * nothing while no list is stored. GFConfig keeps a separate stored position for buttons and for
 * images; each show reads and clamps it, then advances it, so repeated shows rotate through an
 * entry's cons list. Static flags on GFHttpUtils record whether a button or image was shown, and
 * the isCalculator mode set at fetch time switches event names, map keys and the webview call
 * used.
 */
package com.ralrotro.two.box

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView

import api.global.X5WebViewActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenvivel.umlibrary.UMPostUtils
import com.zenvivel.utils.LocationUtils
import com.zenvivel.utils.VersionUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Serves as the response listener for its own GFHttpUtils request, so fetch results arrive in
 * OnSucessExecuteListener or onFaileExecutedListener.
 */
open class GiftManager(private val mContext: Context) : GFHttpUtils.OnResponseListener {
    /**
     * Last non-empty list received; null until the first successful fetch, and left as it was by
     * an empty or failed one.
     */
    private var boxBeens: List<GFCarouselBean>? = null
    /**
     * Entry index last chosen by showGif, and the one below by showBtn; giftExecute resets both to
     * 0.
     */
    private var nowGifShowIndex: Int = 0
    private var nowBtnShowIndex: Int = 0
    /**
     * Supplies the day part of every logged event value.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    private var onGiftListener: OnGiftListener? = null
    /**
     * Read once at construction and added to every event value.
     */
    private var versionName: String = VersionUtils.getVersionName(mContext, mContext.packageName)
    /**
     * False until giftExecute runs; from then on it decides event names, map keys and the webview
     * variant for all later calls.
     */
    private var isCalculator: Boolean = false

    // Advances the stored carousel position, wrapping back to the first entry
    private fun carouselList(size: Int, islicai: Boolean) {
        if (islicai) {
            val i = GFConfig.getListBtn(mContext)
            val j = i + 1
            // For example, size 3 with a stored 2 gives 3, which is not below size, so it wraps to
            // 0; a stored 0 becomes 1.
            if (j >= size) {
                GFConfig.setListBtn(mContext, 0)
            } else {
                GFConfig.setListBtn(mContext, j)
            }
        } else {
            val i = GFConfig.getListGif(mContext)
            val j = i + 1
            if (j >= size) {
                GFConfig.setListGif(mContext, 0)
            } else {
                GFConfig.setListGif(mContext, j)
            }
        }
    }

    /**
     * Logs a click with the value index|date|version|url. In calculator mode the key is always
     * index and the event name separates button clicks (islicai true) from image clicks; otherwise
     * the key is the entry code and one event name serves both.
     */
    private fun onPostCLICK(code: String, url: String, index: String, islicai: Boolean) {
        val map = HashMap<String, String>()
        val curDate = Date()
        val dateString = simpleDateFormat.format(curDate)
        if (isCalculator) {
            map.put("index", index + "|" + dateString + "|" + versionName + "|" + url)
            if (islicai) {
                UMPostUtils.onEventMap(mContext, "h_click00", map)
            } else {
                UMPostUtils.onEventMap(mContext, "h_click01", map)
            }
        } else {
            map.put(code, index + "|" + dateString + "|" + versionName + "|" + url)
            UMPostUtils.onEventMap(mContext, "h_click", map)
        }
    }

    /**
     * Logs an image that finished loading; this value has a space before the first separator,
     * which the click value does not.
     */
    private fun onPostShow(code: String, url: String, index: String) {
        val curDate = Date()
        val map = HashMap<String, String>()
        val dateString = simpleDateFormat.format(curDate)
        if (isCalculator) {
            map.put("index", index + " |" + dateString + "|" + versionName + "|" + url)
            UMPostUtils.onEventMap(mContext, "h_show01", map)
        } else {
            map.put(code, index + " |" + dateString + "|" + versionName + "|" + url)
            UMPostUtils.onEventMap(mContext, "h_show", map)
        }
    }

    /**
     * Only the types browser and webview open anything, so any other type leaves the tap without
     * effect. In calculator mode the webview gets an extra argument that differs between image and
     * button taps.
     */
    private fun openUrl(url: String, type: String, isgif: Boolean) {
        try {
            if ("browser" == type) {
                LocationUtils.openBrowser(mContext, url)
            } else if ("webview" == type) {
                if (isCalculator) {
                    if (isgif) {
                        X5WebViewActivity.startX5WebViewActivityTwo(mContext, url, "calculate01")
                    } else {
                        X5WebViewActivity.startX5WebViewActivityTwo(mContext, url, "calculate00")
                    }
                } else {
                    X5WebViewActivity.startX5WebViewActivityTwo(mContext, url)
                }
            }
        } catch (e: Exception) {
            onGiftListener?.showGiftFailed()
        }
    }

    override fun OnSucessExecuteListener(boxCarouselBeen: List<GFCarouselBean>?) {
        // Only a non-empty list replaces the stored one and signals loadDataSuccess. Null or empty
        // takes the same failure event and callback as onFaileExecutedListener, in either mode.
        if (boxCarouselBeen != null && boxCarouselBeen.isNotEmpty()) {
            boxBeens = boxCarouselBeen
            if (isCalculator) {
                UMPostUtils.onEvent(mContext, "h_pullsucceed00")
            } else {
                UMPostUtils.onEvent(mContext, "h_pullsucceed")
            }

            onGiftListener?.loadDataSuccess()
        } else {
            UMPostUtils.onEvent(mContext, "h_pullfailed")
            onGiftListener?.loadDataFailed()

        }
    }

    protected  fun giftExecute() {
        // Set first so every later call, including the response callbacks, sees the mode for this
        // package.
        isCalculator = mContext.packageName == "com.ibox.calculators"
        // Without network the request is skipped and showGiftFailed is called, not loadDataFailed,
        // and the flags and indices below keep their old values.
        if (!LocationUtils.isNetworkConnected(mContext)) {
            onGiftListener?.showGiftFailed()
            return
        }
        // Reset before the request so they only become true again once showBtn or showGif succeeds
        // with the new data.
        GFHttpUtils.isAccountShow = false
        GFHttpUtils.isLiCaiShow = false
        nowBtnShowIndex = 0
        nowGifShowIndex = 0
        // A new client is made on each call, with this object as its listener.
        var gfHttpUtils = GFHttpUtils(mContext)
        gfHttpUtils.setOnResponseListener(this)
        gfHttpUtils.getData()
    }

    /**
     * Returns the button entry index from the last showBtn, or 0 after giftExecute.
     */
    protected fun gteNowBtnShowIndex(): Int {
        return nowBtnShowIndex
    }

    /**
     * Returns the image entry index from the last showGif, or 0 after giftExecute.
     */
    protected fun gteNowGifShowIndex(): Int {
        return nowGifShowIndex
    }

    /**
     * Also reached from showBtn and showGif when no entry matches the code, so those cases log the
     * same pull failure and report loadDataFailed.
     */
    override fun onFaileExecutedListener() {
        UMPostUtils.onEvent(mContext, "h_pullfailed")
        onGiftListener?.loadDataFailed()
    }

    protected fun setOnGiftListener(onListener: OnGiftListener) {
        onGiftListener = onListener
    }

    /**
     * showGiftFailed covers no network, a failed link open and a failed or rejected image; the
     * load callbacks report the fetch result.
     */
    protected interface OnGiftListener {
        fun showGiftSuccess()
        fun showGiftFailed()
        fun loadDataSuccess()
        fun loadDataFailed()
    }

    protected fun showBtn(code: String, button: Button) {
        // Returns silently before data has loaded, as showGif does.
        if (boxBeens == null) {
            return
        }
        // The last entry in list order whose code matches and whose adType is button is kept; each
        // pass of the outer loop repeats the same search, so the result equals a single pass.
        var gifBeanBtn: GFCarouselBean? = null
        for (i in 0..boxBeens!!.size - 1) {
            var codeIndices = java.util.ArrayList<Int>()
            (0..boxBeens!!.size - 1).filterTo(codeIndices) { code == boxBeens!![it].code }
            for (j in codeIndices) {
                if (boxBeens!![j].adType == "button") {
                    gifBeanBtn = boxBeens!![j]
                }
            }
        }
        if (gifBeanBtn != null) {
            button.visibility = View.VISIBLE
            val nowCarousel: Int
            // Clamps a stored position that no longer fits, for example cons size 2 with a stored
            // 5 shows entry 0 and stores 0.
            if (gifBeanBtn.cons.size <= GFConfig.getListBtn(mContext)) {
                GFConfig.setListBtn(mContext, 0)
                nowCarousel = 0
            } else {
                nowCarousel = GFConfig.getListBtn(mContext)
            }
            nowBtnShowIndex = nowCarousel
            // The URL and open type are kept on the view's tags, and the click handler reads them
            // back as Strings.
            button.setTag(R.string.type_h5url, gifBeanBtn.cons[nowCarousel].h5url)
            button.setTag(R.string.type_opentype, gifBeanBtn.cons[nowCarousel].openType)
            val curDate = Date()
            val map = HashMap<String, String>()
            val dateString = simpleDateFormat.format(curDate)
            // Button shows are logged at once, without waiting on any load.
            if (isCalculator) {
                val map1 = HashMap<String, String>()
                map1.put("index", nowCarousel.toString() + "|" + dateString + "|" + versionName + "|" + gifBeanBtn.cons[nowCarousel].h5url)
                UMPostUtils.onEventMap(mContext, "h_show00", map1)
            } else {
                map.put(code, nowCarousel.toString() + "|" + dateString + "|" + versionName + "|" + gifBeanBtn.cons[nowCarousel].h5url)
                UMPostUtils.onEventMap(mContext, "h_show", map)
            }
            // nowCarousel is captured here, so a click logs the index shown by this call.
            button.setOnClickListener {
                val opentype = button.getTag(R.string.type_opentype) as String
                val h5url = button.getTag(R.string.type_h5url) as String
                onPostCLICK(code, h5url, nowCarousel.toString(), true)
                openUrl(h5url, opentype, false)
            }
            // Marks the button as shown and advances the stored position, so the next showBtn
            // picks the following entry.
            GFHttpUtils.isLiCaiShow = true
            carouselList(gifBeanBtn.cons.size, true)
        } else {
            // A missing button entry is reported only when a listener is set.
            if (onGiftListener != null) {
                onFaileExecutedListener()
            }

        }
    }

    protected fun showGif(code: String, imageView: ImageView) {
        if (boxBeens == null) {
            return
        }
        // Same lookup as showBtn, but for entries whose adType is icon.
        var gifBean: GFCarouselBean? = null
        for (i in 0..boxBeens!!.size - 1) {
            var codeIndices = java.util.ArrayList<Int>()
            (0..boxBeens!!.size - 1).filterTo(codeIndices) { code == boxBeens!![it].code }
            for (j in codeIndices) {
                if (boxBeens!![j].adType == "icon") {
                    gifBean = boxBeens!![j]
                }
            }
        }
        if (gifBean != null) {
            // In calculator mode, an extra pull-success event records that an icon entry exists.
            if (isCalculator) {
                UMPostUtils.onEvent(mContext, "h_pullsucceed01")
            }
            val nowCarousel: Int
            if (gifBean.cons.size <= GFConfig.getListGif(mContext)) {
                GFConfig.setListGif(mContext, 0)
                nowCarousel = 0
            } else {
                nowCarousel = GFConfig.getListGif(mContext)
            }
            nowGifShowIndex = nowCarousel
            // The view is visible and clickable before its image has loaded.
            imageView.visibility = View.VISIBLE
            imageView.setTag(R.string.type_h5url, gifBean.cons[nowCarousel].h5url)
            imageView.setTag(R.string.type_opentype, gifBean.cons[nowCarousel].openType)
            imageView.setOnClickListener {
                val opentype = imageView.getTag(R.string.type_opentype) as String
                val h5url = imageView.getTag(R.string.type_h5url) as String
                onPostCLICK(code, h5url, nowCarousel.toString(), false)
                openUrl(h5url, opentype, true)
            }

            // With isgif equal to 1 the path loads directly; otherwise a path containing gif is
            // rejected and any other path loads the same way.
            if (gifBean.cons[nowCarousel].isgif == 1) {
                Glide.with(mContext).load(gifBean.cons[nowCarousel].iconPath).listener(object : RequestListener<Drawable> {
                    // A failed load neither logs a show nor advances the rotation, so the next
                    // call tries the same entry again.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        UMPostUtils.onEvent(mContext, "h_pullfailed")
                        if (onGiftListener != null) {
                            onGiftListener?.showGiftFailed()
                        }
                        GFHttpUtils.isAccountShow = false
                        // Returning false lets Glide carry on with its own failure handling for
                        // the target.
                        return false
                    }

                    // Only a loaded image counts as shown: the event logs the icon path rather
                    // than the link, the rotation advances and isAccountShow is set.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        onPostShow(code, gifBean.cons[nowCarousel].iconPath, nowCarousel.toString())
                        carouselList(gifBean.cons.size, false)
                        GFHttpUtils.isAccountShow = true
                        return false
                    }
                }).into(imageView)

            } else {
                val iconPath = gifBean.cons[nowCarousel].iconPath
                // Any path containing gif anywhere in it hides the view and reports failure.
                if (iconPath.contains("gif")) {
                    imageView.visibility = View.GONE
                    UMPostUtils.onEvent(mContext, "h_pullfailed")
                    if (onGiftListener != null) {
                        onGiftListener?.showGiftFailed()
                    }
                } else {
                    if (gifBean.cons[nowCarousel] == null) {
                        imageView.visibility = View.GONE
                        UMPostUtils.onEvent(mContext, "h_pullfailed")
                        if (onGiftListener != null) {
                            onGiftListener?.showGiftFailed()
                        }
                    } else {
                        Glide.with(mContext).load(gifBean.cons[nowCarousel].iconPath).listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                UMPostUtils.onEvent(mContext, "h_pullfailed")
                                if (onGiftListener != null) {
                                    onGiftListener?.showGiftFailed()
                                }
                                GFHttpUtils.isAccountShow = false
                                return false
                            }

                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                onPostShow(code, gifBean.cons[nowCarousel].iconPath, nowCarousel.toString())
                                carouselList(gifBean.cons.size, false)
                                GFHttpUtils.isAccountShow = true
                                return false
                            }
                        }).into(imageView)
                    }
                }
            }
        } else {
            // No icon entry for this code is reported as a load failure, only when a listener is
            // set.
            if (onGiftListener != null) {
                onFaileExecutedListener()
            }

        }
    }

}
