package com.oblatia.framework.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image laid over the video surface: the captured last frame while paused.
 */
public class QuavolixVideoImageView extends ImageView {

    public QuavolixVideoImageView(Context context) {
        super(context);
    }

    public QuavolixVideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuavolixVideoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
