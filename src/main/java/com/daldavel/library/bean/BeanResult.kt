package com.daldavel.library.bean

/** The splash request body JsonData builds (Gson). */
class BeanResult {
  var mediaInfo: MediaInfoBean? = null
  var deviceInfo: DeviceInfoBean? = null
  var networkInfo: NetworkInfoBean? = null

  class MediaInfoBean {
    var userId: String? = null
    var packageName: String? = null
    var versionCode: String? = null
    var sdkCode: String? = null
    var channelCode: String? = null
  }

  class DeviceInfoBean {
    var android_id: String? = null
    var vendor: String? = null
    var imei: String? = null
    var imsi: String? = null
    var mac: String? = null
    var model: String? = null
    var screen_size: String? = null
    var os_version: String? = null
    var os = 0
    var device_type = 0
  }

  class NetworkInfoBean {
    var ip: String? = null
    var connetion_type = 0
  }
}
