/*
 * Holds the settings for one icon-font drawable: its text, color, text size and alpha. The color
 * defaults to the skin's red_bt color and the size to 14. setAlpha returns the same object, so it
 * can be chained inline.
 */
package com.velnenex.menstrualcycle.support;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.menstrualcycle.R;

public class IconfontConfig {
	/**
	 * This initializer runs for every instance and reads the skin's current color, even when a
	 * constructor then replaces the color.
	 */
	private ColorStateList color = ColorStateList.valueOf(SkinManager.getInstance().getColor((R.color.red_bt)));
	@NonNull
	private CharSequence text;
	private float textSize = 14F;
	private int alpha = 2;

	public IconfontConfig(@NonNull ColorStateList color,@NonNull CharSequence text) {
		this.text = text;
		this.color = color;
	}

	public IconfontConfig(@NonNull ColorStateList color,@NonNull CharSequence text,float textSize) {
		this.color = color;
		this.text = text;
		this.textSize = textSize;
	}

	public IconfontConfig(@NonNull CharSequence text) {
		this.text = text;
	}

	public ColorStateList getColor() {
		return color;
	}

	@NonNull
	public CharSequence getText() {
		return text;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getAlpha(){
		return alpha;
	}

	public IconfontConfig setAlpha(int alpha){
		this.alpha = alpha;
		return this;
	}
}
