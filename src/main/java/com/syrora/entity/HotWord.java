package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The hot search words shown on the search page.
 */
@Keep
public class HotWord extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = -6419325512837427011L;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 8405390186612398546L;

        @SerializedName("result")
        private ArrayList<String> result;

        public ArrayList<String> getResult() {
            return result;
        }

        public void setResult(ArrayList<String> result) {
            this.result = result;
        }
    }
}
