/*
 * Guides the user through granting the floating-window (overlay) permission, auto-start and
 * background-run exemptions, each behind its own button. Each click handler logs an analytics
 * event, usually shows a confirmation dialog, and on OK calls PermissionUtils to open the matching
 * system settings screen. Auto-start and background run also set a jump flag. On every resume,
 * updatePermissionStatus repaints the buttons. The floating button follows the real permission
 * check, while the other two follow only those jump flags, which live only in this activity
 * instance.
 */
package com.zenvivel.dtclock.guidePermission

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.droidlover.xdroidmvp.cache.SharedPref
import com.zenvivel.clock.R
import com.zenvivel.clock.databinding.ActivityGeneralSettingBinding
import com.zenvivel.dtclock.DTapps
import com.zenvivel.dtclock.dialog.FindAndOpenDialog
import com.zenvivel.dtclock.dialog.OppoBackgroundRunGuideDialog
import com.zenvivel.dtclock.dialog.RemoveLimitDialog
import com.zenvivel.umlibrary.UMPostUtils

class Help3PermissionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGeneralSettingBinding
    /**
     * Set once the auto-start settings screen has been launched. Nothing checks that the user
     * enabled anything, yet the button turns green on the next repaint.
     */
    var isJumpAutoStart = false
    /**
     * Set when the Oppo power manager or white-list screen is launched, or when the Xiaomi dialog
     * is shown.
     */
    var isJumpBackgroundRun = false

    /**
     * When true, isFloatViewOpen skips the system permission check.
     */
    var isHaveFloatView = false;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGeneralSettingBinding.inflate(layoutInflater)
        // Marks the guide as running for the app until onDestroy clears it.
        DTapps.setGuideIng(true)
        val rootView: View = binding.root
        setContentView(rootView)
        val activity = this
        UMPostUtils.onEvent(this,"guide_show")

        binding.startFloatBtn.setOnClickListener {
            UMPostUtils.onEvent(activity,"guide_float_go_on_click")
            FindAndOpenDialog(activity, object : FindAndOpenDialog.DialogCallBack {
                override fun onOk() {
                    PermissionUtils.startFloatViewPermission(activity)
                }
            }).show()
        }

        binding.startAutostartBtn.setOnClickListener {
            UMPostUtils.onEvent(activity,"guide_auto_go_on_click")
            // Oppo devices on Android 8.1 (O_MR1) or newer log an extra event here and again when
            // the dialog's OK is pressed.
            if (PermissionUtils.isOppoDevice()&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1){
                UMPostUtils.onEvent(activity,"guide_oppo8_9auto_go_on_click")
            }
            FindAndOpenDialog(activity, object : FindAndOpenDialog.DialogCallBack {
                override fun onOk() {
                    if (PermissionUtils.isOppoDevice()&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1){
                        UMPostUtils.onEvent(activity,"guide_oppo8_9auto_guide_go_on_click")
                    }
                    UMPostUtils.onEvent(activity,"guide_auto_guide_go_on_click")
                    PermissionUtils.startAutoStartSetting(activity)
                    isJumpAutoStart = true
                }
            }).show()
        }

        binding.startBackgroundBtn.setOnClickListener {
            UMPostUtils.onEvent(activity,"guide_allow_go_on_click")
            // Oppo 8.1+ shows a guide dialog first, and older Oppo opens the white list directly.
            // Xiaomi shows a remove-limit dialog. Any other device logs only the click event, and
            // its button stays blue.
            if (PermissionUtils.isOppoDevice()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    UMPostUtils.onEvent(activity,"guide_oppo8_9allow_go_on_click")
                    val dialog = OppoBackgroundRunGuideDialog(activity,object:OppoBackgroundRunGuideDialog.DialogCallBack{
                        override fun onOk(index: Int) {
                            UMPostUtils.onEvent(activity,"guide_oppo8_9allow_guide_go_on_click")
                            PermissionUtils.startOppoPowerManager(activity)
                            isJumpBackgroundRun = true
                        }

                    })
                    dialog.show()
                } else {
                    PermissionUtils.startWhiteList(activity)
                    isJumpBackgroundRun = true
                }

            } else if (PermissionUtils.isXiaomiDevice()) {
                val removeLimitDialog = RemoveLimitDialog(activity, object : RemoveLimitDialog.DialogCallBack {
                    override fun onOk() {
                        PermissionUtils.startXiaoMiBackRun(activity)
                    }
                })
                removeLimitDialog.show()
                // Set as soon as the dialog is shown, whether or not the user then presses OK.
                isJumpBackgroundRun = true
            }
        }

        binding.nextStep.setOnClickListener {
            UMPostUtils.onEvent(activity,"guide_next_click")
            finish()
        }

        // onResume runs right after this and repaints again, so the first launch paints twice.
        updatePermissionStatus()
    }

    fun isFloatViewOpen(): Boolean{
        if (isHaveFloatView){
            return true
        }else{
            return PermissionUtils.isFloatViewPermission(this)
        }
    }

    /**
     * A finished step gets the green background with the enabled label, and an unfinished one gets
     * blue with the go-enable label. A granted overlay permission is also written to SharedPref as
     * is_have_floatview on every call.
     */
    fun updatePermissionStatus() {
        if (isFloatViewOpen()) {
            UMPostUtils.onEvent(this,"guide_float_on_succeed")
            binding.startFloatBtn.setBackgroundResource(R.drawable.green_radius_bg)
            binding.startFloatBtn.text = "已开启"
            SharedPref.getInstance(this).putBoolean("is_have_floatview",true)
        } else {
            binding.startFloatBtn.setBackgroundResource(R.drawable.blue_radius_bg)
            binding.startFloatBtn.text = "去开启"
        }
        if (isJumpAutoStart) {
            binding.startAutostartBtn.setBackgroundResource(R.drawable.green_radius_bg)
            binding.startAutostartBtn.text = "已开启"
        } else {
            binding.startAutostartBtn.setBackgroundResource(R.drawable.blue_radius_bg)
            binding.startAutostartBtn.text = "去开启"
        }
        if (isJumpBackgroundRun) {
            binding.startBackgroundBtn.setBackgroundResource(R.drawable.green_radius_bg)
            binding.startBackgroundBtn.text = "已开启"
        } else {
            binding.startBackgroundBtn.setBackgroundResource(R.drawable.blue_radius_bg)
            binding.startBackgroundBtn.text = "去开启"
        }

        // Only the background changes here: blue with overlay permission, gray without. The
        // nextStep listener itself does not check the permission.
        if (isFloatViewOpen()) {
            binding.nextStep.setBackgroundResource(R.drawable.blue_radius_bg)
        } else {
            binding.nextStep.setBackgroundResource(R.drawable.gray_radius_bg)
        }
    }

    /**
     * Runs when the user comes back from a system settings screen, so newly granted permissions
     * show at once.
     */
    override fun onResume() {
        super.onResume()
        updatePermissionStatus()
    }

    /**
     * Without overlay permission the back press is ignored, so back cannot close the guide.
     */
    override fun onBackPressed() {
        if (isFloatViewOpen()) {   //必须具备悬浮窗权限才能继续
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DTapps.setGuideIng(false)
    }
}
