/*
 * Keeps an in-memory list of URL entries matched by substring. In test or pre-release environments
 * only, it posts diagnostic JSON reports over HTTP. Both send methods build a JSON object from
 * package info, manifest meta-data, the top activity, the main tab and the page trace, and they
 * add device fields only when isAcceptFirstStartApp returns true. isTest gates both reports, so in
 * any other environment they return before building anything. The list and the
 * reportApplicationHttp flag live in this singleton and are shared by all callers. The list is a
 * plain ArrayList with no synchronization.
 */
package com.oblatia.app.aspectj

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.oblatia.framework.GaTaskUtil
import com.oblatia.framework.context.QuavolixFramework
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager as QuavolixWatcher
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.sdk.common.http.mountain.HttpClient
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.oblatia.sdk.common.http.mountain.IQuavolixCall
import com.oblatia.sdk.common.http.mountain.QuavolixCallback
import com.oblatia.sdk.core.DensityUtils
import com.oblatia.sdk.core.LogUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * URL 白名单管理与测试环境下的信息上报
 */
object AspectjController {
    /**
     * Written only by setReportApplicationHttp and read only by isReportApplicationHttp; nothing
     * else in this object looks at it.
     */
    private var reportApplicationHttp: Boolean = false
    /**
     * Entries are matched as substrings by isWhiteUrl, so an entry holding a scheme, host and port
     * also matches any URL that continues with a path after it.
     */
    private val whiteUrlLists = ArrayList<String>()

    /**
     * Runs once, on first access to the object; these seeded entries can later be dropped through
     * removeWhiteUrl.
     */
    init {
        // 白名单
        whiteUrlLists.add("http://192.168.142.56:6677")
        whiteUrlLists.add("http://203.0.113.10:6677")
        whiteUrlLists.add("https://oapi.dingtalk.com")
    }


    fun addWhiteUrl(url: String) {
        // Empty strings are ignored and an entry already present is skipped, so entries added here
        // appear at most once.
        if (!TextUtils.isEmpty(url))
            if (!whiteUrlLists.contains(url)) {
                whiteUrlLists.add(url)
            }
    }

    /**
     * 是否已同意隐私协议
     */
    fun isAcceptFirstStartApp(): Boolean {
        try {
            // Looks up the IPrivacyPolicyStub implementation through the protocol interpreter; any
            // exception from the lookup, including a missing implementation, lands in the catch
            // below.
            return ProtocolInterpreter.getDefault().create(IPrivacyPolicyStub::class.java).isAcceptFirstStartApp
        } catch (e: Exception) {
            // Outside the product environment a failed lookup is made loud: it logs, shows a toast
            // and throws a RuntimeException, so callers there never get false from this path.
            if (!ConfigManager.from(QuavolixFramework.getContext()).isProductEnv()) {
                LogUtils.logErrorFormatted(
                    AspectjController.TAG,
                    "严重警告：必须实现IPrivacyPolicyStub接口！！！"
                )
                ToastUtils.showToast(QuavolixFramework.getContext(), "严重警告：必须实现IPrivacyPolicyStub接口！！！")
                throw RuntimeException("致命漏洞：必须实现IPrivacyPolicyStub接口，否则用户隐私弹窗逻辑将出现重大安全问题")
            }
        }
        // Reached only in the product environment after a failed lookup, where consent counts as
        // not given and the senders leave out device fields.
        return false
    }

    fun isReportApplicationHttp(): Boolean {
        return reportApplicationHttp
    }

    /**
     * 是否是测试环境
     */
    fun isTest(): Boolean {
        // True for either the test or the pre-release environment; both sender methods return
        // early when this is false.
        return if (ConfigManager.from(QuavolixFramework.getContext()).isTestEnv() || ConfigManager.from(
                QuavolixFramework.getContext()
            ).isPreEnv()
        ) {
            true
        } else {
            false
        }
    }

    fun isWhiteUrl(url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // Returns on the first entry contained in url. Empty entries are skipped because every
        // string contains the empty string, which would otherwise match any URL.
        for (i in whiteUrlLists.indices) {
            val string = whiteUrlLists[i]
            if (!TextUtils.isEmpty(string)) {
                if (url.contains(string)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Removes by exact equality; a URL that merely contains an entry leaves that entry in place.
     */
    fun removeWhiteUrl(url: String) {
        if (!TextUtils.isEmpty(url))
            if (whiteUrlLists.contains(url)) {
                whiteUrlLists.remove(url)
            }
    }

    /**
     * 将数据发送到监控服务
     */
    fun sendToMonitor(array: JSONArray) {
        try {

            // The environment is checked first; an empty array is then dropped without sending
            // anything.
            if (!isTest()) {
                return
            }
            if (array.size == 0) {
                return
            }
            LogUtils.logInfoFormatted(
                AspectjController.TAG,
                "sendToMonitor " + ""
            )
            // Reads the TEST_DD_ROBOT string from the app's manifest meta-data. If the app
            // declares no meta-data, metaData is null, and the resulting exception is swallowed by
            // the outer catch, so nothing is sent.
            val stringDDRobot =
                QuavolixFramework.getContext().packageManager.getApplicationInfo(
                    QuavolixFramework.getContext().packageName,
                    PackageManager.GET_META_DATA
                ).metaData.getString("TEST_DD_ROBOT")
            //上报时间
            val nowTime = Calendar.getInstance().clone() as Calendar
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            val strTapdTime = sdf.format(nowTime.time)
            val datasJsonObject = JSONObject()
            datasJsonObject.put("data", array)
            // Device fields need consent; this payload uses the keys os_version and idfa, with
            // idfa taken from getAndroidId.
            if (isAcceptFirstStartApp()) {
                datasJsonObject.put("os_version", Build.VERSION.RELEASE)//安卓系统版本
                datasJsonObject.put("phone_model", Build.MODEL)
                datasJsonObject.put("idfa", DensityUtils.getAndroidId(QuavolixFramework.getContext()))
            }
            datasJsonObject.put("subversion", stringDDRobot)
            datasJsonObject.put("pkg", QuavolixFramework.getContext().packageName)
            datasJsonObject.put("platform", "Android")
            datasJsonObject.put(
                "version",
                QuavolixFramework.getContext().packageManager.getPackageInfo(
                    QuavolixFramework.getContext().packageName,
                    0
                ).versionName
            )
            // The top activity is optional; when it is null the key is left out rather than
            // written as null.
            val top = QuavolixWatcher.getInstance().actvityWatcher.topActivity
            if (top != null) datasJsonObject.put("topactivity", top.javaClass.name)
            datasJsonObject.put("maintab", QuavolixWatcher.getInstance().actvityWatcher.mainTab)
            datasJsonObject.put("history", GaTaskUtil.getPageTrace())
            // The request is queued asynchronously with the tag safe_monitor, so this method
            // returns before it completes.
            HttpClient.create("http://203.0.113.10:9900", null).newRequest().method("POST").tag("safe_monitor")
                .body(datasJsonObject.toString()).build().enqueue(object :

                    QuavolixCallback<Any> {
                    override fun onResponse(call: IQuavolixCall?, response: HttpResponse<Any>?) {
                        try {
                            // A body that is not JSON object text makes this throw, and the
                            // exception is only printed.
                            val obj = org.json.JSONObject(response?.body)
                            val url = obj.optString("url")

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: IQuavolixCall, t: Throwable) {
                    }
                })
        } catch (e: Exception) {

        }
    }

    /**
     * 将数据发送到 tapd
     */
    fun sendToTapd(stack_info: String, info_type: Int) {

        // A catch-all wraps the whole method, so any failure while building or sending the report
        // is dropped silently and never reaches the caller.
        try {

            if (!isTest()) {
                return
            }
            LogUtils.logInfoFormatted(
                AspectjController.TAG,
                "sendToTapd stack_info=" + stack_info
            )
            val stringDDRobot =
                QuavolixFramework.getContext().packageManager.getApplicationInfo(
                    QuavolixFramework.getContext().packageName,
                    PackageManager.GET_META_DATA
                ).metaData.getString("TEST_DD_ROBOT")
            //上报时间
            val nowTime = Calendar.getInstance().clone() as Calendar
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            // The time is formatted as year-month-day hour:minute:second and sent as crashtime.
            val strTapdTime = sdf.format(nowTime.time)
            val datasJsonObject = JSONObject()
            datasJsonObject.put("pkg", QuavolixFramework.getContext().packageName)
            datasJsonObject.put("platform", "Android")
            datasJsonObject.put(
                "version",
                QuavolixFramework.getContext().packageManager.getPackageInfo(
                    QuavolixFramework.getContext().packageName,
                    0
                ).versionName
            )
            datasJsonObject.put("subversion", stringDDRobot)
            datasJsonObject.put("crashtime", strTapdTime)
            // Zero means no type, so the infoType key is left out; any other value, negatives
            // included, is sent.
            if (info_type != 0) datasJsonObject.put("infoType", info_type)
            // Unlike sendToMonitor, this payload uses the key android_version, and idfa comes from
            // getImeiFromMap.
            if (isAcceptFirstStartApp()) {
                datasJsonObject.put("android_version", Build.VERSION.RELEASE)//安卓系统版本
                datasJsonObject.put("phone_model", Build.MODEL)
                datasJsonObject.put("idfa", DensityUtils.getImeiFromMap(QuavolixFramework.getContext()))
            }
            val top = QuavolixWatcher.getInstance().actvityWatcher.topActivity
            if (top != null) datasJsonObject.put("topactivity", top.javaClass.name)
            datasJsonObject.put("stack_info", stack_info)
            // This log is written before maintab and history are added, so it shows the payload
            // without them.
            LogUtils.logInfoFormatted(AspectjController.TAG, "sendToTapd hashMap=$datasJsonObject")
            datasJsonObject.put("maintab", QuavolixWatcher.getInstance().actvityWatcher.mainTab)
            datasJsonObject.put("history", GaTaskUtil.getPageTrace())
            // Posted with the tag crashinfo; on success the url field of the response is logged
            // with the stack info, and failures are logged too.
            HttpClient.create("http://203.0.113.10:6677", null).newRequest().method("POST").tag("crashinfo")
                .body(datasJsonObject.toString()).build().enqueue(object : QuavolixCallback<Any> {
                    override fun onResponse(call: IQuavolixCall?, response: HttpResponse<Any>?) {
                        try {
                            val obj = org.json.JSONObject(response?.body)
                            val url = obj.optString("url")
                            LogUtils.logInfoFormatted(
                                AspectjController.TAG,
                                "sendToTapd onResponse " + stack_info + " url=" + url
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: IQuavolixCall, t: Throwable) {
                        LogUtils.logInfoFormatted(
                            AspectjController.TAG,
                            "sendToTapd onFailure t=$t"
                        )
                    }
                })
        } catch (e: Exception) {
        }
    }

    fun setReportApplicationHttp(reportApplicationHttp: Boolean) {
        this.reportApplicationHttp = reportApplicationHttp
    }

    /**
     * Builds a sample payload and writes it to logcat only; nothing is sent over the network.
     */
    fun test() {
        val logCatArr = JSONArray()
        logCatArr.add("hello")
        logCatArr.add("hello2")
        logCatArr.add("hello3")
        logCatArr.add("hello4")
        val logcatJsonObject = JSONObject()
        logcatJsonObject.put("data", logCatArr)
        logcatJsonObject.put("platform", "android")
        Log.i("TestJson", logcatJsonObject.toString())
    }

    const val TAG: String = "AspectjController"
}
