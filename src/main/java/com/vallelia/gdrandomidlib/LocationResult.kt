/*
 * Mutable holder of one fix. Only lon and lat are fixed at construction; the rest are set later
 * and may stay null, 0, empty or false.
 */
package com.vallelia.gdrandomidlib

import com.amap.api.services.core.PoiItem

/** One location fix: longitude and latitude (3 decimals) with its address and nearby places. */
class LocationResult(val lon: String, val lat: String) {
    var name: String? = null
    var city: String? = null
    var country: String? = null
    var province: String? = null
    var district: String? = null
    /** m/s */
    var speed = 0f
    /** m, or "未知" when unknown */
    var altitude = ""
    var isInChina = false
    var poiList: ArrayList<PoiItem>? = null
}
