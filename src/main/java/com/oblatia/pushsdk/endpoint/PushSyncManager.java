/*
 * Sends two requests to push-related server endpoints and returns their raw HttpResult. Each
 * request gets a fresh protocol object from getHttpBizProtocol, which a lazily created
 * ProtocolFactory builds and RequestHeaderHelper gives auth headers. fetchCircleChannel sends an
 * empty JSON map to circleEndpoint. registerNewUser sends type "new_user" plus the app channel to
 * userEndpoint. HTTP and IO failures are printed and reported as a null result.
 */
package com.oblatia.pushsdk.endpoint;

import android.content.Context;

import com.oblatia.app.common.protocol.ProtocolFactory;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.RequestHeaderHelper;
import com.oblatia.framework.ui.base.LinganManager;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.http.exception.HttpException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PushSyncManager extends LinganManager {

    /**
     * Created on the first getHelper call from the stored context and reused after that.
     */
    private ProtocolFactory helper;

    private Context context;

    public PushSyncManager(Context context) {
        super();
        this.context = context;
    }

    public ProtocolFactory getHelper() {
        if (this.helper == null) {
            this.helper = new ProtocolFactory(this.context);
        }
        return this.helper;
    }

    public HttpResult fetchCircleChannel() {
        HttpResult httpResult = null;
        try {
            Map<String, Object> param = new HashMap<>();

            // The request body is an empty map; only the protocol built by getHttpBizProtocol
            // varies per call.
            httpResult = new HttpHelper().execute(ServerEndpoint.circleEndpoint.getUrl(), ServerEndpoint.circleEndpoint.getMethod(), this.getHttpBizProtocol(),
                    new JsonRequestBody(param));
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public HttpResult registerNewUser() {
        HttpResult httpResult = null;
        try {
            Map<String, Object> param = new HashMap<>();
            param.put("type", "new_user");

            // The cast relies on the override below returning a BizHttpProtocol and is needed to
            // call setChannel.
            BizHttpProtocol protocol = (BizHttpProtocol) this.getHttpBizProtocol();
            // The channel comes from AppContextProvider's context, not the context given to the
            // constructor.
            protocol.setChannel(ChannelUtil.getChannel(AppContextProvider.getContext()));
            httpResult = new HttpHelper().execute(ServerEndpoint.userEndpoint.getUrl(), ServerEndpoint.userEndpoint.getMethod(), protocol,
                    new JsonRequestBody(param));
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        // A new protocol is built per call, so the channel set by registerNewUser does not carry
        // over to other requests.
        BizHttpProtocol input = this.getHelper().createProtocol();
        RequestHeaderHelper.applyAuthHeaders(this.context, input);
        return input;
    }
}
