/*
 * Holds a link-resolution response: BaseResponseInfo's status fields, with the resolved links held
 * as a ConvertEntity in data.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * <p>
 * T+1链接解析响应实体类
 * </p>
 */
@Keep
public class ConvertInfo extends BaseResponseInfo implements Serializable {
	private static final long serialVersionUID = 4955288067962490059L;
	private ConvertEntity data;

	public ConvertEntity getData() {
		return data;
	}

	public void setData(ConvertEntity data) {
		this.data = data;
	}
}
