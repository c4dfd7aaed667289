/*
 * Shows a borderless dialog that ignores touches outside it. Its only content is the message
 * passed in at construction.
 */
package com.zenvivel.dtclock.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.zenvivel.clock.R

class LoadingDialog(context: Context, var msg: String) : Dialog(context) {
    var callback: DialogCallBack? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)
        val msgText = findViewById<TextView>(R.id.msgText)
        // msg is read only here, so changing it after the dialog's views are created does not
        // update the text on screen.
        msgText.setText(msg)
    }

    interface DialogCallBack {
        fun onOk()
    }
}
