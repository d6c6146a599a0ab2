/*
 * Turns protocol URIs into actions. Each public handler takes the "params" query value from the
 * URI, reads a JSON field from it, and acts on an Activity found through the activity watchers.
 * checkTaeAuth makes sure of an Alibc login, then asks for Taobao authorization and passes the
 * redirect_url back to ProtocolUriManager as a new URI. handleTaeSTOpen opens a url in Taobao, and
 * handleRequestReditrct checks the network, shows the shared loading dialog and requests api_url.
 * Each public handler catches and prints any exception, so failures never reach the caller.
 */
package com.syrora.protocol

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.talvotix.callback.FhAlibcLoginCallback
import com.talvotix.callback.RequestCallBack
import com.talvotix.callback.TbAuthCallBack
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.StringUtils
import com.talvotix.utils.TaobaoUtil
import com.syrora.R
import com.syrora.protocol.util.RequestRedirectHelper
import com.syrora.protocol.util.SimpleLoadingController
import com.syrora.utils.LoginHelper
import com.library.util.CollectionUtil
import com.oblatia.framework.context.AppContextProvider
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.ui.webview.helper.UrlUtils
import com.velnenex.framework.watcher.ActivityStackWatcher
import com.oblatia.sdk.common.watcher.WatcherManager
import com.oblatia.sdk.core.NetworkUtils
import org.json.JSONObject

class FhSmProtocolHelper {
    /**
     * One dialog controller per helper instance: handleRequestReditrct shows it, and both of its
     * callback branches dismiss it.
     */
    private val loadingController = SimpleLoadingController()
    /*
    获取当前顶部的activity
     */
    private val currentActivityOrContext: Context?
        get() {
            // Lookup order is the watcher's top activity, then the activity-stack watcher's
            // current activity, then the application context, so the result may be a plain Context
            // rather than an Activity.
            val quavolixManager = ActivityWatcherManager.getInstance()
            quavolixManager.actvityWatcher.topActivity?.let {
                return it
            }
            val quavolixWatcher = WatcherManager.getInstance().getWatcher("activity-stack") as ActivityStackWatcher
            quavolixWatcher.getmCurrentActivity()?.let {
                // If this reference yields null, null is returned and the application-context
                // fallback is never reached.
                return it.get()
            }
            return AppContextProvider.getContext()
        }

    /**
     * 解析Uri的params字段，传给相应处理类使用
     */
    private fun parseParams(uriString: String?): String? {
        val uri = uriString?.let { Uri.parse(it) }
        return if (uri != null) {
            val keyValues = UrlUtils.parseDecodedQuery(uri)
            if (keyValues != null) keyValues["params"] else ""
        } else {
            ""
        }
    }

    /**
     * 获取对应参数的json value
     */
    private fun getJsonString(jsonStr: String?, filedName: String?): String {
        // Null or empty input, a missing field and malformed JSON all give "". Android's getString
        // turns non-string values into text, so a number 5 comes back as "5".
        if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(filedName)) {
            return ""
        }
        return try {
            val jsonObject =JSONObject(jsonStr)
            if (jsonObject.has(filedName)) {
                jsonObject.getString(filedName)
            } else ""
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * 校验taeAuth接口
     *
     * @param uri
     */
    fun checkTaeAuth(uri: String?) {
        try {
            // If the resolved Context is not an Activity, the top activity is tried once more;
            // without an Activity the request is dropped silently.
            var activity = currentActivityOrContext
            if (activity == null || activity !is Activity) {
                activity = ActivityWatcherManager.getInstance().actvityWatcher.topActivity
            }
            if (activity == null || activity !is Activity) {
                return
            }
            val strParams = parseParams(uri)
            handleCheckTaeAuth(activity, strParams)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun handleCheckTaeAuth(activity: Activity, strParams: String?) {
        // The authorization dialog needs an Alibc login. When logged out, it logs in first and
        // continues only on success; a failed login ends the flow with no message.
        if (TaobaoUtil.getInstance().isAlibcLogin) {
            handleShowTbAuthDialog(activity, strParams)
        } else {
            TaobaoUtil.getInstance().login(object : FhAlibcLoginCallback {
                override fun onSuccess(loginResult: Int) {
                    handleShowTbAuthDialog(activity, strParams)
                }

                override fun onFailure(code: Int, msg: String) {}
            })
        }
    }

    private fun handleShowTbAuthDialog(activity: Activity, strParams: String?) {
        LoginHelper.getInstance().authorize(activity, object : TbAuthCallBack {
            override fun onSuccess(accessToken: String?, expireTime: String?) {
                // The same params string is read here with StringUtils.getJsonString instead of
                // the local helper, and the redirect URI is dispatched as a new protocol request.
                val redirectUrl = StringUtils.getJsonString(strParams, "redirect_url")
                ProtocolUriManager.getInstance().parserUri(redirectUrl)
            }

            override fun onError(code: String?, message: String?) {
                //TODO 处理失败情况
            }
        })
    }

    /**
     * handle taoSTOpen请求
     *
     * @param uri
     */
    fun handleTaeSTOpen(uri: String?) {
        try {
            var activity = currentActivityOrContext
            if (activity == null || activity !is Activity) {
                activity = ActivityWatcherManager.getInstance().actvityWatcher.topActivity
            }
            if (activity == null || activity !is Activity) {
                return
            }
            val strParams = parseParams(uri)
            val taourl = getJsonString(strParams, "url")
            // Only a non-empty url is opened; a missing field or bad JSON yields "", so nothing
            // happens.
            if (CollectionUtil.isNotEmpty(taourl)) {
                TaobaoUtil.getInstance().openTbByUrl(activity, taourl)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 处理RequestReditrct协议
     *
     * @param uri
     */
    fun handleRequestReditrct(uri: String?) {
        try {
            // With no network a toast is shown and the method returns before any dialog opens; a
            // null application context skips this check.
            val context = AppContextProvider.getContext()
            if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, R.string.network_error_no_network)
                return
            }
            // The dialog is shown only when an Activity is found; otherwise activity stays null
            // and the request still goes ahead without a dialog.
            val activityOrContext = currentActivityOrContext
            var activity: Activity? = null
            if (activityOrContext is Activity) {
                activity = activityOrContext
                loadingController.createAndShowDialog(activity)
            }
            val strParams = parseParams(uri)
            // A missing api_url arrives here as "" and is passed on unchanged.
            val api_url = getJsonString(strParams, "api_url")
            val requestRedirectHelper = RequestRedirectHelper()
            // Both outcomes dismiss the dialog, so it closes whether the request succeeds or
            // fails; the response body is ignored.
            requestRedirectHelper.requestRedirect(activity, api_url, object : RequestCallBack {
                override fun onFail() {
                    loadingController.dismissDialog()
                }

                override fun onSuccess(response: String?) {
                    loadingController.dismissDialog()
                }
            })
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

}
