package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop frame over a ClipImageView: a frame in the middle (a share of the view's width, with
 * the given width:height ratio) marks the part kept; all around it is darkened.
 */
public class ClipView extends View {
    private final float scale;
    private final float ratio;
    private final Paint shade = new Paint();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

    public ClipView(Context context, float scale, float ratio) {
        super(context);
        this.scale = scale > 0 && scale <= 1 ? scale : 0.8f;
        this.ratio = ratio;
        shade.setColor(0x99000000);
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The frame, in this view's pixels.
     */
    public RectF getClipRect() {
        float width = getWidth() * scale;
        float height = width / ratio;
        if (height > getHeight() * scale) {
            height = getHeight() * scale;
            width = height * ratio;
        }
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        frame.set(left, top, left + width, top + height);
        return frame;
    }

    /**
     * The frame's width and height.
     */
    public int[] getClipSize() {
        RectF clip = getClipRect();
        return new int[]{Math.round(clip.width()), Math.round(clip.height())};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF kept = getClipRect();
        canvas.drawRect(0, 0, getWidth(), kept.top, shade);
        canvas.drawRect(0, kept.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, kept.top, kept.left, kept.bottom, shade);
        canvas.drawRect(kept.right, kept.top, getWidth(), kept.bottom, shade);
        canvas.drawRect(kept, line);
    }
}
