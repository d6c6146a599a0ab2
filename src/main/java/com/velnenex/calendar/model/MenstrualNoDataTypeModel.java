/*
 * Stores one of the type codes below together with either a payload object or a boolean result
 * flag, and does nothing beyond holding them.
 */
package com.velnenex.calendar.model;

public class MenstrualNoDataTypeModel {
	public static final int TYPE_DEFAULT = 0; //默认
	public static final int TYPE_HASPERIODBETWEEN=1;//有下次周期
	public static final int TYPE_TWOCICLE=2;//不规则周期期间
	public static final int TYPE_INPERIOD=3; //在经期期间
	public static final int TYPE_PERIOD_START=4;//开始经期时
	public static final int TYPE_PERIOD_LAST=5;//经期最后一天
	public static final int TYPE_PERIOD_FLOW=6; //月经量
	public static final int TYPE_PERIOD_TONGJING=7; //痛经
	public static final int TYPE_PERIOD_TONGJING_SYMPTOM=8; //痛经含有症状

	public Object model;
	public int type;
	public boolean isResult;

	/**
	 * Sets only the flag, so model stays null.
	 */
	public MenstrualNoDataTypeModel(int type, boolean isResult) {
		super();
		this.type = type;
		this.isResult = isResult;
	}

	/**
	 * Sets only the payload, so isResult stays false.
	 */
	public MenstrualNoDataTypeModel(int type, Object model) {
		super();
		this.type = type;
		this.model = model;
	}

}
