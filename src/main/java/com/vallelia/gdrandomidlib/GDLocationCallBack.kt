/*
 * Start, success and error hooks, the error with a message.
 */
package com.vallelia.gdrandomidlib

/** Progress of fetching the AMap key list. */
interface GDLocationCallBack {
    fun onGetGDApiKey()

    fun onGetGDApiKeySuccess()

    fun onGetGDApiKeyError(msg: String)
}
