/*
 * Four ways a splash can end: shown, skipped, tapped or failed.
 */
package com.vallelia.news.splashlibrary.callback

/** Outcome of the self-run splash. */
interface SplashCallback {
    fun onSuccess()

    fun onSkip()

    fun onClick()

    fun onFailed()
}
