/*
 * Holds one day's can-do and cannot-do text, an identifier and a period code, with getters and
 * setters. The PERIOD_ constants list the period codes the doc comments describe.
 */
package com.velnenex.calendar.model;

/**
 * 
 * （顶部tool区）
 * 能不能吃 接口返回类
 * 
 */
public class HomeToolTodayCanDu{

	/**
	 * 预测第一天
	 */
	public final static int PERIOD_current = 1;
	/**
	 * 预测后2天
	 */
	public final static int PERIOD_two_days_later = 2;
	/**
	 * 预测前3～7天
	 */
	public final static int PERIOD_calc_first_3_7_days = 3;
	/**
	 * 预测前2～4天
	 */
	public final static int PERIOD_calc_first_2_days = 4;
	
	
	
	private String cando; 	//能做的事情
	private String cannotdo;//不能做的事情
	private int identify;//标识号
	private int period;//月经时期
	
	
	public HomeToolTodayCanDu() {
		super();
	}


	public String getCando() {
		return cando;
	}


	public String getCannotdo() {
		return cannotdo;
	}


	public int getIdentify() {
		return identify;
	}


	/**
	 * Reads and writes the period field, although the accessor pair is named getMenstrual and
	 * setMenstrual.
	 */
	public int getMenstrual() {
		return period;
	}


	public void setCando(String cando) {
		this.cando = cando;
	}


	public void setCannotdo(String cannotdo) {
		this.cannotdo = cannotdo;
	}


	public void setIdentify(int identify) {
		this.identify = identify;
	}


	public void setMenstrual(int menstrual) {
		this.period = menstrual;
	}


	@Override
	public String toString() {
		return "HomeToolTodayCanDu{" +
				"cando='" + cando + '\'' +
				", cannotdo='" + cannotdo + '\'' +
				", identify=" + identify +
				", period=" + period +
				'}';
	}
}
