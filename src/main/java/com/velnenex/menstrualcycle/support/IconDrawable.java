package com.velnenex.menstrualcycle.support;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.oblatia.framework.context.AppContextProvider;

/**
 * Draws one icon font glyph (IconfontConfig's text, size in sp and colour list), centred; the
 * colour follows the drawable's state.
 */
public class IconDrawable extends Drawable {
    private final IconfontConfig config;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private boolean alphaSet;

    public IconDrawable(IconfontConfig config) {
        this.config = config;
        float scaled = config.getTextSize() * Resources.getSystem().getDisplayMetrics().scaledDensity;
        paint.setTextSize(scaled);
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = null;
        try {
            typeface = CalendarTextHelper.getInstance(AppContextProvider.getContext()).getIconTypeface();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        // Alpha values above the default of 2 are a paint alpha (0-255).
        if (config.getAlpha() > 2 && config.getAlpha() <= 255) {
            paint.setAlpha(config.getAlpha());
        }
        size = (int) Math.ceil(scaled);
        updateColor();
    }

    private boolean updateColor() {
        int color = config.getColor().getColorForState(getState(), config.getColor().getDefaultColor());
        if (paint.getColor() == color) {
            return false;
        }
        int alpha = paint.getAlpha();
        paint.setColor(color);
        if (alphaSet || (config.getAlpha() > 2 && config.getAlpha() <= 255)) {
            paint.setAlpha(alpha);
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(config.getText().toString(), bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public boolean isStateful() {
        return config.getColor().isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateColor();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        alphaSet = true;
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
