/*
 * Builds a JSON request body that describes the app, the device and the network, with an IP string
 * supplied by the caller. getResult fills three nested beans and attaches them to a BeanResult,
 * then serializes the whole object with Gson. Any exception while gathering or serializing is
 * logged and makes the result null. getDeviceId is a helper that never returns null.
 */
package com.daldavel.library.bean

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import com.zenvivel.utils.AppUtils
import com.zenvivel.utils.DeviceUtils
import com.zenvivel.utils.NetworkUtils
import com.google.gson.Gson
import com.daldavel.library.R
import com.daldavel.library.util.SplashConfig

class JsonData {
  companion object {

    fun getResult(ip: String?, context: Context): String? {
      var resultString: String? = null
      try {
        val gson = Gson()
        val result = BeanResult()
        val mediaInfoBean = BeanResult.MediaInfoBean()
        val deviceInfoBean = BeanResult.DeviceInfoBean()
        val networkInfoBean = BeanResult.NetworkInfoBean()
        mediaInfoBean.userId = getDeviceId(context)
        mediaInfoBean.packageName = context.packageName
        // versionCode is stored as a string, and concatenating with "" converts whatever
        // getVersionCode returns.
        mediaInfoBean.versionCode = "" + AppUtils.getVersionCode(context)
        mediaInfoBean.sdkCode = SplashConfig.getSdkCode()
        mediaInfoBean.channelCode = AppUtils.getChannel(context)
        result.mediaInfo = mediaInfoBean
        deviceInfoBean.android_id = Settings.Secure.getString(context.contentResolver,
                                                              Settings.Secure.ANDROID_ID)
        deviceInfoBean.vendor = Build.MANUFACTURER
        deviceInfoBean.imei = DeviceUtils.getImei(context)
        deviceInfoBean.imsi = DeviceUtils.getImsi(context)
        deviceInfoBean.mac = DeviceUtils.getMac(context)
        deviceInfoBean.model = DeviceUtils.getModel()
        val rect = DeviceUtils.getScreenRect(context)
        // Height comes first, so a screen 1080 wide and 2340 tall gives "2340x1080".
        deviceInfoBean.screen_size = "" + rect.height() + "x" + rect.width()
        deviceInfoBean.os_version = "" + DeviceUtils.getOsVersion()
        deviceInfoBean.os = 1
        deviceInfoBean.device_type = DeviceUtils.getDeviceType(context)
        result.deviceInfo = deviceInfoBean
        // A null ip is sent as an empty string, so the ip field is always filled in.
        if (ip != null) {
          networkInfoBean.ip = ip
        } else {
          networkInfoBean.ip = ""
        }
        networkInfoBean.connetion_type = NetworkUtils.getNetworkType(context)
        result.networkInfo = networkInfoBean
        resultString = gson.toJson(result)
      } catch (e: Exception) {
        e.printStackTrace()
        Log.e(SplashConfig.getLogTag(),
              context.resources.getString(R.string.resulterror))
        return null
      }

      return resultString
    }

    private fun getDeviceId(context: Context): String {
      val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
      // Refused (SecurityException) on Android 10 and newer or without the phone-state permission.
      var deviceId = try { tm.deviceId } catch (e: SecurityException) { null }
      // A missing or refused id becomes "", so callers always get a non-null string.
      if (null == deviceId) deviceId = ""
      return deviceId
    }
  }


}
