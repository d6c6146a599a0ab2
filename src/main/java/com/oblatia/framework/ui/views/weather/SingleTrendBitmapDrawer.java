/*
 * Renders one series of SingleTrendPoint temperatures into a new bitmap as a smoothed curve, with
 * a dot and a degree label above every point. renderBitmap runs initPaints, layoutPoints,
 * createCanvas and drawAll in that order. The measured text height feeds the layout, and the
 * layout's range and point count size the bitmap and set the label offset. The curve is stroked
 * before the dots and labels, and sizes are worked out in dp and converted to pixels with
 * DensityUtils.
 */
package com.oblatia.framework.ui.views.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.utils.FileDirUtils;
import com.oblatia.sdk.core.BitmapFileUtils;
import com.oblatia.sdk.core.DensityUtils;

import java.util.ArrayList;

public class SingleTrendBitmapDrawer {
    public static String cacheKey = "quavolix_weather";
    private int xDivisions = 6;
    /**
     * Replaced by the point count on each render, so the default only matters to callers that read
     * it before the first render.
     */
    private int bitmapWidthUnits = 24; // 横向点数，用于计算位图宽度
    private float lineWidth = 10f; // 曲线线宽
    private float circleStrokeWidth = 2;// 圆点画笔的线宽
    private boolean saveCache = false;
    private int paddingTop = 20;
    private int paddingBottom = 20;
    private float valueScale = 4.3f;
    private int secondaryTextSize = 13;
    private int textSize = 13;
    private int backgroundColor = Color.WHITE;

    /**
     * layoutPoints resets these for each series, then widens them to its extremes.
     */
    private int maxTemperature = Integer.MIN_VALUE;
    private int minTemperature = Integer.MAX_VALUE;
    private float pointSpacing = 0;
    private float halfPointSpacing = 0;
    private ArrayList<SingleTrendPoint> points = null;
    private Bitmap bitmap = null;
    private Context context = null;

    private Paint linePaint = null;
    private Paint dotPaint = null;
    private Paint spareFillPaint = null;
    private Paint textPaint = null;
    public int lineColor = Color.parseColor("#8FFFFFFF");
    private Path spareLinePath = new Path();
    private Path linePath = new Path();
    /**
     * Control points sit this fraction of the gap from each end, at the end point's height; for x
     * values 90 and 270 they fall at 144 and 216.
     */
    private float curveTension = 0.3f;

    private int topLabelSpacing = 10;
    private int labelOffset = 10;
    private int bottomSpacing = 10;
    private int bottomSpacingPx = 10;

    private int extraHeight = 0;
    private int textHeight = 0;
    private float textHalfHeight = 0f;
    private float extraHalfHeight = 0f;
    private int bottomLabelSpacing = 10;
    private int bottomLabelSpacingPx = 10;
    private Paint.FontMetricsInt fontMetrics = null;
    /**
     * Offset from a label's vertical centre to its baseline, so drawing at y plus this value
     * centres the text on y.
     */
    private float textBaselineOffset = 0;

    /**
     * Paints are built here so setLineColor and setLineWidth have paints to change before the
     * first render.
     */
    public SingleTrendBitmapDrawer() {
        context = AppContextProvider.getContext();
        initPaints();
    }

    /**
     * 绘制线条
     *
     * @param canvas
     */
    private void drawLinePath(Canvas canvas) {
        // The first point starts the path and each following point adds one cubic segment, so n
        // points give n - 1 segments and a single point gives a path with no segments.
        int len = points.size();
        SingleTrendPoint lastPoint = points.get(0);
        linePath.reset();
        linePath.moveTo(lastPoint.x, lastPoint.y);
        for (int i = 1; i < len; i++) {
            SingleTrendPoint currentPoint = points.get(i);
            linePath.cubicTo(lastPoint.x + curveTension * (currentPoint.x - lastPoint.x),
                    lastPoint.y,
                    currentPoint.x - curveTension * (currentPoint.x - lastPoint.x),
                    currentPoint.y, currentPoint.x,
                    currentPoint.y);
            lastPoint = currentPoint;
        }
        canvas.drawPath(linePath, linePaint);
    }

    /**
     * Straight-line alternative to the cubic segments, joining two points with linePaint.
     */
    private void drawSegment(Canvas canvas, int ID, SingleTrendPoint point, SingleTrendPoint next) {
        canvas.drawLine(point.x, point.y, next.x, next.y, linePaint);
    }

    /**
     * Dot and text colours come from each point and are set on the shared paints just before that
     * point is drawn.
     */
    private void drawDotsAndLabels(Canvas canvas) {
        int len = points.size();
        for (int i = 0; i < len; i++) {
            SingleTrendPoint point = points.get(i);

            dotPaint.setColor(point.dotColor);
            canvas.drawCircle(point.x, point.y, toPixels(point.dotRadius), dotPaint);

            textPaint.setColor(point.textColor);
            String numberText = point.temperature + "";
            String text = numberText + "°";

            // Only the digits are measured, so they are centred over the dot and the degree sign
            // extends to the right.
            float textWidth = textPaint.measureText(numberText, 0, numberText.length());
            // The label is centred labelOffset pixels above the dot, a value createCanvas derives
            // from topLabelSpacing.
            canvas.drawText(text, point.x - textWidth / 2, point.y - labelOffset + textBaselineOffset, textPaint);
        }
    }

    private void drawAll(Canvas canvas) {
        drawLinePath(canvas);
        drawDotsAndLabels(canvas);
    }

    @NonNull
    private Canvas createCanvas() {
        // Width is the spacing times the point count set by layoutPoints; 24 points at 60 dp give
        // 1440 dp.
        int width = (int) (pointSpacing * (bitmapWidthUnits));
        // A flat series, where every temperature is equal, still gets one degree of height, adding
        // 4 dp with the default scale once 4.3 is truncated.
        int spacing = maxTemperature - minTemperature;
        if (spacing <= 0)
            spacing = 1;
        // Adds the paddings, spacings, text and extra heights and the scaled range in dp before a
        // single conversion to pixels.
        int height = paddingTop + paddingBottom + bottomSpacing + topLabelSpacing
                + textHeight + extraHeight + bottomLabelSpacing + (int) (spacing * valueScale);
        bottomSpacingPx = toPixels(bottomSpacing);
        // labelOffset has to be in pixels before drawDotsAndLabels runs, which is why canvas
        // creation comes before drawing.
        labelOffset = toPixels(topLabelSpacing);
        bottomLabelSpacingPx = toPixels(bottomLabelSpacing);
        width = DensityUtils.dpToPx(context, width);
        height = DensityUtils.dpToPx(context, height);
        // A fresh ARGB_4444 bitmap is allocated on every render and filled with backgroundColor.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        bitmap.eraseColor(backgroundColor);
        return new Canvas(bitmap);
    }

    /**
     * Rebuilds all paints from the current fields, so a colour or line width set earlier is
     * reapplied. It then measures textPaint to get textHeight in dp and the baseline offset in
     * pixels.
     */
    private void initPaints() {
        linePaint = new Paint();
        dotPaint = new Paint();
        spareFillPaint = new Paint();
        textPaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        dotPaint.setColor(lineColor);
        dotPaint.setDither(true);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(circleStrokeWidth);
        spareFillPaint.setColor(Color.WHITE);
        spareFillPaint.setDither(true);
        spareFillPaint.setAntiAlias(true);
        spareFillPaint.setStyle(Paint.Style.FILL);
        spareFillPaint.setStrokeWidth(circleStrokeWidth);
        textPaint.setTextSize(toPixels(textSize));
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        fontMetrics = new Paint.FontMetricsInt();
        textPaint.getFontMetricsInt(fontMetrics);
        textHeight = fontMetrics.bottom - fontMetrics.top; // 字体高度
        textHalfHeight = textHeight / 2f;
        textHeight = DensityUtils.pxToDp(context, textHeight);
        extraHalfHeight = extraHeight / 2f;
        extraHeight = DensityUtils.pxToDp(context, extraHeight);
        // For ascent -12 and descent 3 the offset is 15 / 2 - 3 = 4.5 px.
        textBaselineOffset = (fontMetrics.descent - fontMetrics.ascent) * 1f / 2 - fontMetrics.descent;
    }

    /**
     * Returns null for null or empty input; any exception from saving the cache file is caught and
     * dropped, so the bitmap is still returned.
     */
    public Bitmap renderBitmap(ArrayList<SingleTrendPoint> aPoints) {
        if (aPoints == null || aPoints.size() == 0) {
            return null;
        }
        initPaints();

        layoutPoints(aPoints);
        Canvas canvas = createCanvas();
        drawAll(canvas);
        if (saveCache) {
            try {
                BitmapFileUtils.saveBitmap(context, FileDirUtils.getCacheDir(context), SingleTrendBitmapDrawer.cacheKey, bitmap);
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setXDivisions(int xDivisions) {
        this.xDivisions = xDivisions;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBottomLabelSpacing() {
        return bottomLabelSpacing;
    }

    public void setBottomLabelSpacing(int bottomLabelSpacing) {
        this.bottomLabelSpacing = bottomLabelSpacing;
    }

    /**
     * Stores the pixel value of the dp argument, which initPaints reuses unchanged on later
     * renders.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        this.lineWidth = DensityUtils.dpToPx(context, lineWidth);
        linePaint.setStrokeWidth(this.lineWidth);
    }

    public void setSaveCache(boolean saveCache) {
        this.saveCache = saveCache;
    }

    public int getBottomSpacing() {
        return bottomSpacing;
    }

    public void setBottomSpacing(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    public void setValueScale(float valueScale) {
        this.valueScale = valueScale;
    }

    public int getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public void setSecondaryTextSize(int secondaryTextSize) {
        this.secondaryTextSize = secondaryTextSize;
    }

    private int toPixels(float value) {
        return DensityUtils.dpToPx(context, value);
    }

    /**
     * Changes both the live paint and the field that initPaints reads on the next render.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public float getValueScale() {
        return valueScale;
    }

    public void setBitmapWidthUnits(int bitmapWidthUnits) {
        this.bitmapWidthUnits = bitmapWidthUnits;
    }

    public int getXDivisions() {
        return xDivisions;
    }

    public void setTopLabelSpacing(int topLabelSpacing) {
        this.topLabelSpacing = topLabelSpacing;
    }

    public int getBitmapWidthUnits() {
        return bitmapWidthUnits;
    }

    public int getTopLabelSpacing() {
        return topLabelSpacing;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isSaveCache() {
        return saveCache;
    }

    /**
     * Stores the caller's list and writes pixel x and y into its points, so those objects change
     * as a side effect.
     */
    private void layoutPoints(ArrayList<SingleTrendPoint> aPoints) {
        points = aPoints;
        int screenWidth = DensityUtils.getScreenWidth(context);
        int usable = DensityUtils.pxToDp(context, screenWidth);
        // A 360 dp screen with 6 divisions gives 60 dp per point, with points centred at 30, 90,
        // 150 dp and so on.
        pointSpacing = 1f * usable / xDivisions;
        halfPointSpacing = pointSpacing / 2;
        // Resetting before the scan keeps a previous series from widening this one's range.
        maxTemperature = Integer.MIN_VALUE;
        minTemperature = Integer.MAX_VALUE;
        for (SingleTrendPoint point : points) {
            if (maxTemperature < point.temperature) {
                maxTemperature = point.temperature;
            }
            if (minTemperature > point.temperature) {
                minTemperature = point.temperature;
            }
        }
        // The warmest point lies at this dp offset from the top, and each colder degree moves down
        // valueScale dp, so 3 degrees below the maximum is 12.9 dp lower.
        float offsetPx = (paddingTop + topLabelSpacing
                + textHeight);
        int len = points.size();
        for (int i = 0; i < len; i++) {
            SingleTrendPoint point = points.get(i);
            point.x = toPixels(i * pointSpacing + halfPointSpacing);
            point.y = toPixels((maxTemperature - point.temperature) * valueScale
                    + offsetPx);
        }
        setBitmapWidthUnits(len);
    }
}
