package com.quavolix.media.player.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface a player draws into. Its size can be decided by a measure interceptor (for the
 * video's aspect), and its measure helper keeps the video's rotation.
 */
public class QuavolixPlayerTextureView extends TextureView {

    /**
     * Decides the measured size; returns {width, height}, or null to keep the default.
     */
    public interface OnMeasuerInterceptor {
        int[] onMeasure(int widthMeasureSpec, int heightMeasureSpec);
    }

    /**
     * The rotation of the video being shown, in degrees.
     */
    public static class MeasureHelper {
        private int videoRotationDegree;

        public int getVideoRotationDegree() {
            return videoRotationDegree;
        }

        public void setVideoRotation(int degree) {
            this.videoRotationDegree = degree;
        }
    }

    private final MeasureHelper measureHelper = new MeasureHelper();
    private OnMeasuerInterceptor measuerInterceptor;

    public QuavolixPlayerTextureView(Context context) {
        this(context, null);
    }

    public QuavolixPlayerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasuerInterceptor(OnMeasuerInterceptor interceptor) {
        this.measuerInterceptor = interceptor;
        requestLayout();
    }

    public MeasureHelper getMeasureHelper() {
        return measureHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measuerInterceptor == null ? null : measuerInterceptor.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(size[0], size[1]);
        }
    }
}
