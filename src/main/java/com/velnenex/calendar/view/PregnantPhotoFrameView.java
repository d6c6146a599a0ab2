/*
 * Shows one ImageView that fills a RelativeLayout whose height is forced to 61/60 of its width.
 * initViews adds that child, stretched with FIT_XY and starting on the trans drawable.
 * setBackgroundResource is redirected to the child, so a resource background appears behind the
 * child's image, not on the layout.
 */
package com.velnenex.calendar.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnenex.calendar.R;

public class PregnantPhotoFrameView extends RelativeLayout {

    private ImageView imageView;

    public PregnantPhotoFrameView(Context context) {
        this(context, null);
    }

    public PregnantPhotoFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PregnantPhotoFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public PregnantPhotoFrameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.trans);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
    }

    @Override
    public void setBackgroundResource(int resid) {
        imageView.setBackgroundResource(resid);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 gives the spec size for an exact or at-most spec and 0 for an
        // unspecified one.
        int defaultWidth = getDefaultSize(0, widthMeasureSpec);
        int defaultHeight = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(defaultWidth, defaultHeight);
        int widthMeasure = getMeasuredWidth();
        // For example, a width of 600 gives 610. The cast truncates, so a width of 59 gives
        // 3599/60 ≈ 59.98, stored as 59.
        int heightMeasure = (int) ((float) (widthMeasure * 61) / 60);
        int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(widthMeasure,
                MeasureSpec.EXACTLY);
        int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(heightMeasure,
                MeasureSpec.EXACTLY);
        // Both sizes are passed as exact, so the layout measures its children to them and sets the
        // final measured size. The earlier setMeasuredDimension only supplies the width read
        // above.
        super.onMeasure(widthMeasureSpec2, heightMeasureSpec2);
    }

}
