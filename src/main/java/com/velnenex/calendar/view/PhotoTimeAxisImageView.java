/*
 * LoaderImageView that center-crops its image and asks for a height of three fifths of its
 * measured width, taking the width from the parent's spec.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * 时间轴照片父容器
 * 
 */
public class PhotoTimeAxisImageView extends LoaderImageView {

	public PhotoTimeAxisImageView(Context context) {
		this(context, null);
	}

	public PhotoTimeAxisImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PhotoTimeAxisImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * 高度固定为宽度的 3/5
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		int childWidthSize = getMeasuredWidth();

		// Float division is followed by truncation: a width of 1080 gives 648, and a width of 101
		// gives 60.6, so 60.
		int childHeightSize = (int) (childWidthSize * 3 / 5.0f);

		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightSize,
				View.MeasureSpec.EXACTLY);

		// The parent class measures again with the forced exact height and the unchanged width
		// spec.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
