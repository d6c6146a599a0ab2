package com.syrora.relation;

import android.app.Activity;

import com.syrora.entity.UserBindingEntity;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * State shared by the rebate pages: the account's Taobao binding as the server last reported it,
 * which activities are waiting for a Taobao authorization, and the headers every page request
 * carries.
 */
public class CommonParams {

    /**
     * bindSpecialIdStatus 1: the Taobao account is already bound to another account.
     */
    private static final int BIND_STATUS_BOUND_ELSEWHERE = 1;

    private static volatile CommonParams instance;

    private UserBindingEntity userBindingEntity;
    private int bindSpecialIdStatus;
    private boolean hasTbSpecialId;
    private final Set<Integer> authorizingActivities = new HashSet<>();

    public static CommonParams getInstance() {
        if (instance == null) {
            synchronized (CommonParams.class) {
                if (instance == null) {
                    instance = new CommonParams();
                }
            }
        }
        return instance;
    }

    public boolean isLogin() {
        return Session.getInstance().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public UserBindingEntity getUserBindingEntity() {
        return userBindingEntity;
    }

    public void setUserBindingEntity(UserBindingEntity userBindingEntity) {
        this.userBindingEntity = userBindingEntity;
    }

    public int getBindSpecialIdStatus() {
        return bindSpecialIdStatus;
    }

    public void setBindSpecialIdStatus(int bindSpecialIdStatus) {
        this.bindSpecialIdStatus = bindSpecialIdStatus;
    }

    public boolean isHasTbSpecialId() {
        return hasTbSpecialId;
    }

    public void setHasTbSpecialId(boolean hasTbSpecialId) {
        this.hasTbSpecialId = hasTbSpecialId;
    }

    /**
     * Marks an activity as waiting (or no longer waiting) for the result of a Taobao
     * authorization.
     */
    public synchronized void setAuthorizing(Activity activity, boolean authorizing) {
        if (activity == null) {
            return;
        }
        if (authorizing) {
            authorizingActivities.add(System.identityHashCode(activity));
        } else {
            authorizingActivities.remove(System.identityHashCode(activity));
        }
    }

    public synchronized boolean isAuthorizing(Activity activity) {
        return activity != null && authorizingActivities.contains(System.identityHashCode(activity));
    }

    /**
     * True when the server reported the Taobao account as bound to another account.
     */
    public boolean shouldShowAuthFail() {
        return bindSpecialIdStatus == BIND_STATUS_BOUND_ELSEWHERE;
    }

    /**
     * Signs out of Taobao and forgets the binding; finish closes the activity as well.
     */
    public void logoutTaobao(Activity activity, boolean finish) {
        TaobaoUtil.getInstance().logout();
        userBindingEntity = null;
        bindSpecialIdStatus = 0;
        hasTbSpecialId = false;
        if (finish && activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public String getAccessToken() {
        return userBindingEntity == null || userBindingEntity.getAccessToken() == null
                ? "" : userBindingEntity.getAccessToken();
    }

    /**
     * The signed-in user for the relation pages: user id and token, "|"-joined.
     */
    public String getAccessInfo() {
        Session session = Session.getInstance();
        String userId = session.getUserId() == null ? "" : session.getUserId();
        String token = session.getToken() == null ? "" : session.getToken();
        return userId + "|" + token;
    }

    public String getMyClient() {
        return AppUtils.getStatInfo();
    }

    /**
     * Headers that the web pages ask for to send their own requests as the app does.
     */
    public Map<String, String> getPublicHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = Session.getInstance().getToken();
        if (token != null && token.length() > 0) {
            headers.put("Authorization", token);
        }
        String statInfo = AppUtils.getStatInfo();
        if (statInfo != null) {
            headers.put("myclient", statInfo);
        }
        return headers;
    }
}
