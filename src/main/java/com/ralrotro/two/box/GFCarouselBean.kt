package com.ralrotro.two.box

/**
 * A carousel of the box server: where it shows (code), as what (adType "button" or "icon"), and its entries.
 */
class GFCarouselBean(val code: String = "", val adType: String = "", val cons: List<Con> = emptyList()) {
    /** An entry: the page it opens, how ("browser" or "webview"), and its picture (isgif 1: animated). */
    class Con(val h5url: String = "", val openType: String = "", val isgif: Int = 0, val iconPath: String = "")
}
