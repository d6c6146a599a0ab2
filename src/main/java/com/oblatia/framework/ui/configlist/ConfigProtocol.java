/*
 * Exposes config status and value lookups under the protocol key "ConfigProtocolKey", forwarding
 * both calls unchanged to the shared ConfigHelper.reader.
 */
package com.oblatia.framework.ui.configlist;

import android.content.Context;

import com.oblatia.framework.summer.Protocol;

import org.json.JSONObject;

@Protocol("ConfigProtocolKey")
public class ConfigProtocol {

    public boolean getStatus(Context context, String type) {
        return ConfigHelper.reader.getStatus(context, type);
    }

    public JSONObject getValue(Context context, String type) {
        return ConfigHelper.reader.getValue(context, type);
    }
}
