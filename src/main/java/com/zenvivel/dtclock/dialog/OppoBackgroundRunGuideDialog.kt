/*
 * Shows a two-page, swipe-only picture guide for a background-running setting, with a caption
 * below the pictures that follows the selected page. onCreate finds the views and calls
 * initBannerView, which fills the banner with two drawables and adds a page listener that updates
 * mCurIndex and the caption. The start button passes mCurIndex to DialogCallBack.onOk and then
 * dismisses; the close icon dismisses without calling back.
 */
package com.zenvivel.dtclock.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.zenvivel.clock.R
import com.zenvivel.dtclock.utils.UIUtil
import com.to.aboomy.banner.Banner
import com.to.aboomy.banner.HolderCreator
import com.to.aboomy.banner.IndicatorView
import com.to.aboomy.banner.ScaleInTransformer

class OppoBackgroundRunGuideDialog(context: Context, var callback: DialogCallBack?) :
    Dialog(context) {

    var btnStart: Button? = null
    var imgClose: ImageView? = null
    var txtContent: TextView? = null

    private var mBanner: Banner? = null

    /**
     * The 1-based number of the page on screen. It stays 1 until a page change is reported, so
     * tapping start without swiping reports 1.
     */
    var mCurIndex = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_guide)
        // A tap outside the dialog does not close it, so the close icon, the start button or the
        // back key must be used.
        setCanceledOnTouchOutside(false)
        btnStart = findViewById(R.id.btn_start)
        imgClose = findViewById(R.id.img_close)
        txtContent = findViewById(R.id.txt_content)
        initBannerView()
        btnStart?.setOnClickListener {
            callback?.onOk(mCurIndex)
            dismiss()
        }
        imgClose?.setOnClickListener {
            dismiss()
        }
    }

    private fun initBannerView() {
        mBanner = findViewById(R.id.banner)
        val images: MutableList<Int> = ArrayList()
        images.add(R.drawable.oppo_autostart_89_1)
        images.add(R.drawable.oppo_autostart_89_2)

        val indicatorView = findViewById<IndicatorView>(R.id.indicator)
        indicatorView.setIndicatorColor(Color.parseColor("#D8D8D8"))
        indicatorView.setIndicatorSelectorColor(Color.parseColor("#6DACC8"))
        // With auto-play off, pages change only when the user swipes, so mCurIndex follows what
        // the user chose to view.
        mBanner?.setAutoPlay(false)
        mBanner?.setIndicator(indicatorView)
            ?.setHolderCreator(ImageHolderCreator())
            ?.setPageMargin(
                UIUtil.dip2px(context, 5.0),
                UIUtil.dip2px(context, 5.0),
                UIUtil.dip2px(context, 5.0)
            )
            ?.setPageTransformer(true, ScaleInTransformer())
            ?.setPages(images)

        mBanner?.setOuterPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Turns the 0-based ViewPager position into a 1-based step number; for example,
                // the second picture (position 1) gives 2. Captions exist only for positions 0 and
                // 1, one for each of the two images.
                mCurIndex = position + 1
                when (position) {
                    0 -> {
                        txtContent?.text = "1.点击耗电保护"
                    }
                    1 -> {
                        txtContent?.text = "2.点击允许后台运行"
                    }
                }
            }
        })
    }

    inner class ImageHolderCreator : HolderCreator {

        override fun createView(context: Context, index: Int, o: Any): View {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(imageView).load(o).into(imageView)
            // An empty listener still marks the image clickable, so a tap on a page is consumed
            // here and does nothing.
            imageView.setOnClickListener { }
            return imageView
        }
    }

    /**
     * Supplied by the caller. onOk receives the 1-based page that was showing when start was
     * tapped.
     */
    interface DialogCallBack {
        fun onOk(index: Int)
    }
}
