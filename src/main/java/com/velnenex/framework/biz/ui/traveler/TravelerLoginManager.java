/*
 * Sends the joint-login request. getHttpBizProtocol refills the helper's protocol with current
 * token and device data every time it is asked, and loginApp posts sign and auth as a JSON body to
 * the LOGIN_APP endpoint without parsing the reply.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.content.Context;

import com.oblatia.framework.ui.base.LinganManager;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;

import org.json.JSONObject;

public class TravelerLoginManager extends LinganManager {

    private Context context;

    private TravelerHttpProtocolHelper helper;

    public TravelerLoginManager(Context context){
        this.context = context;
        helper = new TravelerHttpProtocolHelper(context);
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        return helper.fillHttpParams(context,helper.getHttpProtocol());
    }

    public HttpResult loginApp(HttpHelper httpHelper,String sign,String auth) {
        // Returned as-is if anything below throws, so callers get this empty result instead of an
        // exception.
        HttpResult result=new HttpResult();
        try {
            JSONObject json=new JSONObject();
            // String concatenation turns a null sign into the text "null" and a null auth into the
            // prefix followed by "null".
            json.put("sign",""+sign);
            json.put("auth","XDS "+auth);

            JsonRequestBody params = new JsonRequestBody(json.toString(),null);
            result = requestWithoutParse(httpHelper, TravelerLoginAPI.LOGIN_APP.getUrl(), TravelerLoginAPI.LOGIN_APP.getMethod(),params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
