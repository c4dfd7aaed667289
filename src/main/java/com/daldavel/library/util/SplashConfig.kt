package com.daldavel.library.util

/** Version of the splash request format and the tag of its log lines. */
object SplashConfig {
  fun getSdkCode(): String = "1"

  fun getLogTag(): String = "DOSPLASH"
}
