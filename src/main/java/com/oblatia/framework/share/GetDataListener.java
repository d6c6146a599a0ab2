package com.oblatia.framework.share;

import java.util.Map;

/**
 * The user data of a platform's signed-in user (ShareManager.fetchUserData).
 */
public interface GetDataListener {
    void onStart();

    void onComplete(int status, Map<String, String> info);

    void onError(int status, String message);

    void onCancle();
}
