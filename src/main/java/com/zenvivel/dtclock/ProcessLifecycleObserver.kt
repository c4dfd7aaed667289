/*
 * Decides whether to relaunch a screen when the app comes back to foreground. onStop records the
 * time, and every onStart after the first calls launchOnHot. launchOnHot compares the time spent
 * in background with an interval from SMHolder and, unless the current activity is excluded,
 * starts SplashActivity or FullVideoActivity according to the mode. currentActivityName is set
 * from outside by activity lifecycle callbacks.
 */
package com.zenvivel.dtclock

import android.content.Intent
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenvivel.dtclock.activity.SplashActivity
import com.zenvivel.switchmodel.SMHolder

class ProcessLifecycleObserver(private val application: DTapps) : DefaultLifecycleObserver {
    private var lastStopTime: Long = 0

    // 创建一个变量来跟踪当前的Activity
    var currentActivityName: String? = null

    //不允许被拉起的页面名称
    var excludedActivities = arrayOf("SplashActivity")

    private      var hotIntervalSeconds = 1

    /**
     * Cleared by the first onStart, so only later starts count as returns from background.
     */
    private var firstStart  = true
    override fun onCreate(owner: LifecycleOwner) {

        Log.e("AppObserver","onCreate")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.e("AppObserver","onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.e("AppObserver","onResume")
    }

    override fun onStart(owner: LifecycleOwner) {

        if(firstStart){
            firstStart = false
        }else{
            launchOnHot()
        }

        Log.e("AppObserver","onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.e("AppObserver","onStop")
        lastStopTime = System.currentTimeMillis()
    }

    private fun launchOnHot() {
        try {
            val hotMode = SMHolder.getInstance().hotSplash.getHotMode(application)
            hotIntervalSeconds = SMHolder.getInstance().hotSplash.getHotIntervalTime(application)
            // Time in background is measured from the last onStop and truncated to whole seconds.
            // A relaunch needs that count to be strictly above a positive interval. With an
            // interval of 2, an absence of 2.9 s counts as 2 and does nothing, while 3.1 s
            // triggers it; an interval of 0 or less disables relaunching.
            val backgroundMillis = System.currentTimeMillis() - lastStopTime
            val backgroundSeconds = (backgroundMillis / 1000).toInt()
            //热启动
            if (backgroundSeconds > hotIntervalSeconds && hotIntervalSeconds > 0) {
                //防止在开屏和视频页面检测到点亮
                if (!currentActivityName.isNullOrEmpty()) {
                    // Reduces a name such as "activity.SplashActivity" to "SplashActivity" so it
                    // can be matched against excludedActivities.
                    val activityName = currentActivityName!!.split(".").lastOrNull()
                    if (activityName != null) {
                        if (!excludedActivities.contains(activityName)) {
                            // Mode 1 opens SplashActivity, mode 2 opens FullVideoActivity, and any
                            // other mode yields null so nothing starts. NEW_TASK is needed because
                            // the start comes from the Application context.
                            val intent = if (hotMode == 1) {
                                Intent(application, SplashActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    putExtra("isIcon",firstStart)  // 传递变量
                                }
                            } else if (hotMode == 2) {
                                Intent(application, FullVideoActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            } else null

                            intent?.let {
                                application.startActivity(it)
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
