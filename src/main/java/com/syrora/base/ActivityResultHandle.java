/*
 * Logs every activity result. For request code 331 whose Intent has a true if_login extra, it
 * reads the cgfData extra as a URL string and opens it with TurnChain.goToPage; any other result
 * is only logged.
 */
package com.syrora.base;

import android.app.Activity;
import android.content.Intent;

import com.talvotix.utils.TurnChain;
import com.library.util.LogUtil;

public class ActivityResultHandle {

    static String tag ="BaseOnActivityResultHandle";

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.log(tag+ "==>onActivityResult resultCode:" + resultCode);
        LogUtil.log(tag+ "==>onActivityResult requestCode:" + requestCode);
        if (null != data) {
            boolean isSuccess = data.getBooleanExtra( "if_login", false );
            if (isSuccess) {
                if (requestCode == 331) {
                    // A cgfData value that is not a String fails this cast with
                    // ClassCastException.
                    String url = (String) data.getSerializableExtra( "cgfData" );
                    LogUtil.log(tag + "==>onActivityResult url:" + url);
                    TurnChain.goToPage( activity, url, null);
                }
            }
        }
    }

}
