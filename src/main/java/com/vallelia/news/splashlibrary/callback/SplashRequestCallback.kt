/*
 * Called on the main thread with the raw reply or an error text.
 */
package com.vallelia.news.splashlibrary.callback

interface SplashRequestCallback {
    fun onFailure(errMsg: String)

    fun onSuccess(responseJson: String)
}
