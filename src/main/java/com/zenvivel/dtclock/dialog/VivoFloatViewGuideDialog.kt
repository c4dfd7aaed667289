/*
 * Shows a one-button guide dialog inflated through view binding, with a transparent window
 * background. Tapping start closes the dialog and then notifies the caller through
 * DialogCallBack.onOk.
 */
package com.zenvivel.dtclock.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.zenvivel.clock.databinding.DialogVivoFloatviewGuideBinding

class VivoFloatViewGuideDialog(context: Context, var callback: DialogCallBack?) :
    Dialog(context) {

    private lateinit var binding: DialogVivoFloatviewGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogVivoFloatviewGuideBinding.inflate(layoutInflater)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // The dialog is dismissed before onOk runs. If callback is null, the tap only closes the
        // dialog.
        binding.btnStart.setOnClickListener {
            dismiss()
            callback?.onOk()
        }
    }

    interface DialogCallBack {
        fun onOk()
    }
}
