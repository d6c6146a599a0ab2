package com.syrora.ui.message.entity;

import android.support.annotation.Keep;

import com.syrora.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The switches of a message box as the server has them.
 */
@Keep
public class MessageSwitchGetBean extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = 7186094390961451297L;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -1510985622787735290L;

        @SerializedName("switch_field")
        private int switchField;
        @SerializedName("switch_value")
        private int switchValue;

        public int getSwitchField() {
            return switchField;
        }

        public void setSwitchField(int switchField) {
            this.switchField = switchField;
        }

        public int getSwitchValue() {
            return switchValue;
        }

        public void setSwitchValue(int switchValue) {
            this.switchValue = switchValue;
        }
    }
}
