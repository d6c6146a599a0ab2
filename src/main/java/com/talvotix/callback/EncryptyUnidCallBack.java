package com.talvotix.callback;

/**
 * Receives the encrypted unid string fetched from the server, or the failure message.
 */
public interface EncryptyUnidCallBack {

    void onSuccess(String unidString);

    void onFail(String msg);
}
