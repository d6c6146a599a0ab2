package com.oblatia.framework.share.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored sign-in of one platform, in the preferences file "quavolix_share_&lt;platform&gt;".
 */
public class BasePreferences {

    protected SharedPreferences preferences;

    public BasePreferences(Context context, String platform) {
        preferences = context.getSharedPreferences("quavolix_share_" + platform, Context.MODE_PRIVATE);
    }
}
