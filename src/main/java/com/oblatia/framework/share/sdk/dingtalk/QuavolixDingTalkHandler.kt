/*
 * Shares content to DingTalk through the DingTalk share SDK and reports send failures to a share
 * listener. init must run first, because it builds the IDDShareApi that the install check, the
 * Ding-API check and sending all read from a lateinit field. share checks that DingTalk is
 * installed and wraps the generic content in DingTalkShareContent. It then stores that content and
 * the listener, and sendRequest builds the SDK request, checks it and sends it.
 */
package com.oblatia.framework.share.sdk.dingtalk

import android.content.Context
import android.widget.Toast
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.velnenex.framework.base.FrameworkApplication
import com.oblatia.framework.share.R
import com.oblatia.framework.share.sdk.QuavolixSSOHandler
import com.oblatia.framework.share.sdk.QuavolixShareListener
import com.oblatia.framework.share.sdk.PlatformConfig
import com.oblatia.framework.share.sdk.SHARE_MEDIA
import com.oblatia.framework.share.sdk.ShareContent
import com.oblatia.framework.share.sdk.log.ShareLog

class QuavolixDingTalkHandler : QuavolixSSOHandler() {

    private lateinit var shareContent: DingTalkShareContent
    // 用于回调分享结果
    private var shareListener: QuavolixShareListener? = null

    private lateinit var ddShareApi: IDDShareApi

    /**
     * Returns false without notifying the listener when the built request lacks a media message or
     * media object. A send the SDK refuses calls onError once and then clears shareListener; the
     * also block runs whatever the safe call returns.
     */
    private fun sendRequest(): Boolean {
        val req = shareContent.buildRequest()
        if (req.mMediaMessage == null) {
            ShareLog.warn("dingTalk,mMediaMessage = null")
            return false
        }

        if (req.mMediaMessage.mMediaObject == null) {
            ShareLog.warn("dingTalk,mMediaObject = null")
            return false
        }

        val isSuccess = ddShareApi.sendReq(req)
        if (!isSuccess) {
            shareListener?.onError(
                    SHARE_MEDIA.DINGTALK,
                    Throwable(FrameworkApplication.getApplication().getString(R.string.share_QuavolixDingTalkHandler_string_3))
            )
                    .also { shareListener = null }
        }
        return isSuccess
    }

    fun setShareListener(shareListener: QuavolixShareListener?) {
        this.shareListener = shareListener
    }

    override fun isAppInstalled(): Boolean {
        return ddShareApi.isDDAppInstalled
    }

    override fun isSupportDingApi(): Boolean {
        return ddShareApi.isDDSupportDingAPI
    }

    fun getDDShareApi(): IDDShareApi {
        return ddShareApi
    }

    fun getShareListener(): QuavolixShareListener? {
        return shareListener
    }

    override fun init(context: Context?, platformConfig: PlatformConfig.Platform) {
        super.init(context, platformConfig)
        // The cast throws ClassCastException if the config passed in is not a DingTalkPlatform.
        ddShareApi = DDShareApiFactory.createDDShareApi(context, (platformConfig as PlatformConfig.DingTalkPlatform).appId, false)
    }

    override fun share(shareContent: ShareContent, shareListener: QuavolixShareListener?): Boolean {
        // Without DingTalk installed the call returns false without notifying the listener. Toasts
        // appear only when ShareSdkConfig.isDebug is set, and the Ding-API toast does not stop the
        // share.
        if (!isAppInstalled()) {
            // 未安装钉钉时，提示
            if (com.oblatia.framework.share.sdk.ShareSdkConfig.isDebug) {
                Toast.makeText(context, FrameworkApplication.getApplication().getString(R.string.share_QuavolixDingTalkHandler_string_1), Toast.LENGTH_SHORT).show()
            }
            return false
        } else if (isSupportDingApi() && com.oblatia.framework.share.sdk.ShareSdkConfig.isDebug) {
            Toast.makeText(context, FrameworkApplication.getApplication().getString(R.string.share_QuavolixDingTalkHandler_string_2), Toast.LENGTH_SHORT).show()
        }

        // Both fields are replaced on every call, so share overrides any listener set earlier
        // through setShareListener.
        this.shareContent = DingTalkShareContent(shareContent)
        this.shareListener = shareListener
        return sendRequest()
    }
}
