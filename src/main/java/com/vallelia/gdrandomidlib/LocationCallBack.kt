/*
 * Delivers either a LocationResult or an error code with its message.
 */
package com.vallelia.gdrandomidlib

interface LocationCallBack {
    fun onLocation(result: LocationResult)

    fun onLocationError(code: Int, msg: String)
}
