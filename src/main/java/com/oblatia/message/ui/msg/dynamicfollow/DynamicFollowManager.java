package com.oblatia.message.ui.msg.dynamicfollow;

import android.content.Context;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.velnenex.sdk.common.http.MapParams;
import com.velnenex.period.base.manager.BaseManager;

import org.json.JSONObject;

import java.util.TreeMap;

/**
 * 动态关注的网络请求：查询关注关系、关注、取消/拉黑。
 */
public class DynamicFollowManager extends BaseManager {

    public DynamicFollowManager(Context context) {
        super(context);
    }

    /**
     * The follow relation with a user (the response JSON holds "isfollow").
     */
    public HttpResult loadFriendFollow(String userId) {
        HttpResult<?> httpResult = new HttpResult<String>();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("fuid", userId);
            httpResult = requestWithoutParse(new HttpHelper(), API.GET_METHOD_FRINED_THING.getUrl(),
                    API.GET_METHOD_FRINED_THING.getMethod(), new MapParams(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Follows a user; source tells the server where the follow came from.
     */
    public HttpResult getAddFriendFollow(Context context, int userId, int source) {
        HttpResult<?> httpResult = new HttpResult<String>();
        try {
            JSONObject json = new JSONObject();
            json.put("fuid", userId);
            json.put("source", source);
            httpResult = requestWithoutParse(new HttpHelper(), API.POST_METHOD_ADD_FRIEND.getUrl(),
                    API.POST_METHOD_ADD_FRIEND.getMethod(), new JsonRequestBody(json.toString(), null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * isBlacklist 1 takes the user off the blacklist; any other value puts the user on it.
     */
    public HttpResult getCancleAndAddBlacklistFriendID(Context context, int friendId, int isBlacklist) {
        HttpResult<?> httpResult = new HttpResult<String>();
        try {
            String queryString = isBlacklist == 1 ? "?do=cancel" : "";
            httpResult = requestWithoutParse(new HttpHelper(), API.PUT_METHOD_ADD_FRIEND.getUrl() + queryString,
                    API.PUT_METHOD_ADD_FRIEND.getMethod(), new JsonRequestBody("" + friendId, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * The "isfollow" value of a follow response, 0 when absent or not JSON.
     */
    public int isFollow(String json) {
        try {
            return new JSONObject(json).optInt("isfollow");
        } catch (Exception e) {
            return 0;
        }
    }
}
