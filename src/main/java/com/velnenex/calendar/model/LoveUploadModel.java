/*
 * Flag-based form of a LoveModel entry, with conversion in both directions. The constructor sets
 * one flag from the entry's code, and convertToLoveModel reads the flags back into a code.
 */
package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * 怀孕 详情的model
 * 
 * 
 */
public class LoveUploadModel implements Serializable {

	/**
	 * 时间格式 HH:mm
	 */
	public String time;

	/**
	 * 是否同房
	 */
	public boolean is_made_love = true;

	/**
	 * 是否采取安全措施
	 */
	public boolean is_safety_measure;

	/**
	 * 是否吃避孕药
	 */
	public boolean is_taken_birth_control_pill;
	/**
	 * 是否使用避孕套
	 */
	public boolean is_used_condom;
	/**
	 * 是否体外射精
	 */
	public boolean is_outside_spermiation;

	/**
	 * 转成LoveModel
	 * 
	 * @return
	 */
	public LoveModel convertToLoveModel() {
		// When several flags are set, the last check wins, so SEX_VITRO outranks condom, pill and
		// none; with no flag the code stays 0. The time is copied first and replaced by "00:00"
		// only when it parses as -1. An "HH:mm" value fails that parse, and the exception is
		// swallowed, which keeps the copied time.
		LoveModel model = new LoveModel();
		try {
			if(is_safety_measure){
				model.loveMethod=LoveModel.SEX_NONE;
			}
			if (is_taken_birth_control_pill) {
				model.loveMethod = LoveModel.SEX_ACYETERION;
			}
			if(is_used_condom){
				model.loveMethod=LoveModel.SEX_CONDOM;
			}
			if (is_outside_spermiation) {
				model.loveMethod = LoveModel.SEX_VITRO;
			}
			model.time = time;
			if (Integer.valueOf(time) == -1) {
				model.time = "00:00";
			}

		} catch (Exception e) {
			e.getStackTrace();
		}
		return model;
	}

	public LoveUploadModel(LoveModel model) {
		  this.time=model.time;
		 // Codes other than the four constants leave every flag false.
		 switch(model.loveMethod){
		 case LoveModel.SEX_NONE:
			 this.is_safety_measure=true;
			 break;
		 case LoveModel.SEX_CONDOM:
			 this.is_used_condom=true;
			 break;
		 case LoveModel.SEX_ACYETERION:
			 this.is_taken_birth_control_pill=true;
			 break;
		 case LoveModel.SEX_VITRO:
			 this.is_outside_spermiation=true;
			 break;
		 }
	}
	public LoveUploadModel() {
		super();
	}

}
