/*
 * Shows a debug dump of the current user and app state. onCreate binds the two text views and
 * calls loadData, which shows a loading text and submits a task by name. getData builds the report
 * in four titled sections: user info, decoded statistics info, the common HTTP request headers and
 * extra info from the UI protocol. Each loader catches its own exceptions and returns an empty
 * string, so one failing section leaves the others intact. The statistics string comes through
 * AspectJ advice around a ChannelUtil call that the static join point describes.
 */
package com.oblatia.framework.ui.mock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.http.CommonHeaderInterceptor;
import com.oblatia.framework.ui.http.HttpHelper;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.mountain.HttpClient;
import com.oblatia.sdk.common.http.mountain.HttpRequest;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.JsonUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Headers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class RocketUserInfoActivity extends LinganActivity {

    /**
     * Shows the loading text from loadData; SetTextRunnable writes its text here too.
     */
    TextView userInfoView;
    TextView statInfoView;

    /**
     * Builds a GET request for v2/myenc on the API host only to read the headers the common
     * interceptor adds, and lists them one name:value per line; any exception gives an empty
     * string.
     */
    private String loadHeaders() {
        try {
            CommonHeaderInterceptor commonHeaderInterceptor = new CommonHeaderInterceptor();
            HttpRequest httpRequest = HttpClient.create(HttpHelper.getApiHost(), null).newRequest().method("GET").path("v2/myenc");

            // Headers are added to the request before buildRequest, so the built request carries
            // them.
            commonHeaderInterceptor.addCommonHeaders(httpRequest, HttpHelper.getApiHost(), true);
            Headers headers = httpRequest.buildRequest().headers();

            StringBuilder stringBuilder=new StringBuilder();

            for (int i = 0; i < headers.size(); i++) {
                // A null key or value is written as an empty string, so every entry still gives
                // one "key:value" line, a repeated key once per value.
                String key=headers.name(i)==null?"":headers.name(i);
                String value=headers.value(i)==null?"":headers.value(i);
                stringBuilder.append(key).append(":").append(value).append("\n");
            }


            // For example, headers a=1 and b=2 give "a:1\nb:2\n", with a trailing newline.
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Lists each entry of the protocol's other info as its key on one line and its value on the
     * next; if the call throws or returns null, the text is empty.
     */
    private String loadOtherInfo() {
        Map<String, Object> other_info=null;
        try {
            other_info = ProtocolInterpreter.getDefault().create(IUI.class).getOtherInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder=new StringBuilder();
        if (other_info != null) {
            Iterator<Map.Entry<String, Object>> it = other_info.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                // A null value prints as the text null through string concatenation.
                stringBuilder.append(entry.getKey()+"\n" + entry.getValue()+"\n");
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Gets the statistics string through the aspect, Base64-decodes it, parses the JSON into a map
     * and prints one key = value line per entry; empty input or a failure at any step gives an
     * empty string.
     */
    private String loadStatInfo() {
        try {
            Context context = AppContextProvider.getContext();
            // The advice gets a closure holding this activity, the context and a join point with a
            // null target and the context as its one argument.
            String statInfo = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new UserInfoAroundClosure(new Object[]{this, context, Factory.makeJP(statInfoJoinPoint, this, null, context)}).linkClosureAndJoinPoint(4096));
            if (!TextUtils.isEmpty(statInfo)) {
                try {
                    byte[] decoded = Base64Str.decode(statInfo);
                    // new String(decoded) uses the platform default charset.
                    HashMap<String, String> devicemapping = JsonUtils.parseToMap(new String(decoded));
                    StringBuffer sb=new StringBuffer();
                    if (devicemapping!=null){
                        for (Map.Entry<String,String>item:devicemapping.entrySet()){
                            sb.append(item.getKey()+" = "+item.getValue()+"\n");
                        }
                    }
                   // devicemapping is a HashMap, so the lines come out in no fixed order.
                   return sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return  "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Runs every loader in turn on the calling thread, writing each section title, then its text,
     * then one extra newline.
     */
    final String getData(){
        StringBuilder sb=new StringBuilder();
        sb.append("=========userinfo=========\n");
        sb.append(loadUserInfo()).append("\n");

        sb.append("=========statinfo=========\n");
        sb.append(loadStatInfo()).append("\n");

        sb.append("=========接口头部=========\n");
        sb.append(loadHeaders()).append("\n");

        sb.append("=========其他相关信息=========\n");
        sb.append(loadOtherInfo()).append("\n");
        return sb.toString();
    }

    /**
     * Starts from getUserInfo's JSON, overlays each protocol user info entry, where a repeated key
     * replaces the earlier value, and prints key = value lines; a failure gives an empty string.
     */
    private String  loadUserInfo(){
        try {
            JSONObject jsonUserInfo = getUserInfo(AppContextProvider.getContext());
            Map<String, Object > other_info=null;
            try {
                other_info = ProtocolInterpreter.getDefault().create(IUI.class).getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (other_info != null) {
                Iterator<Map.Entry<String, Object>> it = other_info.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    try {
                        // getUserInfo returns an object even after an error, so this put always
                        // has a target; a value JSONObject rejects is logged and skipped.
                        jsonUserInfo.put(key,value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

              StringBuilder sb=new StringBuilder();
            if (jsonUserInfo!=null){
                Iterator<String> keys=jsonUserInfo.keys();
                while (keys.hasNext()){
                    String key=keys.next();
                    sb.append(key+" = "+jsonUserInfo.get(key)+"\n");
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The loading text goes up first, then UserInfoRefreshTask is handed to TaskManager under the
     * name fill_data, so the loaders are not run here.
     */
    private void loadData() {
        userInfoView.setText("加载中...");
        TaskManager.getInstance().submit("fill_data", new UserInfoRefreshTask(this));
    }

    /**
     * Collects login and app identity into a JSON object; the user token, virtual token, channel
     * ID, app_id and tbuid are added only when non-empty or non-zero. An exception stops the
     * filling, but the partial object is still returned, never null.
     */
    public JSONObject getUserInfo(Context context) {
        JSONObject sb = new JSONObject();
        try {
            BizHelper bizHelper = BizHelper.getInstance();
            sb.put("userid", (int) AppManager.getInstance().getUserId());
            // hasLogin is true only when the real user ID is above zero.
            sb.put("hasLogin", AppManager.getInstance().getRealUserId() > 0);
            String ud = AppManager.getInstance().getUserToken();
            if (!StringUtils.isEmpty(ud)) {
                sb.put("userToken", ud);
            }
            String token = bizHelper.getVirtualToken();
            if(!StringUtils.isEmpty(token)) {
                sb.put("virtualToken", token);
            }
            sb.put("myclient", ChannelUtil.getMyClient(AppContextProvider.getContext()));
            sb.put("userMode", AppManager.getInstance().getMode() );
            sb.put("babyBirthday", AppManager.getInstance().getBabyBirthday());

            String channelID = ChannelUtil.getChannelId(context);
            if (!StringUtils.isEmpty(channelID)) {
                sb.put("channelID", channelID);
            }
            int appId = bizHelper.getAppId();
            if (appId != 0) {
                sb.put("app_id", appId);
            }
            String tbuid = bizHelper.getTbUid();
            if (!StringUtils.isEmpty(tbuid)) {

                sb.put("tbuid", tbuid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rocket_userinfo);
        userInfoView=(TextView) findViewById(R.id.tvUserInfo);
        statInfoView=(TextView) findViewById(R.id.tvStatInfo);
        // Both views are bound before loadData, which writes to userInfoView at once.
        loadData();
    }

    /**
     * Returns ChannelUtil.getStatInfoV1 for the given context; the activity and join point
     * parameters are not read.
     */
    static final String loadStatisticInfo(RocketUserInfoActivity rocketUserInfoActivity, Context context, JoinPoint joinPoint) {
        return ChannelUtil.getStatInfoV1(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    //////////////////////////自动生成的切点代码///////////////////////////////////

    private static JoinPoint.StaticPart statInfoJoinPoint;

    static {
        preClinit();
    }

    /**
     * Builds the static join point once, at class load; it describes a call to
     * ChannelUtil.getStatisticInfo taking a Context and returning String.
     */
    private static void preClinit() {
        Factory factory = new Factory("RocketUserInfoActivity.java", RocketUserInfoActivity.class);
        statInfoJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("9",
                        "getStatisticInfo",
                        "com.oblatia.framework.util.ChannelUtil",
                        "android.content.Context",
                        "context",
                        "",
                        "java.lang.String"),
                101);


    }

}
