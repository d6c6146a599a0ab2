package com.oblatia.pushsdk.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 长连接返回的状态
 */
public class StatusModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int status;
    public String sn = "";

    public StatusModel() {
    }

    public StatusModel(String json) {
        try {
            JSONObject object = new JSONObject(json);
            status = object.optInt("status");
            sn = object.optString("sn");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
