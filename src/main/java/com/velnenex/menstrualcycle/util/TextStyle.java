/*
 * Holds text together with the color, size and line count used to draw it. When a constructor does
 * not set them, the color falls back to the skin's red_bt color, the size to 14 and the line count
 * to 2.
 */
package com.velnenex.menstrualcycle.util;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;

import com.oblatia.framework.skin.SkinManager;
import com.velnenex.menstrualcycle.R;

public class TextStyle {
	/**
	 * 文本颜色
	 */
	private ColorStateList textColor = ColorStateList.valueOf(SkinManager.getInstance().getColor(R.color.red_bt));
	/**
	 * 文本内容
	 */
	@NonNull
	private CharSequence text;
	/**
	 * 文本大小
	 */
	private float textSize = 14;
	/**
	 * 行数
	 */
	private int lines = 2;

	public ColorStateList getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getLines() {
		return lines;
	}

	@NonNull
	public CharSequence getText() {
		return text;
	}

	/**
	 * Every constructor requires the text. A color given here replaces the skin default, which the
	 * field initializer still looks up first.
	 */
	public TextStyle(@NonNull ColorStateList textColor, @NonNull CharSequence text, float textSize) {
		this.textColor = textColor;
		this.text = text;
		this.textSize = textSize;
	}

	/**
	 * Returns this, so the call can be chained after a constructor.
	 */
	public TextStyle setLines(int lines) {
		this.lines = lines;
		return this;
	}

	public TextStyle(@NonNull ColorStateList textColor, @NonNull CharSequence text) {
		this.text = text;
		this.textColor = textColor;
	}

	public TextStyle(@NonNull CharSequence text) {
		this.text = text;
	}
}
