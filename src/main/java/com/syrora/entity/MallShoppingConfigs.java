/*
 * Holds a response carrying a MallEntity in data, with the same shape as MallInfo.
 */
package com.syrora.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MallShoppingConfigs extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = -564536400323871662L;

    /**
     * The key is named explicitly as data, so renaming the field would not change the JSON key it
     * reads.
     */
    @SerializedName(value = "data")
    private MallEntity data;

    public MallEntity getData() {
        return data;
    }

    public void setData(MallEntity data) {
        this.data = data;
    }
}
