package com.oblatia.framework.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.context.AppContextProvider;

import java.util.UUID;

/**
 * The id of this installation: made once (a random UUID) and kept in the preferences.
 */
public class ClientIdHelper {

    private static final String PREFS = "client_id";
    private static final String KEY = "client_id";
    private static String clientId;

    public static synchronized String getClientId() {
        if (clientId == null) {
            Context context = AppContextProvider.getContext();
            if (context == null) {
                return "";
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            clientId = prefs.getString(KEY, null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString();
                prefs.edit().putString(KEY, clientId).apply();
            }
        }
        return clientId;
    }
}
