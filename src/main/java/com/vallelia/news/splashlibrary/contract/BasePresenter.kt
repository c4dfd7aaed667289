/*
 * Presenter contract: attach a SplashDisplay, fetch ads, fall back to the cache, detach.
 */
package com.vallelia.news.splashlibrary.contract

abstract class BasePresenter {
    abstract fun attachView(viewBase: SplashDisplay)

    abstract fun detachView()

    abstract fun fetchSplashAds()

    abstract fun retryWithCache()
}
