/*
 * Links each app constant to an identifier string that value() returns; all four constants hold
 * the same string.
 */
package com.velnenex.framework.biz.ui.traveler;

public enum  IDentify {
	Mc_JINGQI("YOUR_APP_ID"),
	Mc_PREGNANCY("YOUR_APP_ID"),
	Mc_YZJ("YOUR_APP_ID"),
	Mc_BABY("YOUR_APP_ID");

	private String name;
	private IDentify(String name){
		this.name = name;
	}
	public String value(){
		return name;
	}
}
