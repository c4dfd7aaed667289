/*
 * Application class that sets up the process and pins the font scale to 1.0. onCreate counts
 * launches in SharedPref, sets up SDKs only once "clock_first" is true, and registers a
 * ProcessLifecycleObserver that the activity callbacks keep told of the current screen. It then
 * starts ClockService and TimepieceService2 if they are not running, prepares ResourceHelper and
 * the notification router, and registers NetConfigProvider with XApi. The companion holds the
 * instance set in onCreate, so its accessors work only after that point.
 */
package com.zenvivel.dtclock

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import api.notifitbx.Router_Notifitbx
import cn.droidlover.xdroidmvp.cache.SharedPref
import cn.droidlover.xdroidmvp.net.NetError
import cn.droidlover.xdroidmvp.net.NetProvider
import cn.droidlover.xdroidmvp.net.RequestHandler
import cn.droidlover.xdroidmvp.net.XApi
import com.dalnolin.keepalive.KeepAlive
import com.ralrotro.beautify.center.BTCApplication
import com.zenvivel.dtclock.help.OemSettingsHelper
import com.zenvivel.dtclock.service.ClockService
import com.zenvivel.dtclock.service.TimepieceService2
import com.zenvivel.dtclock.thread.ThreadPool
import com.zenvivel.dtclock.utils.AdSdkInitializer
import com.zenvivel.dtclock.utils.ContextListener
import com.zenvivel.dtclock.utils.DirectoryHelper
import com.zenvivel.dtclock.utils.ServiceUtils
import com.zenvivel.umlibrary.UMPostUtils
import com.zenvivel.utils.UmengConfigUtils
import com.lzy.okgo.OkGo
import common.ResourceHelper
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class DTapps : BTCApplication() {

    /**
     * Created lazily on first use in onCreate. Excluded names are matched against the last dot
     * segment of localClassName, so they must be simple class names.
     */
    private val processObserver by lazy {
        ProcessLifecycleObserver(this).also {
            it.excludedActivities = arrayOf("SplashActivity", "FullVideoActivity", "TTFsEpVkActivity", "TTLPActivity","TastefulThemeActivity")
        }
    }


    companion object {
        private var appInstance: Application? = null

        @JvmStatic
        val application: Application?
            get() = appInstance

        /** Set while the user is walked through the system permission pages. */
        @JvmStatic
        var guiding = false
            private set

        /** How many times the app has started, counted in onCreate; Utils.initAd reads it. */
        @JvmStatic
        var sRunTimeForTTAD = 0
            private set

        /**
         * Throws through !! if called before onCreate sets appInstance. The application property
         * returns null in that case instead.
         */
        @JvmStatic
        fun getInstance(): Application = appInstance!!

        @JvmStatic
        fun getAppContext(): Context = appInstance!!.applicationContext

        @JvmStatic
        fun setGuideIng(guiding: Boolean) {
            this.guiding = guiding
        }
    }

    /**
     * Any fontScale other than 1.0 makes the resources reset to a default configuration before
     * they are returned. A system font scale of 1.3 is replaced by 1.0, so text ignores the user's
     * font size setting.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (res.configuration.fontScale != 1.0f) {
            val newConfig = Configuration()
            newConfig.setToDefaults()
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources runs the reset in getResources before the superclass handles the
        // change.
        if (newConfig.fontScale != 1.0f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        ContextListener().onAttach(this)
        appInstance = this
        // The stored count is incremented and written back, so the first launch yields 1, the next
        // 2, and so on.
        sRunTimeForTTAD = SharedPref.getInstance(this).getInt("run_time_tt_ad", 0) + 1
        SharedPref.getInstance(this).putInt("run_time_tt_ad", sRunTimeForTTAD)

        val key = UmengConfigUtils.getUmengKey(this)
        val channel = UmengConfigUtils.getUmengChannel(this)
        UMPostUtils.preInit(this, key, channel)

        // Until true is stored under "clock_first", the default false skips SDK and directory
        // setup.
        if (SharedPref.getInstance(this).getBoolean("clock_first", false)) {
            AdSdkInitializer.initSdks(this)
            DirectoryHelper.initDirectory(this)
        }

        // 注册热启动
        ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
        // Created and resumed events both overwrite currentActivityName. The observer therefore
        // sees the most recently resumed activity when the app returns to foreground.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                //将当前界面的名称传递给ProcessLifecycleObserver
                Log.e("onActivityCreated",activity?.localClassName)
                processObserver.currentActivityName = activity?.localClassName
            }

            override fun onActivityStarted(activity: Activity?) {
            }

            override fun onActivityResumed(activity: Activity?) {
                //将当前界面的名称传递给ProcessLifecycleObserver
                Log.e("onActivityResumed",activity?.localClassName)
                processObserver.currentActivityName = activity?.localClassName
            }

            override fun onActivityPaused(activity: Activity?) {
            }

            override fun onActivityStopped(activity: Activity?) {
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity?) {
            }

        })

        // The thread pool and the services start on every process creation, whatever the
        // "clock_first" flag holds.
        ThreadPool.startup()
        startServices()
        initNotification()
        OkGo.getInstance().init(appInstance)
        XApi.registerProvider(NetConfigProvider())

        if(!OemSettingsHelper.isHuawei()){
            KeepAlive.run(this)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    /**
     * Each service starts only if ServiceUtils reports it is not running. startService can throw,
     * for instance when background starts are not allowed, and such failures are swallowed so
     * onCreate does not crash.
     */
    fun startServices() {
        if (!ServiceUtils.isServiceRunning(this, "com.zenvivel.dtclock.service.ClockService")) {
            val clockServiceIntent = Intent(this, ClockService::class.java)
            clockServiceIntent.putExtra("start_from_app", true)
            try {
                startService(clockServiceIntent)
            } catch (ignored: Exception) {
            }

        }
        if (!ServiceUtils.isServiceRunning(this, "com.zenvivel.dtclock.service.TimepieceService2")) {
            val timepieceServiceIntent = Intent(this, TimepieceService2::class.java)
            try {
                startService(timepieceServiceIntent)
            } catch (ignored: Exception) {
            }

        }
    }

    fun initNotification() {
        // 提前准备需要用到的初始化
        val res: Resources = resources
        val context: Context = applicationContext
        ResourceHelper.init(res, context, packageName)

        if (Router_Notifitbx.getInstance() != null) {
            Router_Notifitbx.getInstance().boxVCode(50)
            Router_Notifitbx.getInstance().isHaveWeekDayNotifi(false)
        }
    }

    /**
     * Network settings for XApi use a 1000 ms connect timeout and a 3000 ms read timeout, with no
     * logging or progress dispatch and no cookie jar, handler or interceptors. handleError returns
     * false for every error.
     */
    class NetConfigProvider : NetProvider {

        override fun configHttps(builder: OkHttpClient.Builder) {
        }

        override fun configReadTimeoutMills(): Long {
            return 3000
        }

        override fun configLogEnable(): Boolean  = false

        override fun configHandler(): RequestHandler?  = null

        override fun dispatchProgressEnable(): Boolean = false

        override fun handleError(error: NetError): Boolean  = false

        override fun configConnectTimeoutMills(): Long = 1000

        override fun configCookie(): CookieJar?  = null

        override fun configInterceptors(): Array<Interceptor> = arrayOf()


    }



}
