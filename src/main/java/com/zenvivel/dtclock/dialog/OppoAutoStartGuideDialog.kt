/*
 * Shows a two-page swipeable picture guide for turning on auto-start, choosing the picture pair by
 * platform version. As the user swipes, the banner's page listener updates mCurIndex and the
 * caption. The start button passes mCurIndex to the optional callback and closes the dialog, and
 * the close icon only closes it. Touches outside the dialog are ignored.
 */
package com.zenvivel.dtclock.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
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

class OppoAutoStartGuideDialog(context: Context,  var callback: DialogCallBack?) : Dialog(context) {
    var btnStart: Button? = null
    var imgClose: ImageView? = null
    private var mBanner: Banner? = null
    var txtContent: TextView? = null
    /**
     * Passed to onOk on confirm: the shown page's number, from 1, set when a page is selected
     * below.
     */
    var mCurIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_guide)
        btnStart = findViewById<Button>(R.id.btn_start)
        imgClose = findViewById<ImageView>(R.id.img_close)
        txtContent = findViewById<TextView>(R.id.txt_content)
        setCanceledOnTouchOutside(false)
        // initBannerView runs after the three lookups because its page listener writes to
        // txtContent.
        initBannerView()
        btnStart?.setOnClickListener(View.OnClickListener {
            if (callback != null) {
                callback!!.onOk(mCurIndex)
            }
            dismiss()
        })
        imgClose?.setOnClickListener { dismiss() }
    }

    private fun initBannerView() {
        mBanner = findViewById(R.id.banner)
        val icons: MutableList<Int?> = ArrayList<Int?>()
        // On API level 29 (Q) or higher the first pair is used. On API 28, for example, the second
        // pair is used, so the guide has two pages either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            icons.add(R.drawable.oppo_autostart_1012_1)
            icons.add(R.drawable.oppo_autostart_1012_2)
        } else {
            icons.add(R.drawable.oppo_autostart_89_1)
            icons.add(R.drawable.oppo_autostart_89_2)
        }
        val indicator = findViewById<IndicatorView>(R.id.indicator)
        indicator.setIndicatorColor(Color.parseColor("#D8D8D8"))
        indicator.setIndicatorSelectorColor(Color.parseColor("#6DACC8"))
        // Auto-play is off, so pages change only by swiping, and swiping is what drives mCurIndex
        // and the caption.
        mBanner?.setAutoPlay(false)
        // All margins are 5 dip via UIUtil.dip2px, with a scale-in page transform. setPages comes
        // last, after the holder creator that turns each id into a view has been set.
        mBanner?.setIndicator(indicator)
                ?.setHolderCreator(ImageHolderCreator())
                ?.setPageMargin(UIUtil.dip2px(context, 5.0), UIUtil.dip2px(context, 5.0), UIUtil.dip2px(context, 5.0))
                ?.setPageTransformer(true, ScaleInTransformer())
                ?.setPages(icons)
        mBanner?.setOuterPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            // Converts the zero-based page to a one-based step number. For example, swiping to the
            // second page (i = 1) sets mCurIndex to 2 and shows the step-2 caption.
            override fun onPageSelected(i: Int) {
                mCurIndex = i + 1
                when (i) {
                    0 -> txtContent?.setText("1.点击应用启动管理")
                    1 -> txtContent?.setText("2.找到最美闹钟并关闭自动管理")
                    2 -> txtContent?.setText("3.开启图中三个按钮")
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    interface DialogCallBack {
        fun onOk(index: Int)
    }

    inner class ImageHolderCreator : HolderCreator {
        /**
         * Loads the page's drawable id with Glide into a FIT_CENTER image. The empty click
         * listener makes the page clickable with no action.
         */
        override fun createView(context: Context, index: Int, o: Any): View {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(imageView).load(o).into(imageView)
            imageView.setOnClickListener { }
            return imageView
        }
    }
}
