package com.velnenex.period.base.model;

import com.oblatia.sdk.common.http.HttpResult;

/**
 * The outcome of one request in the form the pages read it: success, the server's error code and
 * message, and the result itself. On failure the subclass says how to tell the user
 * (handleError).
 */
public abstract class HttpResultModel {

    public boolean success;
    public int errorCode;
    public String message;
    public Object result;

    public HttpResultModel(HttpResult result) {
        if (result != null) {
            this.success = result.isSuccess();
            this.errorCode = result.getCode();
            this.message = result.getErrorMessage();
            this.result = result.getResult();
        }
    }

    public abstract void handleError();
}
