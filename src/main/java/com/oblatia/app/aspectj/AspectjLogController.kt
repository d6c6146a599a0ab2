/*
 * Turns reports of sensitive data access into tagged log lines and records them with a stack
 * snippet, but only while AspectjController.isTest() is true. Callers pick a handler by kind of
 * access: content-provider URI, HTTP, third-party SDK, location or device info. Each handler maps
 * its input to a label and a numeric category code, then calls addLog. isHitDeviceInfo answers
 * whether a method or class name belongs to the device-identifier group.
 */
package com.oblatia.app.aspectj

import android.util.Log
import com.oblatia.sdk.core.LogUtils

object AspectjLogController {
    /**
     * Used as the log tag for every message written through LogUtils.
     */
    const val TAG = "AspectjLogController_SAFE_LOG"
    private lateinit var LOG_IMEI:String
    private lateinit var LOG_IMSI:String
    private lateinit var LOG_MAC:String
    private lateinit var LOG_WIFI:String
    private lateinit var LOG_NETWORK:String
    private lateinit var LOG_DEVICE_INFO:String
    private lateinit var LOG_INSTALLAPPLIST:String
    private lateinit var LOG_CALLLOG:String
    private lateinit var LOG_LOCATION:String
    private lateinit var LOG_CONTACTS:String
    private const val LOG_CALENDAR = "获取了日历"
    private lateinit var LOG_SMS:String
    private lateinit var LOG_PHONENUMBER:String
    private lateinit var LOG_VIDEO:String
    private lateinit var LOG_THIRD_SDK:String
    private lateinit var LOG_HTTP:String

    /**
     * Runs once when the object is first touched, so every lateinit label is set before any
     * handler can read it.
     */
    init {
        LOG_IMEI = "获取了IMEI"
        LOG_IMSI = "获取了IMSI"
        LOG_MAC = "获取了MAC地址"
        LOG_WIFI = "获取了WIFI信息"
        LOG_NETWORK = "获取了Network信息"
        LOG_DEVICE_INFO = "获取了其他设备信息"
        LOG_INSTALLAPPLIST = "获取了软件安装列表,请注意检查"
        LOG_CALLLOG = "获取了通话记录"
        LOG_LOCATION = "获取了定位"
        LOG_CONTACTS = "获取了联系人"
        LOG_SMS = "获取了短信"
        LOG_PHONENUMBER = "获取了电话号码，请注意检查"
        LOG_VIDEO = "获取了多媒体资源"
        LOG_THIRD_SDK = "用户未点击同意前，初始化了第三方SDK"
        LOG_HTTP = "请求了接口"
        LOG_IMEI = "获取了IMEI"
        LOG_IMSI = "获取了IMSI"
        LOG_MAC = "获取了MAC地址"
        LOG_WIFI = "获取了WIFI信息"
        LOG_NETWORK = "获取了Network信息"
        LOG_DEVICE_INFO = "获取了其他设备信息"
        LOG_INSTALLAPPLIST = "获取了软件安装列表,请注意检查"
        LOG_CALLLOG = "获取了通话记录"
        LOG_LOCATION = "获取了定位"
        LOG_CONTACTS = "获取了联系人"
        LOG_SMS = "获取了短信"
        LOG_PHONENUMBER = "获取了电话号码，请注意检查"
        LOG_VIDEO = "获取了多媒体资源"
        LOG_THIRD_SDK = "用户未点击同意前，初始化了第三方SDK"
        LOG_HTTP = "请求了接口"
    }



    /**
     * Does nothing unless test mode is on. The same "label:method:message" text goes both to the
     * log and, with the stack appended, to the sync controller under the given type code.
     */
    fun addLog(logType: String?, methodName: String?, message: String?, type: Int) {
        if (AspectjController.isTest()) {
            // Null arguments become the literal text "null" through string templates.
            val s = "$logType:$methodName:$message"
            LogUtils.logInfoFormatted(TAG, s)
            AspectjSyncController.getInstance().addStackInfo(type, "$s:${getStackLog()}")
        }
    }

    /**
     * The Throwable is built here, so the trace starts with this method and addLog before reaching
     * the reporting caller.
     */
    fun getStackLog(): String {
        val stackTraceString = Log.getStackTraceString(Throwable())
        // Keeps at most the first 800 characters; a 1200-character trace is cut to characters 0 to
        // 799.
        return if (stackTraceString.length > 800) {
            stackTraceString.substring(0, 800)
        } else stackTraceString
    }

    /**
     * 通话记录，通讯录，短信，照片相关
     */
    fun handleContentProviderReport(uri: String, classSimpleName: String, methodName: String, message: String?) {
        // Only the first matching substring wins. A URI containing both "sms" and "media" is
        // logged as SMS (12). A URI matching none of the four substrings produces no log.
        if (uri.contains("call_log")) {
            addLog(LOG_CALLLOG, methodName, message, 10)
        } else if (uri.contains("com.android.contacts")) {
            addLog(LOG_CONTACTS, methodName, message, 11)
        } else if (uri.contains("sms")) {
            addLog(LOG_SMS, methodName, message, 12)
        } else if (uri.contains("media")) {
            addLog(LOG_VIDEO, methodName, message, 13)
        }
    }

    /**
     * Http请求相关
     */
    fun handleHttpReport(classSimpleName: String, methodName: String, message: String?) {
        addLog(LOG_HTTP, methodName, message, 15)
    }

    /**
     * 第三方SDK相关
     */
    fun handleThirdSDKReport(classSimpleName: String, methodName: String, message: String?) {
        addLog(LOG_THIRD_SDK, methodName, message, 14)
    }

    /**
     * 是否有设备信息
     */
    fun isHitDeviceInfo(methodName: String, classSimpleName: String): Boolean {
        // Returns true for four identifier method names or for any method on NetworkInterface or
        // WifiInfo. Any other combination returns false.
        if (methodName == "getDeviceId") {
            return true
        }
        if (methodName == "getImei") {
            return true
        }
        if (methodName == "getSubscriberId") {
            return true
        }
        if (methodName == "getMacAddress") {
            return true
        }
        if (classSimpleName == "NetworkInterface") {
            return true
        }
        return if (classSimpleName == "WifiInfo") {
            true
        } else false
    }

    /**
     * 定位相关
     */
    fun handleLocationReport(classSimpleName: String, methodName: String, message: String?) {
        addLog(LOG_LOCATION, methodName, message, 9)
    }

    /**
     * 设备信息相关
     */
    fun handleLogReport(classSimpleName: String, methodName: String, message: String?) {
        // Method names are tested before class names, so getMacAddress on WifiInfo is logged as
        // MAC (3), not WIFI (7). getDeviceId on TelephonyManager is logged as IMEI (1).
        if (methodName == "getDeviceId") {
            addLog(LOG_IMEI, methodName, message, 1)
        } else if (methodName == "getImei") {
            addLog(LOG_IMEI, methodName, message, 1)
        } else if (methodName == "getSubscriberId") {
            addLog(LOG_IMSI, methodName, message, 2)
        } else if (methodName == "getMacAddress") {
            addLog(LOG_MAC, methodName, message, 3)
        } else if (methodName == "getLine1Number") {
            addLog(LOG_PHONENUMBER, methodName, message, 4)
        } else if (methodName == "getInstalledPackages") {
            addLog(LOG_INSTALLAPPLIST, methodName, message, 5)
        } else if (methodName == "getInstalledPackagesAsUser") {
            addLog(LOG_INSTALLAPPLIST, methodName, message, 5)
        } else if (methodName == "getInstalledApplications") {
            addLog(LOG_INSTALLAPPLIST, methodName, message, 5)
        } else if (classSimpleName == "NetworkInterface") {
            addLog(LOG_NETWORK, methodName, message, 6)
        } else if (classSimpleName == "WifiInfo") {
            addLog(LOG_WIFI, methodName, message, 7)
        } else if (classSimpleName == "TelephonyManager") {
            addLog(LOG_DEVICE_INFO, methodName, message, 8)
        }
    }
}
