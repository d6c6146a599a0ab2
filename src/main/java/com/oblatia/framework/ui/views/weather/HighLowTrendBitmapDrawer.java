/*
 * Renders the high and low temperatures of a TrendPoint list into a new bitmap as two smoothed
 * curves, with a dot and a degree label at every point. renderBitmap drives one pass. initPaints
 * rebuilds the paints and measures the text. layoutPoints derives the spacing, the temperature
 * range and each point's pixel position. createCanvas sizes the bitmap from those results and sets
 * the label offsets, and drawAll strokes the curves before the dots and labels so they sit on top.
 * Sizes are summed in dp and converted to pixels at the end.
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

public class HighLowTrendBitmapDrawer {

    /**
     * File name under which renderBitmap saves the bitmap into the cache directory when saveCache
     * is on; being static, one value serves every instance.
     */
    public static String cacheKey = "quavolix_weather";
    /**
     * Divides the screen width in dp to give the horizontal spacing, so 6 fits six points across
     * one screen width.
     */
    private int xDivisions = 6;
    private int bitmapWidthUnits = 15; // 横向点数，用于计算位图宽度
    private float lineWidth = 10f; // 曲线线宽
    private float circleStrokeWidth = 2;// 圆点画笔的线宽
    private boolean saveCache = false;
    private int paddingTop = 20;
    private int paddingBottom = 20;
    /**
     * Dp of vertical travel per degree: a 10 degree range adds 43 dp to the bitmap height.
     */
    private float valueScale = 4.3f;
    private int lowTextSize = 13;
    private int highTextSize = 13;
    private int backgroundColor = Color.WHITE;

    /**
     * layoutPoints resets these on every render and then widens them to the extremes of the
     * current list.
     */
    private int maxTemperature = Integer.MIN_VALUE;
    private int minTemperature = Integer.MAX_VALUE;
    private float pointSpacing = 0;
    private float halfPointSpacing = 0;
    private ArrayList<TrendPoint> points = null;
    private Bitmap bitmap = null;
    private Context context = null;

    private Paint lowLinePaint = null;
    private Paint highLinePaint = null;
    private Paint highDotPaint = null;
    private Paint spareDotPaint = null;
    private Paint lowDotPaint = null;
    private Paint spareFillPaint = null;
    private Paint highTextPaint = null;
    private Paint lowTextPaint = null;
    public int highLineColor = Color.parseColor("#FFBE80");
    public int lowLineColor = Color.parseColor("#80C6FF");
    private Path highPath = new Path();
    private Path lowPath = new Path();
    /**
     * Fraction of the horizontal gap at which each cubic control point is placed, level with its
     * end point; for x values 90 and 270 the controls land at 144 and 216, so every point gets a
     * flat tangent.
     */
    private float curveTension = 0.3f;

    private int topLabelSpacing = 10;
    private int highLabelOffset = 10;
    private int bottomSpacing = 10;
    private int lowLabelOffset = 10;

    /**
     * initPaints measures the text heights in pixels and stores them here in dp, so they can be
     * summed with the other dp sizes.
     */
    private int lowTextHeight = 0;
    private int highTextHeight = 0;
    private float highTextHalfHeight = 0f;
    private float lowTextHalfHeight = 0f;
    private int lowCircleOffset = 10;
    private int lowCircleOffsetPx = 10;
    private Paint.FontMetricsInt highFontMetrics = null;
    private Paint.FontMetricsInt lowFontMetrics = null;
    /**
     * Distance from a label's vertical centre to its baseline; adding it to a y coordinate centres
     * the text on that y instead of standing it on it.
     */
    private float highTextBaseline = 0;
    private float lowTextBaseline = 0;

    /**
     * Paints are built here so the colour and width setters have paints to update before the first
     * render.
     */
    public HighLowTrendBitmapDrawer() {
        context = AppContextProvider.getContext();
        initPaints();
    }

    /**
     * Builds both curves as chains of cubic segments from the first point. lowPath traces the high
     * points and is stroked with highLinePaint, while highPath traces the low points and is
     * stroked with lowLinePaint.
     */
    private void drawCurves(Canvas canvas) {
        // 获取布置的点的数量
        int len = points.size();
        TrendPoint lastPoint = points.get(0);
        highPath.reset();
        lowPath.reset();
        highPath.moveTo(lastPoint.lowX, lastPoint.lowY);
        lowPath.moveTo(lastPoint.highX, lastPoint.highY);
        // Both segments take their control points from the gap between the high x values. That gap
        // equals the low one because layoutPoints gives highX and lowX the same value, and the end
        // x of each low segment is likewise taken from highX.
        for (int i = 1; i < len; i++) {
            TrendPoint currentPoint = points.get(i);
            //连接高温
            lowPath.cubicTo(lastPoint.highX + curveTension * (currentPoint.highX - lastPoint.highX),
                    lastPoint.highY,
                    currentPoint.highX - curveTension
                            * (currentPoint.highX - lastPoint.highX),
                    currentPoint.highY, currentPoint.highX,
                    currentPoint.highY);
            //连接低温
            highPath.cubicTo(lastPoint.lowX + curveTension * (currentPoint.highX - lastPoint.highX),
                    lastPoint.lowY,
                    currentPoint.lowX - curveTension * (currentPoint.highX - lastPoint.highX),
                    currentPoint.lowY, currentPoint.highX,
                    currentPoint.lowY);
            lastPoint = currentPoint;
        }
        canvas.drawPath(lowPath, highLinePaint);
        canvas.drawPath(highPath, lowLinePaint);
    }

    /**
     * For each point, draws a filled dot at each end, with a label above the high dot and one
     * below the low dot. Colours come from the point itself, and the method relies on createCanvas
     * having already set the label offsets in pixels.
     */
    private void drawPoints(Canvas canvas) {
        int len = points.size();
        for (int i = 0; i < len; i++) {
            TrendPoint point = points.get(i);

            highDotPaint.setColor(point.highDotColor);
            lowDotPaint.setColor(point.lowDotColor);

            //圆点
            canvas.drawCircle(point.highX, point.highY, toPixels(point.dotRadius), highDotPaint);
            canvas.drawCircle(point.lowX, point.lowY, toPixels(point.dotRadius), lowDotPaint);

            highTextPaint.setColor(point.highTextColor);
            lowTextPaint.setColor(point.lowTextColor);
            String numberHighText = point.highTemperature + "";
            String numberLowText = point.lowTemperature + "";
            String highText = numberHighText + "°";
            String lowText = numberLowText + "°";

            // Only the digits are measured, so the number is centred on the dot and the degree
            // sign hangs to its right; for 25, "25" is centred and "°" follows.
            float highTextWidth = highTextPaint.measureText(numberHighText, 0, numberHighText.length());
            // High labels sit highLabelOffset above their dot and low labels lowLabelOffset below.
            // Each uses the baseline of its own text paint.
            float lowTextWidth = lowTextPaint.measureText(numberLowText, 0, numberLowText.length());
            //高数字
            canvas.drawText(highText, point.highX - highTextWidth / 2,
                    point.highY - highLabelOffset + highTextBaseline, highTextPaint);
            //低数字
            canvas.drawText(lowText, point.lowX - lowTextWidth / 2,
                    point.lowY + lowTextBaseline + lowLabelOffset, lowTextPaint);
        }
    }

    private void drawAll(Canvas canvas) {
        drawCurves(canvas);
        drawPoints(canvas);
    }

    @NonNull
    private Canvas createCanvas() {
        // Width is the spacing times bitmapWidthUnits, which layoutPoints has just set to the list
        // size, so six points at 60 dp give 360 dp before conversion to pixels.
        int width = (int) (pointSpacing * (bitmapWidthUnits));
        // Height sums the paddings, label spacings, text heights, low dot offset and scaled range
        // in dp; with the defaults, text heights of 17 dp and a 10 degree range this is
        // 20+20+10+10+17+17+10+43 = 147 dp.
        int height = paddingTop + paddingBottom + bottomSpacing + topLabelSpacing
                + highTextHeight + lowTextHeight + lowCircleOffset + (int) (((maxTemperature - minTemperature) * valueScale));
        // drawPoints reads the two label offsets set here, so this step has to come before
        // drawAll.
        lowLabelOffset = toPixels(bottomSpacing);
        highLabelOffset = toPixels(topLabelSpacing);
        lowCircleOffsetPx = toPixels(lowCircleOffset);
        width = DensityUtils.dpToPx(context, width);
        height = DensityUtils.dpToPx(context, height);
        // Each render allocates a new ARGB_4444 bitmap, at 16 bits per pixel, and fills it with
        // backgroundColor before anything is drawn.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        bitmap.eraseColor(backgroundColor);
        return new Canvas(bitmap);
    }

    /**
     * Recreates every paint from the current fields, so colours and line width set earlier carry
     * over. It then measures both text paints to set the text heights and baseline offsets.
     */
    private void initPaints() {
        lowLinePaint = new Paint();
        highLinePaint = new Paint();
        highDotPaint = new Paint();
        spareDotPaint = new Paint();
        lowDotPaint = new Paint();

        spareFillPaint = new Paint();
        highTextPaint = new Paint();
        lowTextPaint = new Paint();

        highLinePaint.setColor(highLineColor);
        highLinePaint.setAntiAlias(true);
        highLinePaint.setDither(true);
        highLinePaint.setStyle(Paint.Style.STROKE);
        highLinePaint.setStrokeWidth(lineWidth);

        lowLinePaint.setColor(lowLineColor);
        lowLinePaint.setDither(true);
        lowLinePaint.setAntiAlias(true);
        lowLinePaint.setStyle(Paint.Style.STROKE);
        lowLinePaint.setStrokeWidth(lineWidth);

        highDotPaint.setColor(Color.WHITE);
        highDotPaint.setDither(true);
        highDotPaint.setAntiAlias(true);
        highDotPaint.setStyle(Paint.Style.FILL);
        highDotPaint.setStrokeWidth(circleStrokeWidth);

        spareDotPaint.setColor(Color.WHITE);
        spareDotPaint.setDither(true);
        spareDotPaint.setAntiAlias(true);
        spareDotPaint.setStyle(Paint.Style.FILL);
        spareDotPaint.setStrokeWidth(circleStrokeWidth);


        lowDotPaint.setColor(Color.WHITE);
        lowDotPaint.setDither(true);
        lowDotPaint.setAntiAlias(true);
        lowDotPaint.setStyle(Paint.Style.FILL);
        lowDotPaint.setStrokeWidth(circleStrokeWidth);

        spareFillPaint.setColor(Color.WHITE);
        spareFillPaint.setDither(true);
        spareFillPaint.setAntiAlias(true);
        spareFillPaint.setStyle(Paint.Style.FILL);
        spareFillPaint.setStrokeWidth(circleStrokeWidth);

        highTextPaint.setTextSize(toPixels(highTextSize));
        highTextPaint.setDither(true);
        highTextPaint.setAntiAlias(true);

        lowTextPaint.setTextSize(toPixels(lowTextSize));
        lowTextPaint.setDither(true);
        lowTextPaint.setAntiAlias(true);

        highFontMetrics = new Paint.FontMetricsInt();
        highTextPaint.getFontMetricsInt(highFontMetrics);
        highTextHeight = highFontMetrics.bottom - highFontMetrics.top; // 字体高度
        highTextHalfHeight = highTextHeight / 2f;
        highTextHeight = DensityUtils.pxToDp(context, highTextHeight);

        lowFontMetrics = new Paint.FontMetricsInt();
        lowTextPaint.getFontMetricsInt(lowFontMetrics);
        lowTextHeight = lowFontMetrics.bottom - lowFontMetrics.top; // 字体高度
        lowTextHalfHeight = lowTextHeight / 2f;
        lowTextHeight = DensityUtils.pxToDp(context, lowTextHeight);

        // The baseline offset is half of descent minus ascent, less the descent; for ascent -12
        // and descent 3 this is 15 / 2 - 3 = 4.5 px.
        highTextBaseline = (highFontMetrics.descent - highFontMetrics.ascent) * 1f / 2 - highFontMetrics.descent;
        lowTextBaseline = (lowFontMetrics.descent - lowFontMetrics.ascent) * 1f / 2 - lowFontMetrics.descent;
    }

    /**
     * Returns null for a null or empty list. Otherwise the steps must run in this order: the
     * layout needs the measured text heights, and the canvas size needs the layout's range and
     * point count.
     */
    public Bitmap renderBitmap(ArrayList<TrendPoint> aPoints) {
        if (aPoints == null || aPoints.size() == 0) {
            return null;
        }
        initPaints();

        layoutPoints(aPoints);
        Canvas canvas = createCanvas();
        drawAll(canvas);
        // Any exception while saving is caught and dropped, so the bitmap is returned whether or
        // not the file was written.
        if (saveCache) {
            try {
                BitmapFileUtils.saveBitmap(context, FileDirUtils.getCacheDir(context), HighLowTrendBitmapDrawer.cacheKey, bitmap);
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    public int getHighLineColor() {
        return highLineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setXDivisions(int xDivisions) {
        this.xDivisions = xDivisions;
    }

    public void setBitmapWidthUnits(int bitmapWidthUnits) {
        this.bitmapWidthUnits = bitmapWidthUnits;
    }

    public int getXDivisions() {
        return xDivisions;
    }

    public int getBitmapWidthUnits() {
        return bitmapWidthUnits;
    }

    public int getTopLabelSpacing() {
        return topLabelSpacing;
    }

    public int getHighTextSize() {
        return highTextSize;
    }

    public boolean isSaveCache() {
        return saveCache;
    }

    /**
     * Updates the live paint as well as the field, and the field is what initPaints reads on the
     * next render.
     */
    public void setHighLineColor(int highLineColor) {
        this.highLineColor = highLineColor;
        highLinePaint.setColor(highLineColor);
    }

    public void setLowLineColor(int lowLineColor) {
        this.lowLineColor = lowLineColor;
        lowLinePaint.setColor(lowLineColor);
    }

    public int getLowLineColor() {
        return lowLineColor;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public float getValueScale() {
        return valueScale;
    }

    public void setTopLabelSpacing(int topLabelSpacing) {
        this.topLabelSpacing = topLabelSpacing;
    }

    public void setHighTextSize(int highTextSize) {
        this.highTextSize = highTextSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Joins consecutive points with straight segments instead of curves, giving n - 1 segments per
     * series for n points.
     */
    private void drawConnectors(Canvas canvas) {
        int len = points.size();
        for (int i = 0; i < len - 1; ) {
            TrendPoint point = points.get(i);
            int nextIdx = i + 1;
            TrendPoint next = points.get(nextIdx);
            drawConnector(canvas, i, point, next);
            i = nextIdx;
        }
    }

    private void drawConnector(Canvas canvas, int ID, TrendPoint point, TrendPoint next) {
        canvas.drawLine(point.highX, point.highY, next.highX, next.highY, highLinePaint);
        canvas.drawLine(point.lowX, point.lowY, next.lowX, next.lowY, lowLinePaint);
    }

    /**
     * Converts the dp argument to pixels and keeps the pixel value in lineWidth, which both line
     * paints and later initPaints calls use; the default of 10 is applied without conversion.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        this.lineWidth = DensityUtils.dpToPx(context, lineWidth);
        lowLinePaint.setStrokeWidth(this.lineWidth);
        highLinePaint.setStrokeWidth(this.lineWidth);
    }

    private int toPixels(float value) {
        return DensityUtils.dpToPx(context, value);
    }

    /**
     * Keeps a reference to the caller's list and writes pixel coordinates into its TrendPoint
     * objects, so the caller sees the new positions after rendering.
     */
    private void layoutPoints(ArrayList<TrendPoint> aPoints) {
        points = aPoints;
        int screenWidth = DensityUtils.getScreenWidth(context);
        int usable = DensityUtils.pxToDp(context, screenWidth);
        // On a 1080 px screen at density 3 the width is 360 dp, and with 6 divisions each point
        // gets 60 dp.
        pointSpacing = 1f * usable / xDivisions;
        halfPointSpacing = pointSpacing / 2;
        // The range runs from the lowest low to the highest high, so both curves fit; highs 30 and
        // 27 with lows 18 and 20 give 18 to 30.
        maxTemperature = Integer.MIN_VALUE;
        minTemperature = Integer.MAX_VALUE;
        for (TrendPoint point : points) {
            if (maxTemperature < point.highTemperature) {
                maxTemperature = point.highTemperature;
            }
            if (minTemperature > point.lowTemperature) {
                minTemperature = point.lowTemperature;
            }
        }
        // This sum is in dp, like every term it is added to, and toPixels converts each whole y at
        // once.
        float offsetPx = (paddingTop + topLabelSpacing + highTextHeight);
        int len = points.size();
        for (int i = 0; i < len; i++) {
            TrendPoint point = points.get(i);
            // Points are centred in their slots: with 60 dp spacing the first sits at 30 dp and
            // the next at 90 dp.
            point.highX = toPixels(i * pointSpacing + halfPointSpacing);
            // The warmest high lies at offsetPx, and each degree below it moves down valueScale
            // dp, so a high 5 below the maximum sits 21.5 dp lower.
            point.highY = toPixels((maxTemperature - point.highTemperature) * valueScale
                    + offsetPx);

            point.lowX = toPixels(i * pointSpacing + halfPointSpacing);
            // Low points use the same scale and origin plus lowCircleOffset, so a low equal to a
            // high sits lowCircleOffset dp below it.
            point.lowY = toPixels((maxTemperature - point.lowTemperature) * valueScale
                    + offsetPx + lowCircleOffset);

        }
        // The bitmap width follows the list size, overriding any value set earlier through
        // setBitmapWidthUnits.
        setBitmapWidthUnits(len);
    }

    public int getLowTextSize() {
        return lowTextSize;
    }

    public void setSaveCache(boolean saveCache) {
        this.saveCache = saveCache;
    }

    public void setLowTextSize(int lowTextSize) {
        this.lowTextSize = lowTextSize;
    }

    public int getLowCircleOffset() {
        return lowCircleOffset;
    }

    public void setLowCircleOffset(int lowCircleOffset) {
        this.lowCircleOffset = lowCircleOffset;
    }

    public void setValueScale(float valueScale) {
        this.valueScale = valueScale;
    }

    public int getBottomSpacing() {
        return bottomSpacing;
    }

    public void setBottomSpacing(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

}
