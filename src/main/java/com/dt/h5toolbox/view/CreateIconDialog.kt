/*
 * Shows the title, parsed as HTML, with two buttons. OK only calls back with true and leaves
 * closing to the callback, while cancel calls back with false and then dismisses. A null context
 * throws at construction.
 */
package com.dt.h5toolbox.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.widget.TextView

import com.dt.h5toolbox.R

/**
 * Asks whether to create a desktop shortcut; tells the callback the answer. Cancel also closes it.
 */
class CreateIconDialog(context: Context?, themeResId: Int, private val title: String,
                       private val onResult: (CreateIconDialog, Boolean) -> Unit) : Dialog(context!!, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.h5b_create_icon_dialog)
        // Each view is looked up with ?., so a layout without one of these ids simply skips it.
        findViewById<TextView>(R.id.create_icon_title)?.text = Html.fromHtml(title)
        findViewById<TextView>(R.id.create_icon_ok)?.setOnClickListener { onResult(this, true) }
        findViewById<TextView>(R.id.create_icon_cancel)?.setOnClickListener {
            onResult(this, false)
            dismiss()
        }
    }
}
