/*
 * Plain holder that bundles a calendar record with two string payloads, user info and love data,
 * each exposed through a getter and setter.
 */
package com.velnenex.calendar.model;

/**
 * 怀孕几率bean
 */
public class LovePregnancyRateModel {

	public CalendarRecordModel mRecordModel;
	public String userInfo;
	public String loveJson;
	
	public String getLoveJson() {
		return loveJson;
	}
	public CalendarRecordModel getRecordModel() {
		return mRecordModel;
	}
	public String getUserInfo() {
		return userInfo;
	}
	public void setLoveJson(String loveJson) {
		this.loveJson = loveJson;
	}
	public void setRecordModel(CalendarRecordModel mRecordModel) {
		this.mRecordModel = mRecordModel;
	}
	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}
	

}
