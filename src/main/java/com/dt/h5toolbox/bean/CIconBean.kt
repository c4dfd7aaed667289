package com.dt.h5toolbox.bean

/**
 * A tool of the toolbox page that can get a desktop shortcut: its name, icon URL, page URL and id.
 */
class CIconBean(var name: String = "", var icon: String = "", var url: String = "", var id: String = "")
