package com.oblatia.framework.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The download button of the web screen: its text ("立即下载", "45%", "点击安装" ...) over a bar
 * filled to the download's progress.
 */
public class DownLoadScheduleView extends TextView {

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public DownLoadScheduleView(Context context) {
        this(context, null);
    }

    public DownLoadScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressPaint.setColor(Color.parseColor("#66FF5073"));
    }

    /** 0..100; values outside are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
