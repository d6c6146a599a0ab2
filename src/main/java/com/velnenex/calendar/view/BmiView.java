/*
 * Draws a horizontal BMI scale of four equal coloured segments with a label centred under each,
 * plus, once a positive value is set, a downward triangle and the category name placed along the
 * scale in proportion to the value. The constructors convert the dp sizes and build the paints.
 * Measurement fixes the height from text and padding sizes and splits the remaining width into
 * four segments. Each draw first maps the current value to a category and an x offset, which the
 * indicator and the value text both read.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class BmiView extends View {

  private int colorObese = 0xffff782f;  // bmi >= 27
  private int colorOverweight = 0xffffa92f;  // 24 <= bmi < 27
  private int colorNormal = 0xff8ff2c7;  // 18.5 <= bmi < 24
  private int colorUnderweight = 0xff7cadff; // bmi < 18.5
  private int colorLabel = 0xff888888;
  private int colorValue = 0xff323232;
  /**
   * Index into labels for the current value, 0 for underweight up to 3 for obese, set by
   * updateCategory on each draw.
   */
  private int category;

  private Paint labelPaint;
  private Paint obesePaint;
  private Paint normalPaint;
  private Paint overweightPaint;
  private Paint underweightPaint;
  private Paint indicatorPaint;
  private Paint valuePaint;

  /**
   * Vertical centre of the scale line: value text height, three vertical paddings, the triangle
   * height and one stroke width down from the top.
   */
  private float lineY;
  /**
   * Left end of the scale, half the value text width in from the left padding, so text centred
   * over the first point stays inside the view.
   */
  private float originX;

  private String[] labels = new String[]{"偏瘦", "标准", "偏胖", "肥胖"};

  private int indicatorPadding = 3;

  private float bmi;
  private float strokeWidth = 4f; // bmi条目线宽
  private float indicatorHeight = 6f; // 标签高度(三角形)
  private float indicatorWidth = 8;

  private int viewHeight;

  private int valueTextWidth;
  private int valueTextHeight;
  private int labelTextWidth;
  private int labelTextHeight;
  /**
   * Stays 0 until the measured width exceeds the value text width, and onDraw retries the
   * computation while it is 0.
   */
  private int segmentWidth; // each segment width

  /**
   * Left edge of the triangle when its apex sits on originX; updateCategory adds it to every
   * offset.
   */
  private float indicatorStartX;
  private float verticalPadding = 6f;

  /**
   * Absolute x of the triangle's left edge after updateCategory; drawValueText subtracts
   * indicatorStartX again to get the distance along the scale.
   */
  private float indicatorOffset; // scale offset


  public BmiView(Context context) {
    this(context, null);
  }

  public BmiView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BmiView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initialize();
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public BmiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    initialize();
  }


  /**
   * Shared setup for the triangle and segment paints; it reads strokeWidth, so initialize must
   * convert that to pixels before calling this.
   */
  private void configurePaint(Paint paint, int color) {
    paint.setColor(color);
    paint.setDither(true);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setStrokeWidth(strokeWidth);
  }

  private void measureLabels() {

    Rect rect = new Rect();

    // Only the first two characters of the first label are measured, and every label is laid out
    // as if it had this size.
    labelPaint.getTextBounds(labels[0], 0, 2, rect);
    labelTextHeight = rect.height();
    labelTextWidth = rect.width();
  }

  private int computeHeight() {
    // Height is set by content alone: value text, four and a half vertical paddings, the stroke,
    // the label text and the triangle, all in pixels.
    viewHeight = (int) (valueTextHeight + verticalPadding * 4 + verticalPadding / 2 + strokeWidth
        + labelTextHeight
        + indicatorHeight);
    return viewHeight;
  }

  private void computeSegmentWidth() {

    // The value text width is reserved, half at each end, so text centred over either end of the
    // scale fits. Example: measured width 1080, value text 96 and no padding give 984 / 4 = 246
    // per segment; a width not above the text width leaves the old value.
    int extra = getMeasuredWidth() - valueTextWidth;
    if (extra > 0) {
      segmentWidth = (extra - getPaddingLeft() - getPaddingRight()) / 4;
    }
  }

  private void measureValueText() {

    Rect rect = new Rect();
    // The value text box is also taken from the first label, measured with the larger value paint;
    // drawValueText centres its text using this width.
    valuePaint.getTextBounds(labels[0], 0, 2, rect);

    valueTextHeight = rect.height();
    valueTextWidth = rect.width();
  }

  private void initialize() {

    // Sizes are declared in dp and become pixels here, before any paint or position uses them.
    strokeWidth = toDp(strokeWidth);
    indicatorHeight = toDp(indicatorHeight);
    indicatorWidth = toDp(indicatorWidth);
    verticalPadding = toDp(verticalPadding);

    valuePaint = new Paint();
    valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    valuePaint.setDither(true);
    valuePaint.setAntiAlias(true);
    valuePaint.setColor(colorValue);
    valuePaint.setTextSize(toSp(16f));

    // 指示器的画笔
    indicatorPaint = new Paint();
    configurePaint(indicatorPaint, colorUnderweight);

    underweightPaint = new Paint();
    configurePaint(underweightPaint, colorUnderweight);
    underweightPaint.setStrokeCap(Paint.Cap.ROUND);

    normalPaint = new Paint();
    configurePaint(normalPaint, colorNormal);

    overweightPaint = new Paint();
    configurePaint(overweightPaint, colorOverweight);

    obesePaint = new Paint();
    configurePaint(obesePaint, colorObese);
    obesePaint.setStrokeCap(Paint.Cap.ROUND);

    labelPaint = new Paint();
    labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    labelPaint.setDither(true);
    labelPaint.setAntiAlias(true);
    labelPaint.setColor(colorLabel);
    labelPaint.setTextSize(toSp(12f));

    indicatorPadding = (int) toDp(indicatorPadding);

    // text width and height
    measureValueText();
    measureLabels();

    lineY = valueTextHeight + verticalPadding * 2 + verticalPadding + indicatorHeight + strokeWidth;
    // Read once here in the constructor, so padding set after construction does not move the start
    // of the scale.
    originX = valueTextWidth / 2 + getPaddingLeft();
    indicatorStartX = originX - indicatorWidth / 2;
  }

  // 绘制bmi指示器
  private void drawIndicator(Canvas canvas) {

    canvas.save();
    // Moves the origin to the triangle's left edge, just below the value text and two vertical
    // paddings, so the path can be built from (0,0).
    canvas.translate(indicatorOffset, valueTextHeight + verticalPadding * 2);
    Path path = new Path();
    path.moveTo(0, 0);
    path.lineTo(indicatorWidth, 0);
    // The apex points down at the middle of the base, indicatorHeight below it, marking the value
    // on the line beneath.
    path.lineTo(indicatorWidth / 2, indicatorHeight);
    path.close();
    canvas.drawPath(path, indicatorPaint);

    canvas.restore();
  }

  @Override
  protected void onDraw(Canvas canvas) {

    // Covers a draw that comes before a successful computation, for example when the width at
    // measure time was too small.
    if (segmentWidth == 0) {
      computeSegmentWidth();
    }

    // Runs even when bmi is 0 so the category and offset stay current; only positive values show
    // the text and the triangle.
    updateCategory();

    if (bmi > 0) {
      drawValueText(canvas);
      drawIndicator(canvas);
    }

    // Order matters where round caps meet: the underweight cap reaches past its right end and is
    // covered by the normal segment drawn after it, and obese is drawn before overweight so
    // overweight covers the left cap of obese.
    drawUnderweightSegment(canvas);
    drawNormalSegment(canvas);
    drawObeseSegment(canvas);
    drawOverweightSegment(canvas);

    drawLabels(canvas);

    super.onDraw(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int desiredHeight = computeHeight();

    // Width follows the parent's spec, while the height is always the content height, even under
    // an exact or at-most spec.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                         desiredHeight);

    // Recomputed after every measure so the segments follow the new width.
    computeSegmentWidth();
  }

  public void setBMI(float bmi) {
    // Only stores the value; the category and offset are worked out on the next draw.
    this.bmi = bmi;
    invalidate();
  }

  private void drawLabels(Canvas canvas) {

    // Centres each label under its segment, and the integer division drops any odd pixel. Example:
    // segment 246 and label width 48 put each label 99 px right of its segment start.
    float startX = originX + (segmentWidth - labelTextWidth) / 2;
    // The baseline sits half a vertical padding above the bottom edge.
    float startY = viewHeight - verticalPadding / 2;
    for (int i = 0, length = labels.length; i < length; i++) {
      canvas.save();
      canvas.drawText(labels[i], startX + i * segmentWidth, startY, labelPaint);
      canvas.restore();
    }
  }

  // underweight
  private void drawUnderweightSegment(Canvas canvas) {
    float startX = originX;
    float startY = (lineY);
    float stopX = startX + segmentWidth;
    float stopY = startY;

    canvas.save();
    canvas.drawLine(startX, startY, stopX, stopY, underweightPaint);
    canvas.restore();
  }

  // normal
  private void drawNormalSegment(Canvas canvas) {
    float startX = originX + segmentWidth;
    float startY = (lineY);
    float stopX = originX + segmentWidth * 2;
    float stopY = startY;

    canvas.save();
    canvas.drawLine(startX, startY, stopX, stopY, normalPaint);
    canvas.restore();
  }

  // overweight
  private void drawOverweightSegment(Canvas canvas) {
    float startX = originX + segmentWidth * 2;
    float startY = (lineY);
    float stopX = originX + segmentWidth * 3;
    float stopY = startY;

    canvas.save();
    canvas.drawLine(startX, startY, stopX, stopY, overweightPaint);
    canvas.restore();
  }

  // obese
  private void drawObeseSegment(Canvas canvas) {
    float startX = originX + segmentWidth * 3;
    float startY = (lineY);
    float stopX = originX + segmentWidth * 4;
    float stopY = startY;

    canvas.save();
    canvas.drawLine(startX, startY, stopX, stopY, obesePaint);
    canvas.restore();
  }

  // 将数据转化为像素
  private float toSp(float value) {
    DisplayMetrics dm = getResources().getDisplayMetrics();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, dm);
  }

  // 将数据转化为像素
  private float toDp(float value) {
    DisplayMetrics dm = getResources().getDisplayMetrics();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm);
  }

  // 计算百分比
  private float computeFraction(float range1, float range2, float value) {

    // Values below the start of the range give 0; values past its end are not clamped and give
    // more than 1.
    if (value < range1) {
      return 0;
    }
    // Equals (value - range1) / (range2 - range1), since the *100 and *0.01 cancel. Example: 21.2
    // in 18.5..23.9 gives 2.7 / 5.4 = 0.5.
    return (float) ((value - range1) * 100.0f / (range2 - range1) * 0.01);
  }

  // 计算x轴偏移量
  private void updateCategory() {

    // obese
    if (bmi >= 29.9) {
      // At 29.9 and above the triangle is pinned to the right end of the scale.
      category = 3;
      indicatorOffset = segmentWidth * 4;
      indicatorPaint.setColor(colorObese);
    } else if (bmi >= 27.0f) {
      category = 3;
      indicatorOffset = segmentWidth * 3 + segmentWidth * computeFraction(27.0f, 29.9f, bmi);
      indicatorPaint.setColor(colorObese);
    } else if (bmi >= 24.0f) { // overweight
      category = 2;
      indicatorOffset = segmentWidth * 2 + segmentWidth * computeFraction(24.0f, 26.9f, bmi);
      indicatorPaint.setColor(colorOverweight);
    } else if (bmi >= 18.5) { // normal
      category = 1;
      // Example with 246 px segments: bmi 21.2 gives 246 + 246 * 0.5 = 369 px along the scale.
      indicatorOffset = segmentWidth + segmentWidth * computeFraction(18.5f, 23.9f, bmi);
      indicatorPaint.setColor(colorNormal);
    } else { // underweight
      category = 0;
      // Values at or below 0 give fraction 0, which is the left end.
      indicatorOffset = segmentWidth * computeFraction(0, 18.5f, bmi);
      indicatorPaint.setColor(colorUnderweight);
    }
    // Shifting by indicatorStartX turns the distance along the scale into the triangle's left
    // edge, so its apex lands on originX plus that distance.
    indicatorOffset += indicatorStartX;
  }

  // 把数据画出来
  private void drawValueText(Canvas canvas) {
    // Recovers the distance along the scale and adds the left padding; because originX lies half
    // the value text width right of the padding, text as wide as labels[0] ends up centred over
    // the apex.
    float startX = indicatorOffset - indicatorStartX + getPaddingLeft();
    // A baseline at the text height puts the top of the text near the top of the view.
    float startY = valueTextHeight;
    canvas.save();
    canvas.drawText(labels[category], startX, startY, valuePaint);
    canvas.restore();
  }
}
