package com.velnenex.period.base.http;

import java.io.Serializable;

/**
 * The body of an app API answer: {"code": 0, "message": "...", "data": ...}; code 0 is success.
 */
public class ApiResponse<T> implements Serializable {

    public int code = -1;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
