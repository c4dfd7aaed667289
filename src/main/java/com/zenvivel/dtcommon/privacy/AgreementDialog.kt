/*
 * Builds a platform AlertDialog each time show is called, with a fixed Chinese title and button
 * labels around the caller's text. The listener is optional: without one the buttons still close
 * the dialog, and disagreeing still finishes the activity.
 */
package com.zenvivel.dtcommon.privacy

import android.app.Activity
import android.app.AlertDialog

/**
 * The privacy agreement asked for on first start: the given text with agree / disagree buttons.
 * It cannot be dismissed otherwise. Disagreeing closes the activity that asked.
 */
class AgreementDialog(private val activity: Activity, private val text: String) {

    interface OnBtnClickListener {
        fun onOkClick()

        fun onUnOKClick()
    }

    private var listener: OnBtnClickListener? = null

    fun setOkClick(listener: OnBtnClickListener) {
        this.listener = listener
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage(text)
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ -> listener?.onOkClick() }
            .setNegativeButton("不同意") { _, _ ->
                listener?.onUnOKClick()
                // Runs after onUnOKClick, so the listener still sees the activity alive.
                activity.finish()
            }
            .show()
    }
}
