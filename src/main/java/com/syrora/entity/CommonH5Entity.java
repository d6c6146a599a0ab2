/*
 * Holds an H5 status result as an rt code and a message, outside the BaseResponseInfo hierarchy,
 * with constants for the expected values.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 获取H5状态码实体
 **/
@Keep
public class CommonH5Entity implements Serializable {

    private static final long serialVersionUID = 4243176233440250307L;
    private String msg;
    private int rt;

    /**
     * rt defaults to 0, so an instance whose rt was never set reads as RT_FAIL.
     */
    public static final int RT_SUCCESS = 1;
    public static final int RT_FAIL = 0;
    public static final String MSG_SUCCESS = "成功";
    public static final String MSG_FAIL = "失败";
    public static final String MSG_CANCLE = "取消";

    /** 相应的消息码 */
    public String getMsg() {
        return msg;
    }
    /** 相应的状态码 */
    public int getRt() {
        return rt;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }
}
