/*
 * A fixed value; no setting or server reply changes it.
 */
package com.vallelia.news.splashlibrary.util

object SplashUtils {
    /** How long an SDK splash may take to load, in ms. */
    fun getFetchTimeout(): Int = 3000
}
