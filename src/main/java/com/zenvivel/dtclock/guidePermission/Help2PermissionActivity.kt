/*
 * Shows a permission guide screen that walks the user through granting the overlay (floating
 * window) permission and opening a vendor-specific auto-start or background-run settings page. The
 * float button opens a guide dialog whose OK callback requests overlay permission. The auto-start
 * button picks a dialog by checking Huawei, then Oppo on Android 10+, then Vivo, and otherwise
 * falls back to a generic dialog; each dialog's OK opens a settings page and sets isJumpAutoStart.
 * updatePermissionStatus restyles the buttons from the live overlay permission and that flag, and
 * runs at the end of onCreate and on every onResume. The DTapps guide flag is set while the
 * activity exists, and back is blocked until overlay permission is granted.
 */
package com.zenvivel.dtclock.guidePermission

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.droidlover.xdroidmvp.cache.SharedPref
import com.zenvivel.clock.R
import com.zenvivel.clock.databinding.ActivityHuaweisettingBinding
import com.zenvivel.dtclock.DTapps
import com.zenvivel.dtclock.dialog.FindAndOpenDialog
import com.zenvivel.dtclock.dialog.HuaweiAutoStartGuideDialog
import com.zenvivel.dtclock.dialog.OppoAutoStartGuideDialog
import com.zenvivel.dtclock.dialog.VivoBackgroundRunGuideDialog
import com.zenvivel.dtclock.dialog.VivoFloatViewGuideDialog
import com.zenvivel.umlibrary.UMPostUtils

class Help2PermissionActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate, so every method that touches views depends on onCreate having run
     * first.
     */
    private lateinit var binding:ActivityHuaweisettingBinding
    var isHaveFloatView = false
    /**
     * Becomes true only when the user confirms an auto-start dialog, so it records that a settings
     * page was opened rather than any system state. It lives only in memory, so a recreated
     * activity starts again with false.
     */
    var isJumpAutoStart = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHuaweisettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UMPostUtils.onEvent(this, "guide_show")
        // Only Vivo devices get new step and hint texts; other devices keep the layout's own text.
        val isVivo = PermissionUtils.isVivoDevice()
        if (isVivo) {
            binding.txt2.text = "1.悬浮窗、自启动"
            binding.txt4.text = "2.允许后台运行"
            binding.txt41.text = "后台运行权限同样可以极大提升闹钟稳定性，强烈建议开启"
        }

        // Marks the guide as in progress for the app; onDestroy clears it.
        DTapps.setGuideIng(true)
        binding.startFloatBtn.setOnClickListener {
            UMPostUtils.onEvent(this, "guide_float_go_on_click")
            // Both branches end in the same askFloatPermissionByGuide call, so only the
            // explanatory dialog differs between Vivo and other devices.
            val isvivo = PermissionUtils.isVivoDevice()
            if (isvivo) {
                UMPostUtils.onEvent(this, "guide_vivo_float_auto_go_on_click")
                val vivoFloatViewGuideDialog =
                    VivoFloatViewGuideDialog(this, object : VivoFloatViewGuideDialog.DialogCallBack {
                        override fun onOk() {
                            PermissionUtils.askFloatPermissionByGuide(this@Help2PermissionActivity)
                        }
                    })
                vivoFloatViewGuideDialog.show()
            } else {
                val findAndOpenDialog = FindAndOpenDialog(this, object : FindAndOpenDialog.DialogCallBack {
                    override fun onOk() {
                        PermissionUtils.askFloatPermissionByGuide(this@Help2PermissionActivity)
                    }
                })
                findAndOpenDialog.show()
            }
        }
        binding.startAutoBackrunBtn.setOnClickListener {
            UMPostUtils.onEvent(this, "guide_auto_go_on_click")
            // Branch order matters: a device that passes the Huawei check never reaches the Oppo
            // or Vivo checks.
            val isHuaWei = PermissionUtils.isHuaWeiDevice()
            if (isHuaWei) {
                UMPostUtils.onEvent(this, "330ab_huawei_guide_auto_allow_go_on_click")
                HuaweiAutoStartGuideDialog(this, object : HuaweiAutoStartGuideDialog.DialogCallBack {
                    override fun onOk(index: Int) {
                        UMPostUtils.onEvent(
                            this@Help2PermissionActivity,
                            "330ab_huawei_guide_auto_allow_guide_go_on_click"
                        )
                        PermissionUtils.startAutoStartSetting(this@Help2PermissionActivity)
                        isJumpAutoStart = true
                    }
                }).show()
            } else {
                //oppo10、11、12使用新的oppo自启引导
                val isOppo =
                    PermissionUtils.isOppoDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                if (isOppo) {
                    UMPostUtils.onEvent(this, "guide_oppo10_11_12auto_allow_go_on_click")
                    OppoAutoStartGuideDialog(
                        this,
                        object : OppoAutoStartGuideDialog.DialogCallBack {
                            override fun onOk(index: Int) {
                                UMPostUtils.onEvent(
                                    this@Help2PermissionActivity,
                                    "guide_oppo10_11_12auto_allow_guide_go_on_click"
                                )
                                // Oppo opens the power manager page instead of the generic
                                // auto-start setting.
                                PermissionUtils.startOppoPowerManager(this@Help2PermissionActivity)
                                isJumpAutoStart = true
                            }
                        }).show()
                } else {
                    val isVivo = PermissionUtils.isVivoDevice()
                    if (isVivo) {
                        UMPostUtils.onEvent(this, "guide_vivo_allow_go_on_click")
                        val vivoBackgroundRunGuideDialog = VivoBackgroundRunGuideDialog(
                            this,
                            object : VivoBackgroundRunGuideDialog.DialogCallBack {
                                override fun onOk(index: Int) {
                                    UMPostUtils.onEvent(
                                        this@Help2PermissionActivity,
                                        "guide_vivo_allow_guide_go_on_click"
                                    )
                                    // Vivo opens its power settings page, matching the
                                    // background-run wording set in onCreate.
                                    PermissionUtils.startVivoPowerSetting(this@Help2PermissionActivity)
                                    isJumpAutoStart = true
                                }

                            })
                        vivoBackgroundRunGuideDialog.show()
                    } else {
                        // Devices matching no vendor reuse the Huawei dialog with the generic
                        // auto-start setting and send no analytics events.
                        val autoStartGuideDialog = HuaweiAutoStartGuideDialog(
                            this@Help2PermissionActivity,
                            object : HuaweiAutoStartGuideDialog.DialogCallBack {
                                override fun onOk(index: Int) {
                                    PermissionUtils.startAutoStartSetting(this@Help2PermissionActivity)
                                    isJumpAutoStart = true
                                }
                            }
                        )
                        autoStartGuideDialog.show()
                    }
                }
            }
        }
        binding.nextStep.setOnClickListener {
            // 关闭当前引导页面
            UMPostUtils.onEvent(this, "guide_next_click")
            finish()
        }
        // Paints the initial button states before the first onResume repaints them.
        updatePermissionStatus()
    }

    /**
     * Shared by the status refresh and back handling, so both rely on the same permission check.
     */
    fun isFloatViewOpen(): Boolean {
        return PermissionUtils.isFloatViewPermission(this)
    }

    fun updatePermissionStatus() {
        val floatOpen = isFloatViewOpen()
        // The success event fires on every refresh while permission is held, for example on each
        // resume. The preference is only ever written true here and is never reset in this code.
        if (floatOpen) {
            UMPostUtils.onEvent(this, "guide_float_on_succeed")
            binding.startFloatBtn.setBackgroundResource(R.drawable.green_radius_bg)
            binding.startFloatBtn.text = "已开启"
            SharedPref.getInstance(this).putBoolean("is_have_floatview", true)
        } else {
            binding.startFloatBtn.setBackgroundResource(R.drawable.blue_radius_bg)
            binding.startFloatBtn.text = "去开启"
        }
        // The auto-start button reflects only whether a settings page was opened, so it turns
        // green even if the user changed nothing there.
        if (isJumpAutoStart) {
            binding.startAutoBackrunBtn.setBackgroundResource(R.drawable.green_radius_bg)
            binding.startAutoBackrunBtn.text = "已开启"
        } else {
            binding.startAutoBackrunBtn.setBackgroundResource(R.drawable.blue_radius_bg)
            binding.startAutoBackrunBtn.text = "去开启"
        }
        // The permission is queried again rather than reusing floatOpen. The next button turns
        // blue once overlay permission is granted.
        if (isFloatViewOpen()) {
            binding.nextStep.setBackgroundResource(R.drawable.blue_radius_bg)
        } else {
            binding.nextStep.setBackgroundResource(R.drawable.gray_radius_bg)
        }
    }


    override fun onResume() {
        super.onResume()
        // 返回或从权限页申请回来，都会走到这里，刷新权限状态
        updatePermissionStatus()
    }

    override fun onBackPressed() {
        // 未开启悬浮窗权限时不允许返回
        val isSystemAlertWindow = isFloatViewOpen()
        // When permission is missing, the press is simply swallowed. The next button remains the
        // way out.
        if (isSystemAlertWindow) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super, so the guide flag stays set until the activity is fully torn down.
        DTapps.setGuideIng(false)
    }
}
