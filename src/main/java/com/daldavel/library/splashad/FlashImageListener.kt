/*
 * Handles the result of a Glide request for a splash image. On failure it logs an error, stores
 * the controller's fail index through setLunboIndex and leaves the splash for the main screen. On
 * success it switches the views, counts and reports the show, then stores the controller's
 * fallback index. Both callbacks return false, so Glide still carries out its normal handling on
 * the target.
 */
package com.daldavel.library.splashad

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenvivel.umlibrary.AnalyticsHelper
import com.daldavel.library.R
import com.daldavel.library.util.SplashLog
import com.daldavel.library.util.SplashPrefs

/**
 * Glide 加载闪屏图的监听器。
 */
class FlashImageListener(
    private val c: SplashAdController,
    private val index: Int,
    private val eventValue: String
) : RequestListener<Drawable> {

    /**
     * The fail index is stored before jumpToMain, so it is saved before the splash closes.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        Log.e(
            SplashLog.tag(),
            c.context.resources.getString(R.string.loadimgerror)
        )
        setLunboIndex(c, c.failIndex())
        c.jumpToMain()
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        imageView(c)?.visibility = View.GONE
        titleView(c)?.visibility = View.VISIBLE
        frameLayout(c)?.visibility = View.VISIBLE

        // The stored show count goes up once for each successful load. A failed load does not
        // change it.
        SplashPrefs.setShowCount(c.context, SplashPrefs.getShowCount(c.context) + 1)
        val map = HashMap<String, String>()
        // The event map holds one entry: this item's position as the key and eventValue as the
        // value.
        map[index.toString()] = eventValue
        AnalyticsHelper.onEventMap(c.context, "flash_show", map)

        // If the drawable is not a GifDrawable, the cast throws. The catch then stores the same
        // fallback index and returns false, so the result matches the GIF path.
        try {
            (resource as GifDrawable?)?.Gv1rsIDy7E()
            setLunboIndex(c, c.fallbackIndex())
            return false
        } catch (e: Exception) {
            setLunboIndex(c, c.fallbackIndex())
            return false
        }
    }
}
