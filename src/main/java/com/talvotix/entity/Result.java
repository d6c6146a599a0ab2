package com.talvotix.entity;

import java.io.Serializable;

/**
 * A plain answer of the rebate server: rt 1 means done.
 */
public class Result implements Serializable {

    private static final long serialVersionUID = 8185522432627474386L;

    private int rt;
    private String msg;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
