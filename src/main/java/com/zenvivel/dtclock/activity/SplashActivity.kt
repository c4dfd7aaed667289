/*
 * Shows the launch screen. On first run, the user must accept a privacy agreement dialog before
 * third-party SDK setup and the splash continue. After that, either a short half-screen countdown
 * or a full splash ad is shown through the switch-model splash view. The builder callbacks, the
 * ad-SDK retry runnable and the half-splash countdown all end in jumpWhenCanClick, which opens
 * MainActivity when isIcon is true and then finishes. The canJumpImmediately flag is shared with
 * onPause and onResume, so a jump requested while the activity is paused waits until it resumes.
 */
package com.zenvivel.dtclock.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import cn.droidlover.xdroidmvp.cache.SharedPref

import com.zenvivel.clock.R
import com.zenvivel.dtclock.adv.ADVConstant
import com.zenvivel.dtclock.utils.Utils
import com.zenvivel.dtcommon.privacy.AgreementDialog
import com.zenvivel.switchmodel.SMHolder
import com.zenvivel.switchmodel.splash.SMSplashCallBack
import com.zenvivel.switchmodel.splash.SplashViewBuilder
import com.zenvivel.toutiaolibrary.TTManagerHolder
import com.zenvivel.umlibrary.UMPostUtils
import com.tools.permissions.library.DOPermissions

/**
 * 启动页
 */
class SplashActivity : FragmentActivity(), DOPermissions.DOPermissionsCallbacks {

    private var mContainer: FrameLayout? = null

    /**
     * This is a two-phase jump gate. It is false while paused and before the first onResume.
     * jumpWhenCanClick navigates only when the flag is already true; otherwise it sets the flag
     * and waits for a later call or onResume.
     */
    var canJumpImmediately = false

    /**
     * Set by the first showsp call that takes the ad path, so later calls never post the ad
     * runnable a second time.
     */
    private var isShowed = false

    private var runnable: Runnable? = null

    /**
     * Counts the 300 ms retries already made while the ad SDK reported it was not initialized.
     */
    private var count = 0

    private var runnableHalfSplash: Runnable? = null

    /**
     * This array is empty, so the permission check and request in initPermissionAndShowSplash name
     * no permissions.
     */
    private val pers = arrayOf<String>()

    private var isIcon = true

    /**
     * Set when the half-screen countdown starts and passed to MainActivity as the isShowHalfSplash
     * extra.
     */
    private var isShowHalfSplash = false

    /**
     * Built at construction time. setSplashView attaches the container later, and the ad runnable
     * sets the display mode and order just before showing. Success, failure and click all lead to
     * jumpWhenCanClick, so every ad outcome moves toward leaving the splash.
     */
    private val builder =
        SplashViewBuilder(this)
            .setTtNativePosID("887655236")
            .setTtMoreNativePosID("102338371")
            .setTxNativePosID("1090701717122830")
            .setCountDownDuration(3)
            .setIsShowVip(false)
            .setCallBack(object : SMSplashCallBack {
                override fun onShow() {
                    UMPostUtils.onEvent(this@SplashActivity, "flash_show_in_app")
                }

                override fun onVipClick() {

                }

                override fun onSuccess() {
                    jumpWhenCanClick()
                }

                override fun onFailed() {
                    jumpWhenCanClick()
                }

                override fun onClick() {
                    jumpWhenCanClick()
                }
            })

    /**
     * Created with the no-argument constructor during activity construction, so it posts to the
     * main thread's looper. Both runnables are scheduled on it.
     */
    private val handler = Handler()

    /**
     * Countdown for the half-screen splash. Starting from 2, it causes a jump after about one
     * second (traced in showHalfSplashImg).
     */
    private var time = 2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)
        // A hot start from ProcessLifecycleObserver sends isIcon=false: the splash then just closes.
        isIcon = intent.getBooleanExtra("isIcon", true)
        // The container must be found before setSplashView runs, because that method hands it to
        // the builder.
        mContainer = findViewById(R.id.container)
        // The runnable must exist before showsp can post it, and the else branch below may call
        // showsp straight away.
        initRunnable()
        setSplashView()
        // 首次启动先弹出隐私协议
        if (!SharedPref.getInstance(this).getBoolean("clock_first", false)) {
            val agreementDialog =
                AgreementDialog(
                    this,
                    "  1. 友盟+SDK(com.umeng):我们的产品集成友盟+SDK，友盟+SDK需要收集您的设备Mac地址、唯一设备识别码" +
                            "（IMEI/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/ICCID）位置信息、网络信息（ssid、bssid）以提供统计分析服务，并通" +
                            "过地理位置校准报表数据准确性，提供基础反作弊能力。\n" +
                            "2.穿山甲SDK（com.bykv）:将收集您的设备信息：设备品牌、型号、" +
                            "软件系统版本、分辨率、网络信号强度、IP地址、设备语言、传感器信息等基础信息；AndroidID；设备标识符（如IMEI、OAID、IMSI、ICCID、GAID" +
                            "（仅GMS服务）、MEID、设备序列号build_serial，具体字段因软硬件版本不同而存在差异）；线网SSID名称、WiFi路由器MAC地址、设备的MAC地址；" +
                            "开发者应用名、应用包名、运行中的进程信息、版本号、应用前后台状态；对广告的展示、点击及转化等交互数据；如崩溃数据、性能数据。\n" +
                            "3.优量汇SDK(原名广点通:com.qq.e.ads，com.qq.e.comm)：个人信息类型：粗略位置信息、设备信息（如设备制造商、设备型号、操作系统版本等）、设备标识符（如IMEI、AndroidID、OAID、IDFA等）、应用信息（宿主应用的包名、版本号）、广告数据（如曝光、点击数据等）\n" +
                            "4.位置权限：内置天气信息功能需要位置权限以获取您所在位置的天气信息。\n" +
                            "5.存储权限（含SD卡 com.dtbus.ggs,com.zenvivel.dtclock,com.zenvivel.privacy）：为了存储闹钟信息以及其他时区时间功能可以正常使用，我们会申请存储权限。\n" +
                            "6.读取音频：实现用户自定义闹钟铃声功能。\n" +
                            "7.自启动、关联启动权限：为了设置的闹钟可以准时提醒，包括在应用退出之后依旧可以提醒，请开启自启动和关联启动权限，拒绝后将不再提醒。\n" +
                            "8.允许其他应用关联启动权限：为了设置的闹钟可以准时响，请开启允许其他应用关联启动权限，拒绝后将不再提醒。\n" +
                            "9.通知权限：为了提升闹钟报时准确率，请开启通知权限，拒绝后将不在提醒。\n" +
                            "10.网络访问权限：用于获取当前网络状态。\n" +
                            "11.获取WiFi状态：用于获取WiFi状态判断网络质量。\n" +
                            "12.应用程序列表信息：穿山甲SDK和优量汇SDK需要该权限提升广告效果。\n" +
                            "13.运行中的进程：穿山甲SDK和优量汇SDK需要该权限信息提升广告效果。\n" +
                            "14.陀螺仪传感器：穿山甲SDK和优汇量SDK需要该权限提升广告效果。\n" +
                            "15.加速度传感器：穿山甲SDK和优汇量SDK需要该权限提升广告效果。\n" +
                            "16.线性加速度传感器：穿山甲SDK和优汇量SDK需要该权限提升广告效果。\n" +
                            "17.剪切板:在文本输入中快速粘贴，比如在世界时钟中输入城市。\n" +
                            "                "
                )
            agreementDialog.setOkClick(object : AgreementDialog.OnBtnClickListener {
                override fun onOkClick() {
                    // Once this flag is stored, later launches skip the dialog and go directly to
                    // showsp.
                    SharedPref.getInstance(this@SplashActivity).putBoolean("clock_first", true)
                    Utils.initThirdSdk(this@SplashActivity)
                    initPermissionAndShowSplash()
                }

                override fun onUnOKClick() {
                    // Declining leaves the flag false, so the dialog appears again on the next
                    // launch.
                    SharedPref.getInstance(this@SplashActivity).putBoolean("clock_first", false)
                    val activityManager: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    activityManager.killBackgroundProcesses(packageName)
                }
            })
            agreementDialog.show()
        } else {
            // Returning users skip both the dialog and the permission step.
            showsp()
        }
    }

    /**
     * 设置开屏的 UI
     */
    private fun setSplashView() {
        builder.setViewGroup(mContainer)
        val smSplashImp = SMHolder.getInstance().getSplash()
        // The splash implementation comes from SMHolder. It builds the view here, but the view is
        // only shown when the ad runnable calls showSplashView.
        smSplashImp.createSplashView(builder)
    }

    /**
     * 权限请求的请求判断
     */
    private fun initPermissionAndShowSplash() {
        // Below Android 6.0 there are no runtime permissions, so the splash goes ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DOPermissions.getInstance()
                    .hasPermission(this, *pers)
            ) {
                showsp()
            } else {
                // Uses request code 11. The result comes back through onRequestPermissionsResult
                // and reaches showsp whether the permissions are granted or denied.
                DOPermissions.getInstance()
                    .getPermissions(this, "", 11, *pers)
            }
        } else {
            showsp()
        }
    }

    private fun showsp() {
        // When the "interaction" switch is on, the half-screen countdown replaces the ad splash,
        // and the ad runnable is not posted.
        if (SMHolder.getInstance().isOpen(this, "interaction")) {
            showHalfSplashImg()
        } else if (!isShowed) {
            isShowed = true
            // The 600 ms delay comes before the first check of whether the ad SDK is initialized.
            handler.postDelayed(runnable!!, 600)
        }
    }

    private fun initRunnable() {
        if (runnable == null) {
            runnable = Runnable {
                // While this returns false, the runnable reposts itself every 300 ms, up to five
                // times.
                if (TTManagerHolder.getInitSuccess()) {
                    val isOpen = ADVConstant.getSpOpen(applicationContext)
                    if(!isOpen){
                        Log.e("SplashActivity","SplashActivity IS OFF")
                    }
                    // With ads switched off, no order array is passed and the builder is put into
                    // logo-only mode.
                    val ordArr = if (isOpen) ADVConstant.getSpOrder(applicationContext) else null
                    builder.setOnlyShowLogoMode(!isOpen)
                    builder.setADVOrderArr(ordArr)
                    val instance = SMHolder.getInstance()
                    instance.splash.showSplashView()
                } else {
                    // 广告 SDK 尚未初始化完成时重试，超过次数后直接跳转
                    if (count >= 5) {
                        // After five retries (about 600 + 5 × 300 = 2100 ms), the flag is forced
                        // true so that the next call navigates at once instead of only marking.
                        canJumpImmediately = true
                        jumpWhenCanClick()
                    } else {
                        count++
                        handler.postDelayed(runnable!!, 300)
                    }
                }
            }
        }
    }

    /**
     * For the back key the && short-circuits, so super.onKeyDown is skipped and false is returned,
     * and Back does not leave the splash. Other keys go to super as usual.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //按返回键不会退出
        return event.keyCode != KeyEvent.KEYCODE_BACK
                && super.onKeyDown(keyCode, event)
    }

    /**
     * 第一次调用只做标记，再次调用时才跳转到主页
     */
    private fun jumpWhenCanClick() {
        if (canJumpImmediately) {
            // When launched with isIcon false, it only finishes and does not start MainActivity.
            if (isIcon) {
                val main = Intent(this, MainActivity::class.java)
                main.putExtra("isSplash", true)
                main.putExtra("isShowHalfSplash", isShowHalfSplash)
                startActivity(main)
            }
            finish()
        } else {
            canJumpImmediately = true
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first onResume the flag is false, so nothing happens here and the next line sets
        // it true; a later callback then jumps at once. If a callback fires while paused,
        // onPause's false means it only sets the flag, and this check performs the delayed jump on
        // return.
        if (canJumpImmediately)
            jumpWhenCanClick()
        canJumpImmediately = true
        UMPostUtils.onActivityResume(this)
    }

    override fun onPause() {
        super.onPause()
        // Stops navigation while the activity is not in the foreground; the next callback only
        // re-arms the flag.
        canJumpImmediately = false
        UMPostUtils.onActivityPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to DOPermissions. Both callbacks below continue to showsp, so a denial
        // does not block the splash.
        DOPermissions.getInstance().setRequestPermission(this, requestCode, permissions, grantResults)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        showsp()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        showsp()
    }

    /**
     * 展示半全屏
     */
    private fun showHalfSplashImg() {
        try {
            isShowHalfSplash = true
            runnableHalfSplash = Runnable {
                // Trace with time = 2: the first run, posted immediately, lowers it to 1 and
                // reposts after 1000 ms. The second run sees 1, removes the runnable and jumps, so
                // the half splash lasts about one second.
                if (time == 1) {
                    runnableHalfSplash?.let { handler.removeCallbacks(it) }
                    jumpWhenCanClick()
                } else {
                    time--
                    runnableHalfSplash?.let { handler.postDelayed(it, 1000) }
                }
            }
            runnableHalfSplash?.let { handler.post(it) }
        } catch (e: Exception) {
            // If setting up the countdown throws, the splash still tries to move on to the main
            // screen.
            e.printStackTrace()
            jumpWhenCanClick()
        }
    }

}
