package com.oblatia.app.common.door;

import android.content.Context;

import org.json.JSONObject;

/**
 * The base of a module's door (switch) handler: told each switch of the module with its request
 * key, its entry and whether it is on.
 */
public abstract class DoorBaseController {

    public abstract void handleDoor(Context context, String key, JSONObject json, boolean status);
}
