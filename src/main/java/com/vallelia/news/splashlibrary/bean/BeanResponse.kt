/*
 * Holder filled by Gson whose list and map default to empty, so a reply that omits them needs no
 * null check.
 */
package com.vallelia.news.splashlibrary.bean

/** The splash server's reply (read with Gson): status 200 with the screens, or 4022044 (switch off). */
class BeanResponse {
    var statusCode = 0
    var errorMsg: String? = null
    var data: List<DataBean> = ArrayList()

    class DataBean {
        // Kotlin keeps the backing field name isAdIsOpen, so Gson reads it from that JSON key.
        var isAdIsOpen = false
        /** Self ad: mtType ("OPEN" opens mtUrl), mtImage, mtUrl, mtName, mtPackageName, mtIcon. */
        var oldSelfDataMap: Map<String, String> = HashMap()
        var adVid: String? = null
        var adSupportType: String? = null
        /** THREE_PARTY_SEQUENCE: "sequence", "showMode", "downloadMode" and the closing "self" ad. */
        var extendDataMap: Map<String, Any> = HashMap()
    }
}
