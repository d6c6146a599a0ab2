/*
 * Sends the traveler login request by building a JSON body from the sign and auth values and
 * sending it through the inherited requestWithoutParse, to the URL and method that
 * TravelerLoginAPI.LOGIN_APP gives. The protocol helper made in the constructor supplies the
 * request protocol, which is filled with the context each time getHttpBizProtocol is called.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velnenex.period.base.http.HttpManager;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestParams;

import org.json.JSONObject;

public class TravelerLoginRequest extends HttpManager {
    private TravelerHttpProtocolHelper protocol;
    private Context context;

    public TravelerLoginRequest(Context context){
        this.context = context;
        protocol = new TravelerHttpProtocolHelper(context);
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        return TravelerHttpProtocolHelper.fillHttpParams(context,protocol.getHttpProtocol());
    }

    /**
     * 游客登录接口
     */
    public HttpResult login(HttpHelper httpHelper, String sign, String auth){
        HttpResult tHttpResult = new HttpResult();
        try {
            JSONObject jsonObjectLogin = new JSONObject();
            // Appending an empty string turns a null argument into the text "null", so both keys
            // are always present in the body.
            jsonObjectLogin.put("sign", sign + "");
            jsonObjectLogin.put("auth", auth + "");//用户的TokenID
            tHttpResult = requestWithoutParse(httpHelper, TravelerLoginAPI.LOGIN_APP.getUrl(),TravelerLoginAPI.LOGIN_APP.getMethod(), new JsonRequestParams(jsonObjectLogin.toString(), null));
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        // If building or sending throws, the empty HttpResult created at the start is returned, so
        // callers never receive null.
        return tHttpResult;
    }

}
