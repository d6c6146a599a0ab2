/*
 * Draws a scrollable-friendly temperature trend chart for a list of daily entries, with the
 * vertical scale set by the high and low temperatures passed to setData. setData stores the
 * entries, limits and thresholds and builds every Paint; onDraw then derives spacing and scale
 * from the measured size and writes each entry's weightX/weightY before drawing. onDraw draws the
 * grid, the smoothed curve with its gradient fill, the extreme markers, the dashed threshold
 * lines, the axis and date labels, the legend, and finally the selected point's tooltip. The
 * selection follows the last touch x stored by the touch handlers, and redraws happen through
 * invalidate. setData must run before the chart can draw, because the paints stay null until then
 * and onDraw returns early while there are no entries.
 */
package com.oblatia.framework.ui.views.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * 自定义折线图
 *
 *
 * 实现流程
 * (1) 绘制折线
 * (2) 绘制阴影
 * (3) 标记高低气温
 * (4) 默认触发高亮格子
 */
public class Weather15DayTrendChartDrawer extends View {

    //是否绘制解释
    private boolean drawExplain = true;

    //是否绘制背景方格线
    private boolean drawBackgroundGridVLine = true;
    /**
     * Horizontal lines are the horizontalGridCount + 1 row borders; when the vertical flag is off,
     * only the first and last vertical lines are drawn.
     */
    private boolean drawBackgroundGridHLine = true;

    //是否绘制高低气温
    private boolean drawHighAndLowCircle = true;

    //数据
    ArrayList<DayTrendEntry> points;

    //最低气温与最高气温
    private int lowTemp = 0;
    /**
     * These caller-given extremes fix the vertical scale and pick which entries get the high and
     * low markers; onDraw never recomputes them from the data.
     */
    private int highTemp = 0;

    //警戒线值：最高气温与最低气温
    private int highThreshold = 0;
    /**
     * A dashed line is drawn at each threshold only when that temperature falls inside the data's
     * own min..max range.
     */
    private int lowThreshold = 0;

    //文字大小与色彩
    Paint.FontMetricsInt fontMetrics;
    /**
     * Adding this to a y value puts the text's vertical centre on that y: the baseline sits half
     * the glyph height below it, minus the descent.
     */
    float halfFontHeight;

    /**
     * Same centring offset as halfFontHeight, taken from the tooltip paint's larger text size.
     */
    float halfRectFontHeight;
    Paint.FontMetricsInt rectFontMetrics;

    int fontHeight = 0;

    //折线数
    private int segmentCount = 0;

    //每条折线点之间的享素距离
    private float pointSpacing;

    //按折线数分割的间隔符
    private float gridStep;

    //默认线颜色
    private int backgroundGridColor = Color.parseColor("#EEEEEE");
    //选中线颜色
    private int foregroundGridColor = Color.parseColor("#7FFF74B9");

    //折线颜色
    private int chartLineColor = Color.parseColor("#FF74B8");

    //高温内环颜色
    private int highInnerCircleColor = Color.parseColor("#FF5B5B");
    /**
     * Outer white disc behind the coloured inner dot, so each extreme marker reads as a ring.
     */
    private int highCircleColor = Color.parseColor("#FFFFFF");

    //低温内环颜色
    private int lowInnerCircleColor = Color.parseColor("#66B4FF");
    private int lowCircleColor = Color.parseColor("#FFFFFF");

    //选中圆圈颜色
    private int selectedCircleColor = Color.parseColor("#FF74B9");
    private int selectedInnerCircleColor = Color.parseColor("#FFFFFF");

    /**
     * Fill of the rounded tooltip box drawn beside the selected point.
     */
    private int rectColor = Color.parseColor("#323232");

    private int rectFontColor = Color.parseColor("#FFFFFF");

    //高低折线颜色
    private int highLineColor = Color.parseColor("#FF5B5B");
    private int lowLineColor = Color.parseColor("#66B4FF");

    private int fontColor = Color.parseColor("#999999");


    //配置半径与线宽与尺寸
    private float circleRadius = 5.5f;
    /**
     * Outer radius of the selection ring in dp; the inner white dot uses this radius minus 5.
     */
    private float selectedCircleRadius = 9f;

    /**
     * Line widths are given in dp and converted to pixels once in the constructor.
     */
    private float chartLineWidth = 1.50f;
    private float gridLineWidth = .5f;

    /**
     * Text sizes stay in dp here; setData converts them when it sets the text size on the paints.
     */
    private float fontSize = 10;
    private float rectFontSize = 12;

    private float circleStrokeWidth = 1f;

    //横向格子数
    private int horizontalGridCount = 8;

    //默认边距
    private final float defaultPaddingTop = 20;
    /**
     * Bottom space in dp when the legend row under the dates is shown; plainChartBottom is used
     * without it.
     */
    private final float explainChartBottom = 65;
    private final float plainChartBottom = 43;

    /**
     * Left space in dp that holds the right-aligned degree labels, so the first point starts here.
     */
    private final float defaultPaddingLeft = 39;
    private final float defaultPaddingRight = 28;

    private int touchSlop = 0;

    /**
     * These start in dp and hold pixels after the constructor converts them; setDrawExplain
     * rewrites the top and bottom ones.
     */
    private float leftPadding = defaultPaddingLeft;
    private float rightPadding = defaultPaddingRight;
    private float topPadding = defaultPaddingTop;
    private float bottomPadding = explainChartBottom;

    /**
     * Height of the plotting area in dp, split into horizontalGridCount rows.
     */
    private int chartHeight = 192;
    /**
     * Kept in dp (20 + 192 + 65 = 277 by default); onMeasure converts it when fixing the view
     * height.
     */
    private float totalHeight = chartHeight + bottomPadding + topPadding;
    /**
     * Bottom edge of the plotting area: the 212 dp here becomes pixels in the constructor, and the
     * shadow fill and date labels are placed from it.
     */
    private float chartBottomY = chartHeight + topPadding;

    private Path curvePath = new Path();
    /**
     * Fraction of the horizontal gap between two points used to place each Bezier control point;
     * 0.3 with a 100 px gap puts the controls 30 px in from each end.
     */
    private float curveSmoothness = .3f;

    //是否需要重新计算点的位置
    private boolean pendingPointLayout = true;

    //画笔
    Paint paintBackgroundGridLine = null;
    /**
     * Every paint is created in setData, so none of them can be used before data is set.
     */
    Paint paintForegroundGridLine = null;
    Paint paintChartLine = null;
    Paint paintHighCircle = null;
    Paint paintHighInnerCircle = null;
    Paint paintLowCircle = null;
    Paint paintLowInnerCircle = null;
    Paint paintSelectedCircle = null;
    Paint paintSelectedInnerCircle = null;
    Paint paintHighLine = null;
    Paint paintLowLine = null;
    Paint paintFont = null;

    Paint paintRect = null;
    Paint paintRectFont = null;

    //提示框的尺寸
    private float rectWidth = 80;
    /**
     * Tooltip box size in dp, converted in the constructor; the text is centred inside this fixed
     * width.
     */
    private float rectHeight = 30;

    /**
     * Gap in dp between the chart bottom and the date row, and between each legend dot and its
     * text.
     */
    private float labelTextOffset = 8;
    private float labelTextSpacing = 19;
    private float labelPadding = 15;
    /**
     * Horizontal offset of the date labels, used in place of leftPadding so a date starts near its
     * point's x.
     */
    private float xLabelOffset = 27;
    /**
     * Width of "00°" in the axis font; the axis labels are right-aligned to this width plus
     * labelPadding.
     */
    private float degreeLabelWidth = 0;
    /**
     * Vertical pixels per degree: rowHeight divided by valueStep.
     */
    private float pixelsPerDegree;
    /**
     * Degrees covered by one grid row, so that the high-to-low range spans horizontalGridCount − 2
     * rows.
     */
    private float valueStep;

    /**
     * Pixel height of one grid row, which is chartHeight / horizontalGridCount converted from dp.
     */
    private float rowHeight;

    public Weather15DayTrendChartDrawer(Context context) {
        this(context, null);

    }

    public Weather15DayTrendChartDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * All the other constructors delegate here, so this one performs the dp-to-pixel conversion of
     * the sizes.
     */
    public Weather15DayTrendChartDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Zero marks the density as not yet loaded, so the first dpToPx call reads it from the
        // display metrics.
        this.mDensity = 0;

        //将DP转换成PX
        chartLineWidth = dpToPx(chartLineWidth);
        gridLineWidth = dpToPx(gridLineWidth);
        circleStrokeWidth = dpToPx(circleStrokeWidth);
        rectWidth = dpToPx(rectWidth);
        rectHeight = dpToPx(rectHeight);
        // Converting the dp sum topPadding + chartHeight gives the pixel y of the plot bottom, the
        // same value as topPadding + chartHeight × density.
        chartBottomY = dpToPx(chartBottomY);
        labelPadding = dpToPx(labelPadding);
        xLabelOffset = dpToPx(xLabelOffset);
        leftPadding = dpToPx(leftPadding);
        rightPadding = dpToPx(rightPadding);
        topPadding = dpToPx(topPadding);
        bottomPadding = dpToPx(bottomPadding);
        labelTextOffset = dpToPx(labelTextOffset);
        labelTextSpacing = dpToPx(labelTextSpacing);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is left to the parent; height is forced to totalHeight converted to pixels, so the
        // view is 277 dp tall with the legend and 255 dp without it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalHeight = MeasureSpec.makeMeasureSpec((int) dpToPx(this.totalHeight), MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, totalHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // pointSpacing depends on the width, so cached point positions must be recomputed on the
        // next draw.
        pendingPointLayout = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        //验证宽高和数据
        if (points == null || points.isEmpty() || width == 0 || height == 0) {
            // Nothing is drawn without data or before a measured size, which also keeps the null
            // paints out of use.
            return;
        }

        //计算完成比例：(总宽度-左右边距) / (数据点数量-1)
        pointSpacing = (width - leftPadding - rightPadding) * 1f / (points.size() - 1);

        //计算每条折线中间的间隔符
        gridStep = dpToPx((chartHeight * 1f) / segmentCount);

        //按格子计算布局
        rowHeight = dpToPx((chartHeight * 1f) / this.horizontalGridCount);

        // With high 30 and low 18 over 8 rows: valueStep = 12 / 6 = 2 degrees per row, leaving one
        // empty row above the high and one below the low.
        valueStep = (this.highTemp - this.lowTemp) * 1f / (this.horizontalGridCount - 2);
        // Continuing that example with 24 dp rows: 24 / 2 = 12 dp per degree, so 30° sits at row 1
        // and 18° at 1 + 12 × 12 / 24 = row 7.
        pixelsPerDegree = this.rowHeight / this.valueStep;

        // weightX and weightY are written into the caller's DayTrendEntry objects once per
        // setData and again after each size change. Later draws reuse them.
        if (pendingPointLayout) {
            // computePointPositions reads pointSpacing, rowHeight and pixelsPerDegree, so it has
            // to run after the four assignments above in the same draw.
            computePointPositions();
            pendingPointLayout = false;
        }

        //锚点偏移基准Y
        float startX = 0;
        // Both bases are zero, so every position below is measured from the view's own left and
        // top edges plus padding.
        float startY = 0;

        //绘制纵向背景线
        if (drawBackgroundGridVLine) {
            for (int i = 0, len = points.size(); i < len; i++) {
                // One vertical line per entry, at the same x as the point, running from the top
                // padding to the top of the bottom padding.
                canvas.drawLine((pointSpacing * i) + startX + leftPadding, startY + topPadding, (pointSpacing * i) + startX + leftPadding, startY + height - bottomPadding, paintBackgroundGridLine);
            }
        } else {
            //只绘制首尾两条
            int len = points.size();
            // With vertical lines turned off, only the two border lines at the first and last
            // point are kept.
            canvas.drawLine((pointSpacing * 0) + startX + leftPadding, startY + topPadding, (pointSpacing * 0) + startX + leftPadding, startY + height - bottomPadding, paintBackgroundGridLine);
            canvas.drawLine((pointSpacing * (len - 1)) + startX + leftPadding, startY + topPadding, (pointSpacing * (len - 1)) + startX + leftPadding, startY + height - bottomPadding, paintBackgroundGridLine);
        }

        //绘制横向背景线，通过参数可取消显示
        if (drawBackgroundGridHLine) {
            // The loop runs to i <= horizontalGridCount, so 8 rows give 9 lines that include both
            // the top and bottom borders.
            for (int i = 0, len = this.horizontalGridCount; i <= len; i++) {
                canvas.drawLine(startX + leftPadding, startY + topPadding + (rowHeight * i), startX + leftPadding + (width - rightPadding - leftPadding), startY + topPadding + (rowHeight * i), paintBackgroundGridLine);
            }
        }

        //绘制折线
        drawTrendCurve(canvas);

        int value;

        // Running extremes of the data; a threshold line is drawn only if its temperature falls
        // between them.
        int maxTemp = Integer.MIN_VALUE;
        int minTemp = Integer.MAX_VALUE;

        //标注最高与最低温度的线
        if (drawExplain) {

            // The legend branch tracks its own maximum in this separate variable while sharing
            // minTemp.
            int myMaxTemp = Integer.MIN_VALUE;

            boolean drawMaxTemp = false;
            boolean drawMinTemp = false;
            for (DayTrendEntry entry : points) {

                value = entry.temperature;

                //取计算值
                if (minTemp > value) {
                    minTemp = entry.temperature;
                }

                //取计算值
                if (myMaxTemp < value) {
                    myMaxTemp = entry.temperature;
                }

                // An entry at or above the high threshold sets only the high flag, because the
                // else-if means a single entry cannot set both.
                if (entry.temperature >= this.highThreshold) {
                    drawMaxTemp = true;

                } else if (entry.temperature <= this.lowThreshold) {
                    drawMinTemp = true;
                }


                // Markers go on every entry whose temperature equals the given highTemp or
                // lowTemp, so repeated extremes each get a ring.
                if (drawHighAndLowCircle) {
                    //绘制高温
                    if (entry.temperature == this.highTemp) {
                        //绘制范围
                        canvas.drawCircle(entry.weightX, entry.weightY, dpToPx(circleRadius), paintHighCircle);
                        //绘制内环
                        canvas.drawCircle(entry.weightX, entry.weightY, dpToPx(circleRadius - 2), paintHighInnerCircle);
                    }

                    //绘制低温
                    if (entry.temperature == this.lowTemp) {
                        //绘制范围
                        canvas.drawCircle(entry.weightX, entry.weightY, dpToPx(circleRadius), paintLowCircle);
                        //绘制内环
                        canvas.drawCircle(entry.weightX, entry.weightY, dpToPx(circleRadius - 2), paintLowInnerCircle);
                    }
                }

            }

            //绘制温度警戒线
            //计算线条间隔
            if (drawMaxTemp && highThreshold <= myMaxTemp && highThreshold >= minTemp) {

                Path path = new Path();
                // Same y formula as the points, so the dashed line passes through any point at
                // exactly this temperature.
                float posY = topPadding + (rowHeight + (this.highTemp - this.highThreshold) * pixelsPerDegree);
                path.moveTo(leftPadding + startX, posY);
                path.lineTo(leftPadding + startX + (width - rightPadding - leftPadding), posY);
                canvas.drawPath(path, paintHighLine);

                // When the threshold equals highTemp, the highTemp axis label drawn later already
                // covers this y, so no second label is drawn.
                if (highThreshold != highTemp) {
                    // One degree below the top is only pixelsPerDegree below the highTemp label,
                    // so this label is pushed down another half text height to separate the two.
                    boolean isAdjacent = (highThreshold == highTemp - 1);
                    String tempValue = highThreshold + "°";
                    // x = degreeLabelWidth + labelPadding − textWidth right-aligns the text
                    // against the plot's left margin.
                    canvas.drawText(tempValue, -paintFont.measureText(tempValue) + degreeLabelWidth + labelPadding + startX, posY + halfFontHeight + (isAdjacent ? halfFontHeight : 0), paintFont);
                }

            }

            // The low threshold line is tested and drawn independently of the high one, using the
            // low paint.
            if (drawMinTemp && lowThreshold <= myMaxTemp && lowThreshold >= minTemp) {

                //计算警戒线
                float posY = topPadding + (rowHeight + (highTemp - this.lowThreshold) * pixelsPerDegree);

                //绘制最低温度的线
                Path path = new Path();
                path.moveTo(leftPadding + startX, posY);
                path.lineTo(leftPadding + startX + (width - rightPadding - leftPadding), posY);
                canvas.drawPath(path, paintLowLine);

                // The same overlap rule as the high line is mirrored here: this label is skipped
                // at lowTemp and nudged upward when it is one degree above it.
                if (lowThreshold != lowTemp) {
                    boolean isAdjacent = (lowThreshold == lowTemp + 1);
                    String tempValue = lowThreshold + "°";
                    canvas.drawText(tempValue, -paintFont.measureText(tempValue) + degreeLabelWidth + labelPadding + startX, posY + halfFontHeight - (isAdjacent ? halfFontHeight : 0), paintFont);
                }

            }


        } else {
            // Without the legend, the data min and max are still scanned, and only the low
            // threshold gets a line.
            for (DayTrendEntry entry : points) {

                value = entry.temperature;

                if (minTemp > value) {

                    //取计算值
                    minTemp = entry.temperature;
                }

                if (maxTemp < value) {

                    //取计算值
                    maxTemp = entry.temperature;
                }

            }

            //绘制温度警戒线
            //计算线条间隔
            if (lowThreshold <= maxTemp && lowThreshold >= minTemp) {
                // This branch draws the low threshold with the high-line paint.
                Path path = new Path();
                float posY = topPadding + (rowHeight + (highTemp - this.lowThreshold) * pixelsPerDegree);
                path.moveTo(leftPadding + startX, posY);
                path.lineTo(leftPadding + startX + (width - rightPadding - leftPadding), posY);
                canvas.drawPath(path, paintHighLine);

                // The label is skipped where it would coincide with either axis label, and it
                // shifts down when it sits one degree under highTemp.
                if (lowThreshold != lowTemp && lowThreshold != highTemp) {

                    boolean isAdjacent = (lowThreshold == highTemp - 1);

                    String tempValue = lowThreshold + "°";
                    canvas.drawText(tempValue, -paintFont.measureText(tempValue) + degreeLabelWidth + labelPadding + startX, posY + halfFontHeight + (isAdjacent ? halfFontHeight : 0), paintFont);
                }

            }

        }

        //最高温 - 顶部小格子
        float posY = topPadding + rowHeight;

        // The top axis label sits on row 1, the y where highTemp is plotted.
        String tempValue = highTemp + "°";
        float textWidth = paintFont.measureText(tempValue);
        canvas.drawText(tempValue, -textWidth + degreeLabelWidth + labelPadding + startX, posY + halfFontHeight, paintFont);

        //绘制最低温度
        float minTempPosY = topPadding + (rowHeight + (highTemp - lowTemp) * pixelsPerDegree);

        // The bottom axis label uses the point formula with lowTemp, which is row 7 in the 8-row
        // layout.
        tempValue = lowTemp + "°";
        textWidth = paintFont.measureText(tempValue);
        canvas.drawText(tempValue, -textWidth + degreeLabelWidth + labelPadding + startX, minTempPosY + halfFontHeight, paintFont);

        //绘制日期
        float rectTextPosY = this.chartBottomY + labelTextOffset + halfFontHeight;

        //绘制标注
        for (int i = 0; i < 4; i++) {
            // Four dates are picked at indices 0, 4, 9 and 14, which are days 1, 5, 10 and 15 of a
            // 15-entry list.
            int index = i == 0 ? i : i * 5 - 1;
            if (index >= points.size()) {
                index = points.size() - 1;
            }

            DayTrendEntry entry = points.get(index);
            // Each date's baseline gets halfFontHeight added on top of rectTextPosY, which already
            // includes it once.
            canvas.drawText(entry.shortDate, xLabelOffset + startX + (index * pointSpacing), rectTextPosY + halfFontHeight, paintFont);

        }

        if (drawExplain) {
            //绘制解释
            float radius = dpToPx(4);

            float CircleX = labelPadding + radius;
            // The legend row sits labelTextSpacing below the date row, and each dot is centred one
            // radius further down.
            float CircleY = rectTextPosY + halfFontHeight + labelTextSpacing + radius;
            canvas.drawCircle(CircleX, CircleY, radius, paintLowInnerCircle);

            tempValue = "最低温";

            textWidth = paintFont.measureText(tempValue);

            canvas.drawText(tempValue, CircleX + labelTextOffset + radius, CircleY + halfFontHeight, paintFont);

            // The next dot is placed after the first label's text, a 16 dp gap and the radii of
            // both dots.
            CircleX += (labelTextOffset + radius + textWidth + dpToPx(16) + radius);

            canvas.drawCircle(CircleX, CircleY, radius, paintHighInnerCircle);
            canvas.drawText("最高温", CircleX + labelTextOffset + radius, CircleY + halfFontHeight, paintFont);
        }

        // The tooltip is drawn last, so it covers the curve, the grid and the labels.
        drawSelectedTip(canvas);
    }

    float mDensity;

    /**
     * Multiplies by the display density, so 10 dp on a density-3 screen gives 30 px; the density
     * is read once and cached.
     */
    private float dpToPx(float value) {
        if (mDensity == 0) {
            mDensity = getContext().getResources().getDisplayMetrics().density;

        }
        return value * mDensity;
    }

    private void drawPlaceholder(Canvas canvas) {

    }

    /**
     * The last touch position, set by both touch handlers; it stays at 0 until the first touch,
     * which selects index 1 through the clamping below.
     */
    private float touchX;
    private float touchY;

    private void drawTrendCurve(Canvas canvas) {
        if (points == null || points.size() == 0) {
            return;
        }

        int length = points.size();

        // A default Paint fills, so the shadow path is filled as a closed shape with the gradient.
        Paint paint = new Paint();

        Path shadowPath = new Path();
        shadowPath.reset();

        float startX = leftPadding;
        // The gradient runs from row 1 (the highTemp y) to one row above the plot bottom, and
        // CLAMP holds the end colours beyond that span.
        float startY = rowHeight + topPadding;
        float endX = startX;
        float endY = chartBottomY - rowHeight;
        int[] colors = new int[]{Color.parseColor("#45FF74B8"), Color.parseColor("#00FFFFFF")};
        Shader shader = new LinearGradient(startX, startY, endX, endY, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        // lastEntry advances along the loop while firstEntry stays fixed to close the shadow back
        // to the first x.
        DayTrendEntry lastEntry = points.get(0);
        DayTrendEntry firstEntry = points.get(0);
        DayTrendEntry newEntry = null;

        curvePath.reset();

        shadowPath.moveTo(lastEntry.weightX, lastEntry.weightY);
        curvePath.moveTo(lastEntry.weightX, lastEntry.weightY);

        for (int i = 1; i < length; i++) {

            newEntry = points.get(i);

            // Each control point keeps the y of its own end, so the segment leaves and enters its
            // points flat. The curve's y between two points therefore stays between their two
            // temperatures and never overshoots the grid.
            float controlX = lastEntry.weightX + (newEntry.weightX - lastEntry.weightX) * this.curveSmoothness;
            float controlY = lastEntry.weightY;

            float controlX2 = newEntry.weightX - (newEntry.weightX - lastEntry.weightX) * this.curveSmoothness;
            float controlY2 = newEntry.weightY;

            // The curve and shadow share identical segments, so the fill's top edge matches the
            // drawn line exactly.
            curvePath.cubicTo(controlX, controlY, controlX2, controlY2, newEntry.weightX, controlY2);

            shadowPath.cubicTo(controlX, controlY, controlX2, controlY2, newEntry.weightX, controlY2);

            lastEntry = newEntry;
        }

        if (newEntry != null) {
            float shadowBottomY = this.chartBottomY;
            // Control points equal to the ends make these cubics straight lines: down from the
            // last point to chartBottomY, then along the bottom back to the first x.
            shadowPath.cubicTo(newEntry.weightX, newEntry.weightY, newEntry.weightX, newEntry.weightY, newEntry.weightX, shadowBottomY);
            shadowPath.cubicTo(newEntry.weightX, shadowBottomY, newEntry.weightX, shadowBottomY, firstEntry.weightX, shadowBottomY);
        }

        // The fill is drawn before the line so the line stays visible on top of the gradient.
        canvas.drawPath(shadowPath, paint);

        canvas.drawPath(curvePath, this.paintChartLine);

        //当手指按下时，触边状态下，锁定在1
        float left = touchX - leftPadding;

        float drawStartX = 0;
        float drawStartY = 0;

        int touchH = getMeasuredHeight();

        if (pointSpacing != 0) {
            // The touch x is converted to a point index by truncating; a touch halfway between
            // points 3 and 4 selects 3.
            int index = (int) (left / pointSpacing);

            //限制位置在1到N-1之间
            if (index < 0) {
                // A negative index, such as before any touch or left of the first point, maps to
                // index 1, and an index past the end maps to the last point.
                index = 1;
            } else if (index >= points.size()) {
                index = points.size() - 1;
            }

            // Highlight line for the selected index, spanning the same vertical range as the
            // background grid lines.
            canvas.drawLine(index * pointSpacing + drawStartX + leftPadding, drawStartY + topPadding, drawStartX + pointSpacing * index + leftPadding, drawStartY + touchH - bottomPadding, this.paintForegroundGridLine);

        }
    }

    /**
     * 绘制模拟选中状态
     *
     * @param canvas
     */
    private void drawSelectedTip(Canvas canvas) {

        //当手指按下时，触边状态下，锁定在1
        float left = touchX - leftPadding;

        int touchW = getMeasuredWidth();

        // pointSpacing stays 0 until the first draw computes it, which also avoids a division by
        // zero in the index calculation.
        if (pointSpacing == 0) {
            return;
        }

        // Same index mapping and clamping as the highlight line, so the tooltip and the line mark
        // the same point.
        int index = (int) (left / pointSpacing);

        //限制位置在1到N-1之间
        if (index < 0) {
            index = 1;
        } else if (index >= points.size()) {
            index = points.size() - 1;
        }

        DayTrendEntry entry = points.get(index);
        //如果是高低温，则保持大小不变，如果不是，则采用大圆圈样式

        float offset = 0;

        // An extreme point that already has its marker ring keeps it, and the box is only offset
        // by the small radius; any other point gets the larger selection ring.
        if ((entry.temperature == this.highTemp || entry.temperature == this.lowTemp) && this.drawHighAndLowCircle && this.drawExplain) {
            offset = dpToPx(circleRadius);

        } else {
            //绘制范围
            canvas.drawCircle(entry.weightX, entry.weightY, dpToPx(selectedCircleRadius), paintSelectedCircle);
            //绘制内环
            canvas.drawCircle(entry.weightX, entry.weightY, dpToPx(selectedCircleRadius - 5), paintSelectedInnerCircle);
            offset = dpToPx(selectedCircleRadius);
        }

        RectF rectF = null;

        // The box is flipped to the left when it would cross the right padding. With width 360 dp,
        // point x 300 dp and offset 9 dp, 300 + 9 + 80 = 389 > 332, so the box spans 211 to 291
        // dp.
        if (entry.weightX + offset + rectWidth > (touchW - rightPadding)) {
            //超出边界
            rectF = new RectF((int) (entry.weightX - offset - rectWidth), (int) (entry.weightY - offset - rectHeight), (int) (entry.weightX - offset), (int) (entry.weightY - offset));

        } else {
            //绘制范围
            rectF = new RectF((int) (entry.weightX + offset), (int) (entry.weightY - offset - rectHeight), (int) (entry.weightX + offset + rectWidth), (int) (entry.weightY - offset));

        }

        float radius = dpToPx(4f);

        canvas.drawRoundRect(rectF, radius, radius, this.paintRect);

        //采用三部分进行组装
        String rectText = entry.dateLabel + " " + entry.temperature + "°";

        float rectTextWidth = paintRectFont.measureText(rectText);

        // The text is centred inside the fixed rectWidth horizontally and on the box's mid-height
        // vertically, using the rect font's centring offset.
        canvas.drawText(rectText, rectF.left + (rectWidth - rectTextWidth) / 2, rectF.top + rectHeight / 2 + halfRectFontHeight, paintRectFont);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int touchH = getMeasuredHeight();
        touchX = event.getX();
        touchY = event.getY();

        //判断y值范围，不然可能会导致页面无法滚动
        if (touchY >= this.topPadding && touchY <= (touchH - this.bottomPadding)) {
            // Touches outside the plot's vertical band are left alone, so the parent can still
            // scroll from the labels and legend.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On press inside the plot, parent interception is blocked so a drag moves the
                    // selection instead of scrolling the container.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Interception is handed back to the parent when the gesture ends or is
                    // cancelled.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // The touch position is recorded here, before onTouchEvent runs, so the selection can
        // update while the parent is still handling the gesture.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchH = getMeasuredHeight();
        touchX = event.getX();
        touchY = event.getY();

        if (touchY >= this.topPadding && touchY <= (touchH - this.bottomPadding)) {
            invalidate();
            // Consuming in-band events keeps the later move events coming, and each one redraws
            // with the new touchX.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置数据
     *
     * @param points        数据点
     * @param lowTemp       最低气温
     * @param highTemp      最高气温
     * @param segmentNumber 点之间折线份数
     * @param highWarn      高温警戒线
     * @param lowWarn       低温警戒线
     */
    public void setData(ArrayList<DayTrendEntry> points, int lowTemp, int highTemp, int segmentNumber, int highWarn, int lowWarn) {

        //数据
        this.points = points;

        // The list is kept by reference, and its entries get their weightX and weightY written
        // during drawing.
        this.lowTemp = lowTemp;
        this.highTemp = highTemp;
        this.highThreshold = highWarn;
        this.lowThreshold = lowWarn;
        this.segmentCount = segmentNumber;

        //背景线条绘制
        paintBackgroundGridLine = new Paint();
        paintBackgroundGridLine.setStrokeWidth(this.gridLineWidth);
        paintBackgroundGridLine.setColor(this.backgroundGridColor);
        paintBackgroundGridLine.setAntiAlias(true);
        paintBackgroundGridLine.setDither(true);
        paintBackgroundGridLine.setStyle(Paint.Style.STROKE);

        //默认选中的线条模式
        paintForegroundGridLine = new Paint();
        paintForegroundGridLine.setStrokeWidth(this.gridLineWidth);
        paintForegroundGridLine.setColor(this.foregroundGridColor);
        paintForegroundGridLine.setAntiAlias(true);
        paintForegroundGridLine.setDither(true);
        paintForegroundGridLine.setStyle(Paint.Style.STROKE);

        //折线
        paintChartLine = new Paint();
        paintChartLine.setStrokeWidth(chartLineWidth);
        paintChartLine.setColor(this.chartLineColor);
        paintChartLine.setAntiAlias(true);
        paintChartLine.setDither(true);
        paintChartLine.setStyle(Paint.Style.STROKE);

        //高温低温线
        paintHighLine = new Paint();
        paintHighLine.setStrokeWidth(this.gridLineWidth);
        paintHighLine.setColor(this.highLineColor);
        paintHighLine.setAntiAlias(true);
        paintHighLine.setDither(true);
        // The dash and gap lengths are in raw pixels, not dp, so the dashes look shorter on denser
        // screens.
        paintHighLine.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        paintHighLine.setStyle(Paint.Style.STROKE);

        paintFont = new Paint();
        paintFont.setColor(this.fontColor);
        // The font size becomes pixels here, so halfFontHeight and degreeLabelWidth below are in
        // pixels.
        paintFont.setTextSize(dpToPx(this.fontSize));
        paintFont.setAntiAlias(true);
        paintFont.setDither(true);
        paintFont.setStyle(Paint.Style.FILL);

        fontMetrics = new Paint.FontMetricsInt();
        paintFont.getFontMetricsInt(fontMetrics);
        // Reference width of a two-digit label used to right-align all axis labels; wider text
        // such as "-10°" extends further left.
        degreeLabelWidth = paintFont.measureText("00°");
        // Example: with ascent −10 and descent 3, (13 / 2) − 3 = 3.5, so a baseline at y + 3.5
        // centres the text on y.
        halfFontHeight = ((fontMetrics.descent - fontMetrics.ascent) / 2.0f - fontMetrics.descent);

        //高温低温线
        paintLowLine = new Paint();
        paintLowLine.setStrokeWidth(this.gridLineWidth);
        paintLowLine.setColor(this.lowLineColor);
        paintLowLine.setAntiAlias(true);
        paintLowLine.setDither(true);
        paintLowLine.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        paintLowLine.setStyle(Paint.Style.STROKE);

        //高温外环
        paintHighCircle = new Paint();
        paintHighCircle.setStrokeWidth(this.circleStrokeWidth);
        paintHighCircle.setColor(this.highCircleColor);
        paintHighCircle.setAntiAlias(true);
        paintHighCircle.setDither(true);
        paintHighCircle.setStyle(Paint.Style.FILL);

        //高温内环
        paintHighInnerCircle = new Paint();
        paintHighInnerCircle.setColor(this.highInnerCircleColor);
        paintHighInnerCircle.setDither(true);
        paintHighInnerCircle.setAntiAlias(true);
        paintHighInnerCircle.setStyle(Paint.Style.FILL);
        paintHighInnerCircle.setStrokeWidth(this.circleStrokeWidth);

        //低温外环
        paintLowCircle = new Paint();
        paintLowCircle.setStrokeWidth(this.circleStrokeWidth);
        paintLowCircle.setColor(this.lowCircleColor);
        paintLowCircle.setAntiAlias(true);
        paintLowCircle.setDither(true);
        paintLowCircle.setStyle(Paint.Style.FILL);

        //低温内环
        paintLowInnerCircle = new Paint();
        paintLowInnerCircle.setColor(this.lowInnerCircleColor);
        paintLowInnerCircle.setDither(true);
        paintLowInnerCircle.setAntiAlias(true);
        paintLowInnerCircle.setStyle(Paint.Style.FILL);
        paintLowInnerCircle.setStrokeWidth(this.circleStrokeWidth);

        //选中小圆圈
        paintSelectedCircle = new Paint();
        paintSelectedCircle.setStrokeWidth(this.circleStrokeWidth);
        paintSelectedCircle.setColor(this.selectedCircleColor);
        paintSelectedCircle.setAntiAlias(true);
        paintSelectedCircle.setDither(true);
        paintSelectedCircle.setStyle(Paint.Style.FILL);

        //选中内环
        paintSelectedInnerCircle = new Paint();
        paintSelectedInnerCircle.setColor(this.selectedInnerCircleColor);
        paintSelectedInnerCircle.setDither(true);
        paintSelectedInnerCircle.setAntiAlias(true);
        paintSelectedInnerCircle.setStyle(Paint.Style.FILL);
        paintSelectedInnerCircle.setStrokeWidth(this.circleStrokeWidth);

        paintRectFont = new Paint();
        paintRectFont.setColor(this.rectFontColor);
        paintRectFont.setTextSize(dpToPx(this.rectFontSize));
        paintRectFont.setAntiAlias(true);
        paintRectFont.setDither(true);
        paintRectFont.setStyle(Paint.Style.FILL);

        rectFontMetrics = new Paint.FontMetricsInt();
        paintRectFont.getFontMetricsInt(rectFontMetrics);
        halfRectFontHeight = ((rectFontMetrics.descent - rectFontMetrics.ascent) / 2.0f - rectFontMetrics.descent);

        paintRect = new Paint();
        paintRect.setColor(this.rectColor);
        paintRect.setDither(true);
        paintRect.setAntiAlias(true);
        paintRect.setStyle(Paint.Style.FILL);
        paintRect.setStrokeWidth(this.circleStrokeWidth);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        //计算格子位置，只执行一次
        pendingPointLayout = true;

        //触发重新布局，开始渲染
        requestLayout();
        // requestLayout lets onMeasure apply the current totalHeight, and invalidate schedules a
        // draw that recomputes the point positions.
        invalidate();
    }

    public boolean isDrawBackgroundGridHLine() {
        return drawBackgroundGridHLine;
    }

    public void setDrawBackgroundGridHLine(boolean drawBackgroundGridHLine) {
        // The new value is used on the next draw, since this setter does not invalidate.
        this.drawBackgroundGridHLine = drawBackgroundGridHLine;
    }

    public boolean isDrawBackgroundGridVLine() {
        return drawBackgroundGridVLine;
    }

    public void setDrawBackgroundGridVLine(boolean drawBackgroundGridVLine) {
        this.drawBackgroundGridVLine = drawBackgroundGridVLine;
    }

    public boolean isDrawExplain() {
        return drawExplain;
    }

    public void setDrawExplain(boolean drawExplain) {
        // Switching the legend changes the bottom space: 65 dp with it and 43 dp without it.
        this.drawExplain = drawExplain;

        //设置上下高度
        this.topPadding = this.defaultPaddingTop;
        this.bottomPadding = this.drawExplain ? this.explainChartBottom : this.plainChartBottom;
        // totalHeight is computed in dp before the paddings are converted, because onMeasure
        // converts it itself.
        this.totalHeight = this.chartHeight + this.bottomPadding + this.topPadding;

        // The paddings are converted to pixels last, since the totalHeight sum above needs their
        // dp values.
        this.bottomPadding = dpToPx(this.bottomPadding);
        this.topPadding = dpToPx(this.topPadding);

    }

    public boolean isDrawHighAndLowCircle() {
        return drawHighAndLowCircle;
    }

    public void setDrawHighAndLowCircle(boolean drawHighAndLowCircle) {
        this.drawHighAndLowCircle = drawHighAndLowCircle;
    }

    /**
     * Writes the pixel position of every entry from the spacing and scale computed earlier in
     * onDraw.
     */
    private void computePointPositions() {
        int length = points.size();
        for (int i = 0; i < length; ++i) {
            DayTrendEntry point = points.get(i);
            point.weightX = leftPadding + pointSpacing * i;
            // Example: top 20 dp, row 24 dp, 12 dp per degree, high 30 and temperature 24 give 20
            // + 24 + 6 × 12 = 116 dp.
            point.weightY = topPadding + (rowHeight + (highTemp - point.temperature) * pixelsPerDegree);
        }
    }


}
