/*
 * Supplies the HTTP protocol that FrameworkManager requests use, and applies authentication
 * headers from the stored context each time getHttpBizProtocol is called.
 */
package com.oblatia.message.ui.msg.tool;

import android.content.Context;

import com.velnenex.app.common.http.HttpProtocolHelper;
import com.velnenex.framework.base.FrameworkManager;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.RequestHeaderHelper;
import com.oblatia.sdk.common.http.HttpBizProtocol;

public class MsgToolManager extends FrameworkManager {
    private Context mContext;
    protected HttpProtocolHelper httpProtocolHelper = null;

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        Context context = this.mContext;
        // The protocol comes from httpProtocolHelper, which the constructor sets before any
        // request can ask for it.
        BizHttpProtocol protocol = this.httpProtocolHelper.getProtocol();
        RequestHeaderHelper.applyAuthHeaders(context, protocol);
        return protocol;
    }

    public MsgToolManager(Context context) {
        this.mContext = context;
        this.httpProtocolHelper = new HttpProtocolHelper(context);
    }
}
