/*
 * Response wrapper whose data field carries a UserBindingEntity alongside the BaseResponseInfo
 * fields. Both classes are annotated @Keep against code shrinking.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserBindingInfo extends BaseResponseInfo implements Serializable {


    private static final long serialVersionUID = 89448976448986942L;
    private UserBindingEntity data;

    public UserBindingEntity getData() {
        return data;
    }

    public void setData(UserBindingEntity data) {
        this.data = data;
    }


}
