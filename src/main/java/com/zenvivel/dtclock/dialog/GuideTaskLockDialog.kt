/*
 * Shows a guide dialog that asks the user to lock the app in the background, choosing the
 * instruction text and picture from the device checks in PermissionUtils. Confirming records an
 * event, notifies the optional callback, and then closes the dialog.
 */
package com.zenvivel.dtclock.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.zenvivel.clock.R
import com.zenvivel.clock.databinding.DialogGuideTaskLockBinding
import com.zenvivel.dtclock.guidePermission.PermissionUtils
import com.zenvivel.umlibrary.UMPostUtils

class GuideTaskLockDialog(context: Context, var callback: DialogCallBack?) : Dialog(context) {
    private lateinit var binding: DialogGuideTaskLockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogGuideTaskLockBinding.inflate(layoutInflater)

        // A transparent window background replaces the platform dialog frame, so only the inflated
        // layout's own shapes show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // The checks run in order and the first match wins. On a device that matches none, the
        // layout's default text and image stay.
        if (PermissionUtils.isVivoDevice() || PermissionUtils.isHuaWeiDevice()) {
            binding.txtContent.text = "为了进一步提升闹钟稳定性，请锁定后台 \n 菜单中下拉应用锁定后台"
            binding.imgHelp.setImageResource(R.drawable.huawei_lock)
        } else if (PermissionUtils.isOppoDevice()) {
            binding.txtContent.text = "为了进一步提升闹钟稳定性，请锁定后台 \n 点击右上角，再点击锁定"
            binding.imgHelp.setImageResource(R.drawable.oppo_lock)
        } else if (PermissionUtils.isXiaomiDevice()) {
            binding.txtContent.text = "为了进一步提升闹钟稳定性，请锁定后台 \n 长按菜单中应用，点击锁定"
            binding.imgHelp.setImageResource(R.drawable.xiaomi_lock)
        }
        binding.btnStart.setOnClickListener(View.OnClickListener {
            // Records the event first, calls onOk with the dialog still showing, and dismisses
            // last, which is the reverse of the order in FindAndOpenDialog.
            UMPostUtils.onEvent(context, "lock_ok_click")
            if (callback != null) {
                callback!!.onOk()
            }
            dismiss()
        })
    }

    interface DialogCallBack {
        fun onOk()
    }
}
