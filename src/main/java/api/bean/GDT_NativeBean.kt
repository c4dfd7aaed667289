/*
 * Adapts a NativeADDataRef to the API_TX_NativeBean interface by passing every property read and
 * both view callbacks straight to the wrapped reference. Each getter reads the reference on every
 * access and caches nothing.
 */
package api.bean

import android.view.View
import com.qq.e.ads.nativ.NativeADDataRef

/**
 * nativeGDTDataRef is a var, so assigning a new reference sends all later reads and callbacks to
 * that object.
 */
class GDT_NativeBean(var nativeGDTDataRef: NativeADDataRef) : API_TX_NativeBean {
    override val title: String
        get() = nativeGDTDataRef.title

    override val desc: String
        get() = nativeGDTDataRef.desc

    override val iconUrl: String
        get() = nativeGDTDataRef.iconUrl

    override val imgUrl: String
        get() = nativeGDTDataRef.imgUrl

    override val isAPP: Boolean
        get() = nativeGDTDataRef.isAPP

    override fun onExposured(view: View) {
        nativeGDTDataRef.onExposured(view)
    }

    override fun onClicked(view: View) {
        nativeGDTDataRef.onClicked(view)
    }

    override val aPPStatus: Int
        get() = nativeGDTDataRef.aPPStatus

    override val progress: Int
        get() = nativeGDTDataRef.progress

    override val downloadCount: Long
        get() = nativeGDTDataRef.downloadCount

    override val aPPScore: Int
        get() = nativeGDTDataRef.aPPScore

    override val aPPPrice: Double
        get() = nativeGDTDataRef.aPPPrice
}
