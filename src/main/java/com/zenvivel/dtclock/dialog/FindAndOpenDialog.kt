/*
 * Shows a borderless confirmation dialog with one start button. Tapping the button closes the
 * dialog and then notifies the optional callback. Touches outside the dialog do not close it.
 */
package com.zenvivel.dtclock.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.zenvivel.clock.databinding.DialogFindClockBinding

class FindAndOpenDialog(context: Context, var callback: DialogCallBack?) : Dialog(context) {
    private lateinit var binding: DialogFindClockBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DialogFindClockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Dismisses before calling onOk, so any work in onOk starts with this dialog already
        // closed. With a null callback, the tap only closes the dialog.
        binding.btnStart.setOnClickListener(View.OnClickListener {
            dismiss()
            if (callback != null) {
                callback!!.onOk()
            }
        })
    }

    interface DialogCallBack {
        fun onOk()
    }
}
