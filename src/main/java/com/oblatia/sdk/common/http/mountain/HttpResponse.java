package com.oblatia.sdk.common.http.mountain;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A {@link Response} whose JSON body may be read as {"code", "message", "data"}.
 */
public class HttpResponse<T> extends Response {

    /** The status line: the HTTP code. */
    public static class Status {
        private final int code;
        private final String message;

        public Status(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    private T result;

    public boolean isSuccess() {
        return isSuccessful();
    }

    public Status getStatus() {
        return new Status(statusCode, message);
    }

    public Status status() {
        return getStatus();
    }

    /** The "code" of a JSON body; the HTTP status when there is none. */
    public int getCode() {
        JSONObject json = json();
        if (json != null && json.containsKey("code")) {
            return json.getIntValue("code");
        }
        return statusCode;
    }

    /** The "message" of a JSON body; the HTTP status text when there is none. */
    @Override
    public String getMessage() {
        JSONObject json = json();
        if (json != null && json.containsKey("message")) {
            return json.getString("message");
        }
        return message;
    }

    public String getErrorMessage() {
        return isSuccess() ? null : getMessage();
    }

    /** The "data" of a JSON body. */
    public Object getData() {
        JSONObject json = json();
        return json == null ? null : json.get("data");
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    private JSONObject json() {
        if (body == null || !body.trim().startsWith("{")) {
            return null;
        }
        try {
            return JSON.parseObject(body);
        } catch (Exception e) {
            return null;
        }
    }
}
