/*
 * Receives the QQ user-info response, maps selected JSON fields to the keys callers expect, and
 * delivers the map through QueuedWork. It also adds openid, uid, access_token and expires_in from
 * the handler's preferences. Success and parse failure both end in onAuthComplete with action 2;
 * only SDK errors reach onAuthError.
 */
package com.oblatia.framework.share.sdk.qq;

import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.QueuedWork;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
    final QuavolixAuthListener listener;
    final QqSsoHandler handler;

    QqUserInfoListener(QqSsoHandler handler, QuavolixAuthListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void onComplete(Object response) {
        try {
            // Parsed from toString(), so any response whose text is JSON works; unparsable text
            // goes to the catch.
            JSONObject jo = new JSONObject(response.toString());
            HashMap<String, String> info = new HashMap<>();
            // optString yields "" for absent keys. Example: {"nickname":"a"} gives screen_name "a"
            // and "" for gender, city and the rest.
            info.put("screen_name", jo.optString("nickname"));
            info.put("gender", jo.optString("gender"));
            info.put("profile_image_url", jo.optString("figureurl_qq_2"));
            info.put("is_yellow_year_vip", jo.optString( "is_yellow_year_vip"));
            info.put("yellow_vip_level", jo.optString("yellow_vip_level"));
            info.put("msg", jo.optString("msg"));
            info.put("city", jo.optString("city"));
            info.put("vip", jo.optString("vip"));
            info.put("level", jo.optString("level"));
            info.put("province", jo.optString("province"));
            info.put("is_yellow_vip", jo.optString("is_yellow_vip"));
            // Without preferences these four keys are left out of the map.
            if (this.handler.authPreferences != null) {
                info.put("openid", this.handler.authPreferences.getUid());
                info.put("uid", this.handler.authPreferences.getUid());
                info.put("access_token", this.handler.authPreferences.getAccessToken());
                info.put( "expires_in", this.handler.authPreferences.getExpiresIn());
            }
            QueuedWork.post(new QqUserInfoSuccessTask(this, info));
        } catch (Exception e) {
            QueuedWork.post(new QqUserInfoFailTask(this));
        }
    }

    public void onError(UiError error) {
        this.listener.onAuthError(SHARE_MEDIA.QQ, 2, new Throwable(error.toString()));
    }

    /**
     * Cancel and warning produce no callback.
     */
    public void onCancel() {
    }

    public void onWarning(int code) {
    }

}
