package com.bratalia.appwall

/**
 * How the app wall's toolbar looks: colours ("#RRGGBB"), title, and its back and settings icons.
 */
class AppWallConfig {
    var backgroundColor = "#2E7DF6"
    var titleColor = "#FFFFFF"
    var title = "精品应用"
    var showBack = true
    var backIcon = R.drawable.ic_back
    var showSetting = true
    var settingIcon = R.drawable.ic_menu

    companion object {
        private val config = AppWallConfig()

        fun get(): AppWallConfig = config
    }
}
