/*
 * Holds the string keys that name each ad slot, mostly in pairs of a general key and a "more" key,
 * and uses them to ask the SMHolder singleton two things about a slot: whether it is open, and in
 * what order its ad modes are tried. Each Open helper ORs the two keys, so a slot counts as open
 * when either key reports open. Each Order helper prefers the "more" key's order and falls back to
 * the general key only when that lookup returns null, so callers must still handle null.
 * Per-network slot id constants sit alongside.
 */
package com.zenvivel.dtclock.adv

import android.content.Context
import com.zenvivel.switchmodel.SMADVTypeEnum
import com.zenvivel.switchmodel.SMHolder

/**
 * The *_MORE_ keys are the first choice in every helper below, so changing one of these strings
 * changes which key the switch model is queried with first.
 */
object ADVConstant {
    //静态图信息流
    const val LIST_IMG_ADV_TYPE = "list_img"   //通用
    const val LIST_IMG_MORE_ADV_TYPE = "list_more_img"  //gromore
    //视频信息流
    const val LIST_VIDEO_ADV_TYPE = "list_video" //通用
    const val LIST_VIDEO_MORE_ADV_TYPE = "list_more_video" //gromore

    //开屏广告
    const val SPLASH_ADV_TYPE = "splash"  //通用
    const val SPLASH_MORE_ADV_TYPE = "splash_more" //gromore

    //激励视频
    const val FULLVIDEO_ADV_TYPE = "full_video" //通用
    const val FULLVIDEO_MORE_ADV_TYPE = "full_video_more" //gromore

    //插屏
    const val MAIN_INTERACTION_ADV_TYPE = "interaction" //通用
    const val MAIN_INTERACTION_MORE_ADV_TYPE = "interaction_more" //gromore

    //半屏幕广告
    const val HALFSCREEN_ADV_TYPE = "half_screen"  //通用
    const val HALFSCREEN_MORE_ADV_TYPE = "half_screen_gromore" //gromore

    //编辑页广告
    const val EDIT_ADV_TYPE = "edit"  //通用
    const val EDIT_MORE_ADV_TYPE = "edit_more" //gromore

    //share
    const val SHARE_ADV_TYPE = "share"  //通用
    const val SHARE_ADV_MORE_TYPE = "share_more" //gromore

    //ad feed
    const val AD_FEED_ADV_TYPE = "ad_feed"  //通用
    const val AD_FEED_MORE_ADV_TYPE = "ad_feed_gromore" //gromore

    //main gif
    const val MAIN_GIFT_ADV_TYPE = "gif" //通用
    const val KS_VIDEO_INFO_ID = ""
    const val KS_IMG_INFO_ID = ""
    const val KS_FULLVIDEO_INFO_ID = ""
    const val KS_EDIT_INFO_ID = ""
    const val HW_VIDEO_INFO_ID = ""
    const val HW_IMG_INFO_ID = ""
    const val HW_FULLVIDEO_INFO_ID = ""
    const val HW_EDIT_INFO_ID = ""

    const val HWS_SHARE_INFO_ID = ""
    const val KS_SHARE_INFO_ID = ""
    const val GDT_FULLVIDEO_INFO_ID = ""

    /**
     * The OR short-circuits, so when the splash "more" key is open the general splash key is never
     * queried.
     */
    fun getSpOpen(context: Context): Boolean {
        return (SMHolder.getInstance().isOpen(context, SPLASH_MORE_ADV_TYPE) ||
                SMHolder.getInstance().isOpen(context, SPLASH_ADV_TYPE))
    }

    /**
     * Only null triggers the fallback: if the "more" lookup returns an empty array, that empty
     * array is returned and the general key is not read.
     */
    fun getSpOrder(context: Context): Array<SMADVTypeEnum>? {
        var order = SMHolder.getInstance().getADVModeOrder(context, SPLASH_MORE_ADV_TYPE)
        if (order == null) {
            order = SMHolder.getInstance().getADVModeOrder(context, SPLASH_ADV_TYPE)
        }
        return order
    }

    fun getMainInteractionOpen(context: Context): Boolean {
        return (SMHolder.getInstance().isOpen(context, MAIN_INTERACTION_MORE_ADV_TYPE) ||
                SMHolder.getInstance().isOpen(context, MAIN_INTERACTION_ADV_TYPE))
    }

    /**
     * Uses the same fallback as getSpOrder, and returns null only when both lookups return null.
     */
    fun getMainInteractionOrder(context: Context): Array<SMADVTypeEnum>? {
        var order = SMHolder.getInstance().getADVModeOrder(context, MAIN_INTERACTION_MORE_ADV_TYPE)
        if (order == null) {
            order = SMHolder.getInstance().getADVModeOrder(context, MAIN_INTERACTION_ADV_TYPE)
        }
        return order
    }

    fun getFullVideoOpen(context: Context): Boolean {
        return (SMHolder.getInstance().isOpen(context, FULLVIDEO_MORE_ADV_TYPE) ||
                SMHolder.getInstance().isOpen(context, FULLVIDEO_ADV_TYPE))
    }

    fun getFullVideoOrder(context: Context): Array<SMADVTypeEnum>? {
        var order = SMHolder.getInstance().getADVModeOrder(context, FULLVIDEO_MORE_ADV_TYPE)
        if (order == null) {
            order = SMHolder.getInstance().getADVModeOrder(context, FULLVIDEO_ADV_TYPE)
        }
        return order
    }

    /**
     * Half-screen has an order helper here but no matching open helper.
     */
    fun getHalfScreenOrder(context: Context): Array<SMADVTypeEnum>? {
        var order = SMHolder.getInstance().getADVModeOrder(context, HALFSCREEN_MORE_ADV_TYPE)
        if (order == null) {
            order = SMHolder.getInstance().getADVModeOrder(context, HALFSCREEN_ADV_TYPE)
        }
        return order
    }

    /**
     * Reads LIST_VIDEO_MORE_ADV_TYPE and LIST_VIDEO_ADV_TYPE; AD_FEED_ADV_TYPE and
     * AD_FEED_MORE_ADV_TYPE are not consulted by this method.
     */
    fun getADFeedOpen(context: Context): Boolean {
        return (SMHolder.getInstance().isOpen(context, LIST_VIDEO_MORE_ADV_TYPE) ||
                SMHolder.getInstance().isOpen(context, LIST_VIDEO_ADV_TYPE))
    }

    //头条广告id
    const val JRTT_AD_FEED_ID = ""//信息流 ad
    const val JRTT_FULLVIDEO_HOT_ID = "YOUR_JRTT_FULLVIDEO_HOT_ID"//激励
    const val JRTT_HALF_SCREEN_ID = "YOUR_JRTT_HALF_SCREEN_ID"//半屏

    const val JRTT_MORE_AD_FEED_ID = ""//信息流 多个 ad
    const val JRTT_MORE_SPLASH_ID = "YOUR_JRTT_MORE_SPLASH_ID"//开屏 多个
    const val JRTT_MORE_HALF_SCREEN_ID = "YOUR_JRTT_MORE_HALF_SCREEN_ID"//半屏 多个
    const val JRTT_MORE_FULLVIDEO_HOT_ID = "YOUR_JRTT_MORE_FULLVIDEO_HOT_ID"//激励 多个
    const val JRTT_SPLASH_ID = "YOUR_JRTT_SPLASH_ID"//开屏 ad

    //华为广告id
    const val HW_SPLASH_ID = ""

    //KS广告id
    const val KS_SPLASH_ID = -1

    //GDT广告id
    const val GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID"
}
