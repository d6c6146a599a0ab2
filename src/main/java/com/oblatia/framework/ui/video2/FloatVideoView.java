package com.oblatia.framework.ui.video2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A video laid over a web page at the place the page asks for: a frame holding one
 * BaseVideoView.
 */
public class FloatVideoView extends FrameLayout {

    private final BaseVideoView videoView;

    public FloatVideoView(Context context) {
        this(context, null);
    }

    public FloatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new BaseVideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BaseVideoView getVideoView() {
        return videoView;
    }
}
