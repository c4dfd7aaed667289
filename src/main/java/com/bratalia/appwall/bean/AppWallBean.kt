package com.bratalia.appwall.bean

/**
 * The app-wall server's reply: status 1 with the wall page's URL, or another status with a message.
 */
class AppWallBean(val status: Int = 0, val msg: String = "", val data: Data = Data()) {
    class Data(val url: String = "")
}
