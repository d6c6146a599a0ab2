package com.oblatia.message.ui.msg.tool;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.GET;
import com.oblatia.sdk.common.http.mountain.POST;
import com.velnenex.period.base.net.NetResponse;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 小工具通知设置的服务接口（HttpClient.createService）。
 */
public interface MsgReceiveServiceApi {

    /** 设置一个小工具的通知：{"applet_id": .., "notify_type": ..} */
    @POST("/message/notify_setting")
    Call<NetResponse> setMsgNotifySetting(RequestBody body);

    /** 各小工具的通知设置，以小工具 id 为键 */
    @GET("/message/notify_setting")
    Call<NetResponse<HashMap<String, MsgToolBean>>> getMsgNotifySetting();
}
