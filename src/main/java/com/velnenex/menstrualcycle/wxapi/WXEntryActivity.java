/*
 * Handles requests WeChat sends to this activity. A show-message request has its message's
 * extension string parsed as a Uri, and any parsing exception is printed rather than thrown. Every
 * request then goes on to WXCallbackActivity.onReq.
 */
package com.velnenex.menstrualcycle.wxapi;

import android.net.Uri;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.framework.share.sdk.weixin.WXCallbackActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        // 4：微信发来的展示消息请求
        if(baseReq!=null&&baseReq.getType() == 4){
            // The cast relies on the type check above. A null request skips this step and still
            // reaches super.onReq.
            handleShowMessage((ShowMessageFromWX.Req)baseReq);
        }
        super.onReq(baseReq);
    }
    private void handleShowMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage wxMsg = req.message;
        if(wxMsg != null){
            try {
                Uri uri = Uri.parse(wxMsg.messageExt);
                if(uri != null){
                    uri.toString();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }
}
