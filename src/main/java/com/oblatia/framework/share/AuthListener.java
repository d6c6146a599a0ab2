/*
 * Callbacks for one authorization attempt on a share platform: start, success with values, error
 * and cancel.
 */
package com.oblatia.framework.share;

import android.os.Bundle;

public interface AuthListener {
    void onSuccess(Bundle values, ShareType using);

    void onError(AuthException exception, ShareType using);

    void onCancel(ShareType using);

    void onStart(ShareType using);
}
