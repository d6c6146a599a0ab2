/*
 * Image switcher that hands out its next LoaderImageView for the caller to fill and fades to it,
 * with the fade picked by whether the current item is being shown. makeView supplies the child
 * views; getImageView first updates the in and out alpha animations, then takes the next view and
 * switches to it, so the returned view is already the visible one when the caller loads into it.
 * onMeasure forces a 3:4 width-to-height box.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.LogUtils;

/**
 * 切换的动画
 *
 */
public class AnimationImageView extends ImageSwitcher implements ViewSwitcher.ViewFactory {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_CURRENT = 1;
    private int currentState;
    private boolean showCurrent;

    public AnimationImageView(Context context) {
        super(context, null);
        setFactory(this);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    /**
     * 更新动画效果
     */
    private void updateAnimation(boolean showCurrent) {
        // Animations change only when the state flips; since the start state is normal, calls with
        // false leave the animations unset until true has been passed once.
        if (currentState == STATE_CURRENT && showCurrent) {
            return;
        }
        if (currentState == STATE_NORMAL && !showCurrent) {
            return;
        }
        int duration = 0;
        // Switching to current fades over 500 ms; switching back uses zero duration, so the change
        // is immediate.
        if (showCurrent) {
            currentState = STATE_CURRENT;
            duration = 500;
        }
        else
        {
            currentState = STATE_NORMAL;
        }
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        AlphaAnimation animation2 = new AlphaAnimation(1, 0);
        animation2.setInterpolator(new LinearInterpolator());
        animation2.setDuration(duration);
        setInAnimation(animation);
        setOutAnimation(animation2);
    }

    public LoaderImageView getImageView(boolean showCurrent) {
        this.showCurrent = showCurrent;
        updateAnimation(showCurrent);
        LoaderImageView loaderImageView = (LoaderImageView) getNextView();
        // A null is only logged; showNext still runs and null is returned.
        if (loaderImageView == null) {
            LogUtils.logError("loaderImageView==null");
        }
        showNext();//切换到下一个图片
        return loaderImageView;
    }

    @Override
    public View makeView() {
        LoaderImageView iv = new LoaderImageView(getContext());
        iv.setBackgroundColor(Color.TRANSPARENT);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setLayoutParams(new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
        return iv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置viewswitcher的宽和高
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        final int actulalMeasureHeight = getMeasuredHeight();
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(actulalMeasureHeight, MeasureSpec.EXACTLY);
        // Width is forced to three quarters of the measured height, both exact, e.g. 400 px tall
        // gives 300 px wide; super then measures the children with these specs.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (actulalMeasureHeight * 3 / 4.0F), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
