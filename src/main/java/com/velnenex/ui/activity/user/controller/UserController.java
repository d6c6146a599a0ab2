/*
 * Singleton front to the account stores: reads user ids and tokens, decides login and guest state,
 * logs out, and builds the Base64 device query for socket and login requests. Methods taking a
 * Context delegate to AccountDataSaver or AccountConfig for it; the no-argument ones use
 * AppContextProvider's context. The class holds no account state of its own, so every answer
 * reflects what the stores hold at the time of the call.
 */
package com.velnenex.ui.activity.user.controller;

import android.content.Context;

import com.oblatia.app.common.event.EventMessage;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.velnenex.account.protocol.ILoginCallback;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.account.storage.AccountDataSaver;

import org.greenrobot.eventbus.EventBus;

public class UserController {

    private static UserController sInstance;
    private static final String TAG = "UserController";

    private UserController() {
    }

    /**
     * The holder class is initialized on first use, so the single instance is created lazily and
     * at most once, with the JVM's class-initialization locking.
     */
    public static UserController getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static UserController instance = new UserController();

    }

    public boolean hasUserId() {
        return hasUserId(AppContextProvider.getContext());
    }

    /**
     * Logged in means a primary uid is stored; a guest is not logged in.
     */
    public boolean isLogin() {
        return hasUserId();
    }

    /**
     * 获取登录的用户ID
     *
     * @return 如果没有获取到，那么返回0
     */
    public int getPrimaryUid(Context mContext) {
        return AccountDataSaver.getInstance(mContext).getUserId();
    }

    public int getSecondaryUid(Context mContext) {
        return AccountDataSaver.getInstance(mContext).getVirtualUserId();
    }

    public String getAccessToken(Context mContext) {
        return AccountConfig.getInstance(mContext).getIdToken();
    }

    public String getRefreshToken(Context mContext) {
        return AccountConfig.getInstance(mContext).getIdVirtualToken();
    }

    public boolean hasUserId(Context mContext) {
        // Only the primary uid counts: with primary 0 and secondary 57, this is false and isGuest
        // is true.
        return getPrimaryUid(mContext) != 0;
    }

    /**
     * Whether a real account (not a guest) is signed in.
     */
    public boolean isLoggedIn(Context mContext) {
        return hasUserId(mContext);
    }

    public boolean isGuest(Context mContext){
        int mainUserId=getPrimaryUid(mContext);
        // With both uids 0 the user is neither logged in nor a guest.
        return mainUserId == 0 && getSecondaryUid(mContext) != 0;
    }

    /**
     * Both account stores, the rebate module's session and its encrypted user id are cleared before
     * the EventMessage is built, in this order.
     */
    public void logout(Context mContext) {
        LogUtils.logDebugFormatted(TAG, "logout");
        AccountDataSaver.getInstance(mContext).markDataMoved();
        AccountConfig.getInstance(mContext).clearAndMarkMoved();
        Session.getInstance().cleanUser();
        GendanManager.getInstance().resetEncryptionId();
        EventBus.getDefault().post(new EventMessage("logout"));
    }


    public void syncUserAddress(Context mContext) {
        // Only asks TokenManager to refresh the token; no address load is started in this method.
        TokenManager.getInstance().refreshToken(mContext);
    }

    public void setAppQuitFlag(Context context, boolean isQuit) {
        // Stored under the "app_quit" key in shared preferences.
        SharedPrefUtil.putBoolean(context, "app_quit", isQuit);
    }

    public String getNickname(Context context) {
        return AccountDataSaver.getInstance(context).getName();
    }

    public String getPhone(Context context) {
        // Phone number and circle nickname share one stored field: setPhone writes the same field
        // this reads.
        return AccountDataSaver.getInstance(context).getCircleNickName();
    }

    public void setNickname(Context context, String name) {
        AccountDataSaver.getInstance(context).setName(name);
    }

    public void setPhone(Context context, String phone) {
        AccountDataSaver.getInstance(context).setCircleNickName(phone);
    }


    public int getUserIdentity(Context context) {
        //对外接口。 同时去两种方式的uid
        int userId = getPrimaryUid(context);
        // Primary 12 gives 12 whatever the secondary is; primary 0 with secondary 57 gives 57; a
        // primary of 0 or below always falls through to the secondary.
        if (userId > 0) {
            return userId;
        } else {
            return getSecondaryUid(context);
        }
    }

    public String buildSocketQuery(Context mContext, long time) {
        StringBuffer sb = new StringBuffer();
        // The token is built for the same time value that goes into the query, so both carry one
        // timestamp.
        String token = ProtocolInterpreter.getDefault().create(ILoginCallback.class).getSocketVirtualToken(time);
        // Values are appended as they are, without URL encoding, in the order deviceid,
        // client_version, time, token.
        sb.append("deviceid=").append(DensityUtils.getImeiFromMap(mContext))
                .append("&client_version=").append(AppUtil.getVersionName(mContext))
                .append("&time=").append(time)
                .append("&token=").append(token);

        String queryString = sb.toString();
        // getBytes uses the platform default charset; the Base64 output is ASCII, so new String
        // turns it back into text unchanged.
        byte[] query = Base64Str.encode(queryString.getBytes());
        return new String(query);
    }

    /**
     * The device info sent with a login or register request: the same Base64 query as
     * buildSocketQuery, for the server time given.
     */
    public String getDeviceInfo(Context mContext, long time) {
        return buildSocketQuery(mContext, time);
    }
}
