package com.oblatia.pushsdk.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 聊天里的商品卡片
 */
public class ProductModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String img = "";
    public String price = "";
    public String origin_price = "";
    public String redirect_url = "";
    public String title = "";

    public ProductModel() {
    }

    /**
     * Text that is not JSON leaves every field at its default.
     */
    public ProductModel(String json) {
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            parse(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProductModel(JSONObject object) {
        if (object != null) {
            parse(object);
        }
    }

    private void parse(JSONObject object) {
        id = object.optInt("id");
        img = object.optString("img");
        price = object.optString("price");
        origin_price = object.optString("origin_price");
        redirect_url = object.optString("redirect_url");
        title = object.optString("title");
    }
}
