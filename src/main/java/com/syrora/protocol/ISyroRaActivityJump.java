package com.syrora.protocol;

import android.app.Activity;

import com.syrora.common.IFhLoginListener;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * What the rebate pages ask of the host app: its privilege page url, privacy consent, sign-in
 * state and its screens.
 */
@ProtocolShadow("SyroRaActivityJumpFunction")
public interface ISyroRaActivityJump {

    String getTequanUrl();

    boolean hasAgreePrivacy();

    boolean isLogin();

    void switchToCountryCodeActivity(Activity activity, String fromTag);

    void switchToHomeActivity(Activity activity, int fromType, boolean finishStartActivity);

    void switchToLoginActivity(Activity activity, IFhLoginListener listener);
}
