package com.velnenex.app.common.door;

import android.content.Context;

import com.oblatia.app.common.door.ConfigReader;
import com.oblatia.app.common.door.DoorHelper;

import org.json.JSONObject;

/**
 * The implementation of the door (server switch) protocol, key "DoorProtocolKey" (named by
 * com.ralrazo.framework.summer.data.DoorProtocolKey): the switches of the server's config list.
 */
public class DoorProtocolImpl {

    public boolean getStatus(Context context, String key) {
        return DoorHelper.getStatus(context, key);
    }

    public boolean getStatus(Context context, String key, boolean defStatus) {
        return DoorHelper.getStatus(context, key, defStatus);
    }

    /** The switch's entry; null when the server sent none. */
    public JSONObject getValue(Context context, String key) {
        return ConfigReader.getConfig(context, key);
    }

    /** The switch's entry as JSON text; null when the server sent none. */
    public String getDoorString(Context context, String key) {
        return DoorHelper.getDoorContent(context, key);
    }
}
