/*
 * Shows a one-button dialog inflated through view binding. Its start button closes the dialog and
 * then calls DialogCallBack.onOk.
 */
package com.zenvivel.dtclock.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.zenvivel.clock.databinding.DialogRemoveLimitBinding

class RemoveLimitDialog(context: Context, var callback: DialogCallBack?) : Dialog(context) {

    private lateinit var binding: DialogRemoveLimitBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRemoveLimitBinding.inflate(layoutInflater)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // dismiss is called first, so the caller's onOk work starts after the dialog has been
        // asked to close. With a null callback, the button only closes the dialog.
        binding.btnStart.setOnClickListener {
            dismiss()
            callback?.onOk()
        }
    }

    interface DialogCallBack {
        fun onOk()
    }
}
