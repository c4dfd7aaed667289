package api.bean

import android.view.View

/** One native ad of the GDT library as the app reads it. */
interface API_TX_NativeBean {
    val title: String
    val desc: String
    val iconUrl: String
    val imgUrl: String
    val isAPP: Boolean
    val aPPStatus: Int
    val progress: Int
    val downloadCount: Long
    val aPPScore: Int
    val aPPPrice: Double

    fun onExposured(view: View)

    fun onClicked(view: View)
}
