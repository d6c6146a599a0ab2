package com.velnenex.period.base.net;

import java.io.Serializable;

/**
 * The body of a service answer: {"code": 0, "message": "...", "data": ...}; code 0 is success.
 */
public class NetResponse<T> implements Serializable {

    private int code = -1;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
