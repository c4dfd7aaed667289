/*
 * Shows a numbered list of permissions and a button that sends the user on through
 * DialogCallBack.onGoSetting. The list text is built in onCreate from string resources and depends
 * on the maker and Android version checks in PermissionUtils.
 */
package com.zenvivel.dtclock.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.zenvivel.clock.R
import com.zenvivel.dtclock.guidePermission.PermissionUtils

class PermissionSureDialog(context: Context, var callback: DialogCallBack?) :
    Dialog(context) {

    var btnGoSetting: Button? = null
    var btnCannel: Button? = null
    var txtContent: TextView? = null
    var txtPermission: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_permission_sure)
        setCanceledOnTouchOutside(false)
        txtPermission = findViewById(R.id.txt_permission)
        btnGoSetting = findViewById(R.id.btn_go_setting)
        btnCannel = findViewById(R.id.txt_cannel)
        txtContent = findViewById(R.id.txt_content)
        btnCannel?.setOnClickListener { dismiss() }
        // The callback runs before dismiss, so the caller is notified while the dialog is still
        // showing.
        btnGoSetting?.setOnClickListener {
            callback?.onGoSetting()
            dismiss()
        }
        var message: String
        // Because && binds tighter than ||, the Oppo check counts only on Android 10 (Q) or later,
        // while Huawei, Vivo and Meizu match on any version. For example, an Oppo phone on Android
        // 9 falls to the else branch and gets all three items.
        if (PermissionUtils.isHuaWeiDevice() || PermissionUtils.isVivoDevice() || PermissionUtils.isMeiZuDevice() || PermissionUtils.isOppoDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            message = "1、" + context.getString(R.string.permission_float_view) + " \n\n"
            message += "2、" + context.getString(R.string.permission_auto_start) + " \n\n"
        } else {
            message = "1、" + context.getString(R.string.permission_float_view) + " \n\n"
            message += "2、" + context.getString(R.string.permission_auto_start) + " \n\n"
            message += "3、" + context.getString(R.string.permission_backrun) + " \n\n"
        }
        txtPermission?.text = message
    }

    interface DialogCallBack {
        fun onGoSetting()
    }
}
