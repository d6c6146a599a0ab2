/*
 * Handles Taobao sign-in. authorize stores the auth listener and starts the login stub, whose
 * result handler later reports to that listener. getPlatformInfo instead posts a task that reports
 * the current session's user info right away. Both paths build their result map from the session
 * returned by the stub's getCurrentUser. share returns false, isSupportAuth returns true, and the
 * stored listener is cleared when the activity is destroyed.
 */
package com.oblatia.framework.share.sdk.taobao;

import android.content.Context;

import com.oblatia.app.common.share.protocol.TaobaoLoginStub;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.QuavolixSSOHandler;
import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.QueuedWork;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class TaobaoSSOHandler extends QuavolixSSOHandler {
    private static final String TAG = "QuavolixTaobaoHandler";
    /**
     * Set by authorize and read by TaobaoLoginResultHandler; it is null after onActivityDestroy,
     * and login results are then dropped.
     */
    QuavolixAuthListener authListener;

    /**
     * With no session this returns an empty map, not null. Session fields are copied as they are,
     * so a null field becomes a null value under its key.
     */
    final Map<String, String> getUserInfo() {
        TaobaoSessionModel session = getSession();
        HashMap hashMap = new HashMap();
        // session and map hold tokens, so only their presence and keys are logged
        LogUtils.d(TAG, "获取淘宝用户信息 session:" + (session != null));
        if (session != null) {
            hashMap.put("uid", session.userId);
            hashMap.put("screen_name", session.nick);
            hashMap.put("avatar", session.avatarUrl);
            hashMap.put("open_id", session.openId);
            hashMap.put("open_sid", session.openSid);
            hashMap.put("access_token", session.topAccessToken);
            hashMap.put("top_auth_code", session.topAuthCode);
        }
        LogUtils.d(TAG, "current user map:" + hashMap.keySet());
        return hashMap;
    }

    private TaobaoSessionModel getSession() {
        // The stub is resolved through ProtocolInterpreter on every call, so each call sees
        // whatever session the stub returns at that moment.
        return ProtocolInterpreter.getDefault().create(TaobaoLoginStub.class).getCurrentUser();
    }

    private void startLogin() {
        // Login uses the application context from AppContextProvider rather than the activity, and
        // the result comes back through a TaobaoLoginResultHandler bound to this handler.
        ProtocolInterpreter.getDefault().create(TaobaoLoginStub.class).login(AppContextProvider.getContext(), new TaobaoLoginResultHandler(this));
    }

    @Override // com.oblatia.framework.share.sdk.QuavolixSSOHandler
    public void getPlatformInfo(QuavolixAuthListener quavolixAuthListener) {
        super.getPlatformInfo(quavolixAuthListener);
        // The result arrives asynchronously with code 2 and no login, so the map is empty when
        // nobody is signed in.
        QueuedWork.post(new TaobaoAuthSuccessTask(this, quavolixAuthListener));
    }

    @Override // com.oblatia.framework.share.sdk.QuavolixSSOHandler
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        this.authListener = null;
    }

    @Override // com.oblatia.framework.share.sdk.QuavolixSSOHandler
    public void onCreate(Context context, PlatformConfig.Platform platform) {
        super.onCreate(context, platform);
    }

    @Override
    public void authorize(QuavolixAuthListener quavolixAuthListener) {
        // The listener must be stored before login starts, because the result handler reads it
        // from this field.
        this.authListener = quavolixAuthListener;
        startLogin();
    }

    @Override
    public boolean share(ShareContent shareContent, QuavolixShareListener quavolixShareListener) {
        return false;
    }

    @Override // com.oblatia.framework.share.sdk.QuavolixSSOHandler
    public boolean isSupportAuth() {
        return true;
    }
}
