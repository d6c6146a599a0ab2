/*
 * Links each destination constant to a package name string that value() returns; Mc_PREGNANCY and
 * Mc_PREGNANCY_OLD hold the same string.
 */
package com.velnenex.framework.biz.ui.traveler;

public enum Destination{
	Mc_JINGQI("com.velnenex"),
	Mc_PREGNANCY("com.velnenex.yunqi"),
	Mc_PREGNANCY_OLD("com.velnenex.yunqi"),
	Mc_YZJ("com.velnenex.yzj"),
	Mc_BABY("com.velnenex.baby"),
	Mc_ACCOUNT("com.velnenex.account");
	
	private String name;
	private Destination(String name){
		this.name = name;
	}
	public String value(){
		return name;
	}
}
