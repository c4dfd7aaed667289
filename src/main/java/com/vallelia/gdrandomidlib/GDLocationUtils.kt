/*
 * Wraps the AMap location and POI search SDKs in one shared object that turns each location fix
 * into a LocationResult for a LocationCallBack. Callers must call init first, which records
 * privacy consent and picks the SDK API key, then initLocation to build the client, then
 * startLocation. Each successful fix goes through locationListener, optionally through an
 * asynchronous POI search, and then to mCallback. The key can be drawn at random from a
 * comma-joined id list that getGDApiKey downloads into SharedPreferences and getRandomId reads
 * back.
 */
package com.vallelia.gdrandomidlib

import android.content.Context
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.location.CoordinateConverter
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.zenvivel.utils.NetWorkUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.json.JSONArray
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random

/**
 * 单例模式的高德定位实现
 *
 */
class GDLocationUtils private constructor() {

    /**
     * SharedPreferences file and key where getGDApiKey stores the comma-joined id list and getId
     * reads it back.
     */
    private val PREFS_FILE = "gdlib_tools_config"
    private val GD_ID = "gd_id"

    /**
     * Set only by init; initLocation and startLocation return early while it is null, and
     * getRandomId, getId and the download callback dereference it with !!.
     */
    private var mContext: Context? = null

    //声明AMapLocationClient类对象
    private var mLocationClient: AMapLocationClient? = null

    /**
     * Replaced on every POI lookup, so only the most recent search object is held.
     */
    private var poiSearch: PoiSearch? = null

    //声明AMapLocationClientOption对象
    private var mLocationOption: AMapLocationClientOption? = null

    //定位回调
    private var mCallback: LocationCallBack? = null

    /**
     * Receives the start, success and error notifications of the key download; may be null, so
     * every call is null-safe.
     */
    private var mGDLocationCallBack: GDLocationCallBack? = null

    /**
     * Keeps the last nonzero altitude as text; cleared only when the location client is first
     * built.
     */
    private var altitude: String = ""

    /**
     * 定位结果监听
     */
    private val locationListener: AMapLocationListener = AMapLocationListener { location ->
        if (null == location) return@AMapLocationListener
        // Coordinates are rounded away from zero to three decimals, e.g. 116.39741 becomes
        // "116.398" and -73.9851 becomes "-73.986".
        if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
            //errCode等于0代表定位成功，其他的为定位失败
            val lo = BigDecimal(location.longitude)
                .setScale(3, RoundingMode.UP).toString()
            val la = BigDecimal(location.latitude)
                .setScale(3, RoundingMode.UP).toString()
            val result = LocationResult(lo, la)
            result.name = location.poiName
            result.city = location.city
            result.country = location.country
            result.province = location.province
            //区
            result.district = location.district

            //速度，米/秒
            result.speed = location.speed
            //米
            if (location.altitude.toString() == "0.0") {
                // An exact zero altitude is reported as 未知, and the altitude field keeps its
                // previous value.
                result.altitude = "未知"
            } else {
                result.altitude = location.altitude.toString()
                altitude = location.altitude.toString()
            }
            // isInChina reflects whether AMap coordinate data is available for this point.
            result.isInChina = CoordinateConverter.isAMapDataAvailable(
                location.latitude,
                location.longitude
            )
            // With POI enabled, the callback is deferred until the asynchronous search in
            // getPoiData finishes, so results arrive later than the fix.
            if (mNeedPoi) {
                getPoiData(
                    location.longitude,
                    location.latitude,
                    location.poiName,
                    location.city,
                    result
                )
            } else {
                if (mCallback != null) mCallback!!.onLocation(result)
            }


        } else {
            //定位失败
            Log.e(
                "Location",
                "ErrCode:" + location.errorCode + ", errInfo:" + location.errorInfo
            )
            // Failures pass the SDK error code and message straight to the callback; no POI search
            // is made.
            if (mCallback != null) mCallback!!.onLocationError(
                location.errorCode,
                location.errorInfo
            )
        }
    }

    /**
     * Read when each fix arrives, so the value from the most recent initLocation call applies even
     * to an existing client.
     */
    private var mNeedPoi: Boolean = false

    /**
     * 初始化定位
     *
     * @param isOnceLocation 是否仅定位一次
     * @param needPoi        是否请求周围信息
     * @param callback       定位回调
     */
    fun initLocation(isOnceLocation: Boolean, needPoi: Boolean, callback: LocationCallBack) {
        // Without init there is no context to build the client with, so nothing is set up.
        if (null == mContext) {
            Log.e("GDLocationUtils", "未调用init()初始化")
            return
        }
        // These two are replaced on every call, but the options below apply only when the client
        // is first built; a later call with a different isOnceLocation has no effect until destroy
        // clears the client.
        mNeedPoi = needPoi
        mCallback = callback
        //只有在第一次调用的时候进行初始化
        if (null == mLocationClient) {
            // 初始化定位
            mLocationClient = AMapLocationClient(mContext)
            // 设置定位回调监听
            mLocationClient?.setLocationListener(locationListener)
            //初始化AMapLocationClientOption对象
            mLocationOption = AMapLocationClientOption()
            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            // 设置定位间隔,单位毫秒
            if (!isOnceLocation) mLocationOption?.setInterval(3000)
            //设置是否只定位一次
            mLocationOption?.setOnceLocation(isOnceLocation)
            // Address lookup fills city, province, district and poiName, which getPoiData uses as
            // its search keyword and city.
            mLocationOption?.isNeedAddress = true
            // 给定位客户端对象设置定位参数
            mLocationClient?.setLocationOption(mLocationOption)
            altitude = ""
        }
    }


    /**
     * 初始化
     */
    fun init(
        context: Context,
        needRandomId:Boolean,
        defaultKey :String,
        callBack: GDLocationCallBack?
    ) {
        // Privacy consent is recorded for both the location and search services before any client
        // or search is created.
        mContext = context
        mGDLocationCallBack = callBack
        AMapLocationClient.updatePrivacyShow(mContext, true, true)
        AMapLocationClient.updatePrivacyAgree(mContext, true)
        ServiceSettings.updatePrivacyShow(mContext, true, true)
        ServiceSettings.updatePrivacyAgree(mContext, true)

        // Without random ids the given defaultKey is always used.
        if (!needRandomId){
            AMapLocationClient.setApiKey(defaultKey)
        }else{
            if (NetWorkUtils.isNetworkAvailable(mContext)){
                // The download reports back through callbacks, so the id read next comes from a
                // list stored earlier; with nothing stored yet, defaultKey is used.
                getGDApiKey()
                val randomId = getRandomId()

                if (!randomId.isNullOrEmpty()){
                    AMapLocationClient.setApiKey(randomId)
                }else{
                    AMapLocationClient.setApiKey(defaultKey)
                }
            }else{
                AMapLocationClient.setApiKey(defaultKey)
            }
        }
    }


    /**
     * Picks one id uniformly from the stored list, e.g. "k1,k2,k3" yields k1, k2 or k3; an empty
     * stored string returns null.
     */
    private fun getRandomId(): String? {
        val ids = getId(mContext!!)
        val list = if (ids.isNotEmpty()){
            ids.split(",")
        }else null

        return if (!list.isNullOrEmpty()) {
            list[Random().nextInt(list.size)]
        } else {
            null
        }
    }

    /**
     * 开始定位
     */
    fun startLocation() {
        if (null == mContext) {
            Log.e("GDLocationUtils", "未调用init()初始化")
            return
        }
        // Does nothing until initLocation has built the client.
        mLocationClient?.startLocation()
    }

    /**
     * 停止定位
     */
    fun stopLocation() {
        mLocationClient?.stopLocation()
    }

    /**
     * 销毁
     */
    fun destroy() {
        // Clearing client and options lets the next initLocation rebuild them with fresh settings.
        mLocationClient?.onDestroy()
        mLocationClient = null
        mLocationOption = null
    }

    private fun getPoiData(
        longitude: Double,
        latitude: Double,
        name: String,
        city: String,
        result: LocationResult
    ) {
        // Searches for the fix's POI name in its city, limited to 200 metres around the fix, first
        // page of 20.
        try {
            val query =
                PoiSearch.Query(name, "", city)
            query.pageSize = 20
            query.pageNum = 0
            poiSearch = PoiSearch(mContext, query)
            poiSearch?.bound = PoiSearch.SearchBound(
                LatLonPoint(
                    latitude, longitude
                ), 200
            )
            poiSearch?.setOnPoiSearchListener(object :
                PoiSearch.OnPoiSearchListener {
                override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
                    // The result code is not checked; poiList is only set when the search returned
                    // items, and the callback fires either way.
                    if (!poiResult?.pois.isNullOrEmpty()) result.poiList = poiResult!!.pois
                    if (mCallback != null) mCallback!!.onLocation(result)
                }

                // Single-item lookups also deliver the result unchanged.
                override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {
                    if (mCallback != null) mCallback!!.onLocation(result)
                }
            })
            poiSearch?.searchPOIAsyn()
        } catch (e: AMapException) {
            // If setting up the search throws, the exception is only printed and no location
            // callback is made for this fix.
            e.printStackTrace()
        }
    }


    private fun getId(context: Context): String {
        val id = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .getString(GD_ID, "")

        // getString is given "" as default, so a missing key yields an empty string.
        return id!!
    }

    private fun setId(context: Context, ids: String) {
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .edit()
            .putString(GD_ID, ids)
            .apply()
    }

    /**
     * Downloads a JSON array of {pkgName, locationIds:[{id}]} entries and stores the ids listed
     * for this app's package name.
     */
    private fun getGDApiKey() {

        // Notified before the request is sent.
        mGDLocationCallBack?.onGetGDApiKey()

        // The system property gd.config.url points the request at another server (runs and tests).
        OkGo.get<String>(System.getProperty("gd.config.url", "https://config.example/json/config.json"))
            .cacheMode(CacheMode.NO_CACHE)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    try {
                        val data = response?.body()
                        if (data != null) {
                            val array = JSONArray(data)
                            val length = array.length()
                            if (length > 0) {
                                for (i in 0 until length) {
                                    val pkgName = array.getJSONObject(i).getString("pkgName")
                                    // Only the first entry whose pkgName equals this app's package
                                    // name is used; with no match nothing is stored and no success
                                    // or error callback is made.
                                    if (pkgName == mContext!!.packageName) {
                                        val locationIds = array.getJSONObject(i).getJSONArray("locationIds")
                                        var ids = ""
                                        val idCount = locationIds.length()
                                        if (idCount>0){
                                            for (j in 0 until idCount){
                                                // Ids are joined with commas, e.g.
                                                // [{"id":"a"},{"id":"b"}] becomes "a,b"; an empty
                                                // list stores "", which getRandomId treats as no id.
                                                ids = if (ids.isEmpty()){
                                                    locationIds.getJSONObject(j).getString("id")
                                                }else{
                                                    ids+","+locationIds.getJSONObject(j).getString("id")
                                                }
                                            }
                                        }
                                        setId(mContext!!,ids)
                                        mGDLocationCallBack?.onGetGDApiKeySuccess()
                                        break
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any parse failure, including a missing pkgName or id field, is reported
                        // as a JSON error.
                        mGDLocationCallBack?.onGetGDApiKeyError("json analysis setid Error")
                    }
                }

                // Transport failures are logged and reported separately from parse errors.
                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    Log.e("getGDApiKey", "Error")
                    mGDLocationCallBack?.onGetGDApiKeyError("Net Error")
                }
            })
    }

    companion object {
        @Volatile
        private var sManager: GDLocationUtils? = null
        val instance: GDLocationUtils
            get() {
                // Double-checked locking: the volatile field lets callers skip the lock once set,
                // and the second check inside the lock keeps two threads from creating separate
                // instances.
                if (null == sManager) {
                    synchronized(GDLocationUtils::class.java) {
                        if (null == sManager) {
                            sManager = GDLocationUtils()
                        }
                    }
                }
                return sManager!!
            }
    }
}
