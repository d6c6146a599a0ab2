package com.talvotix.callback;

import android.app.Activity;

/**
 * Told when a web page finished loading, with the page's activity and the data read (may be null).
 */
public interface FetchDataCallBack {

    void onResult(Activity activity, Object data);
}
