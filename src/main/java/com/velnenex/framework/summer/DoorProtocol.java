/*
 * Declares keyed lookups that take a Context: a boolean status with or without a default, a JSON
 * object value, and a string.
 */
package com.velnenex.framework.summer;

import android.content.Context;

import com.ralrazo.framework.summer.ProtocolShadow;

import org.json.JSONObject;

@ProtocolShadow("DoorProtocolKey")
public interface DoorProtocol {
	public boolean getStatus(Context context, String key);

	public boolean getStatus(Context context, String key, boolean defStatus);

	public JSONObject getValue(Context context, String key);

    public String getDoorString(Context context, String key);
}
