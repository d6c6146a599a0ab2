/*
 * Custom view that draws one of three pictures of a menstrual record, chosen by the showType given
 * to setModel. Mode 1 draws a rounded bar whose length is nextStartDays scaled against cycleDays.
 * Part of the bar is filled with a clipped gradient, the current cycle gets a shadow, and a label
 * changes color at the fill edge. Modes 2 and 3 lay out small rounded blocks colored by each flow
 * or pain value. onMeasure fixes the height per mode, and every mode-1 draw recomputes width,
 * progress, text and colors from the fields the setters store.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;
import com.velnenex.period.base.toast.ScaleUtils;

/**
 * 带圆角的进度条
 */
public class RoundedRectangleProgress extends View {

    private Context context;

    /* =========== 进度条属性 ============ */

    private float[] cornerRadii = new float[]{0,0,0,0,0,0,0,0};
    /**
     * Rebuilt by computeBarWidth on every mode-1 draw as 0..barWidth by 0..roundHeight; the
     * background, fill and shadow are all placed from it or from its width.
     */
    private RectF barRect;
    private Paint originPaint;
    private Paint progressPaint;
    private Paint textPaint;

    /** 原始背景色 */
    private int originColor = Color.BLACK;
    /** 进度背景色 */
    private int changeColor = Color.RED;

    private Paint shadowPaint;

    private LinearGradient gradient;

    //进度条长度
    private int barWidth;

    private int textSize;
    /**文字初始颜色*/
    private int textOriginColor = Color.BLACK;
    /**文字变化颜色*/
    private int textChangeColor = Color.RED;

    /* =========== 文本属性 ============ */

    //文本
    private String text = "";
    //文本数值
    private int cycleDays; //周期天数
    /**
     * Copied from the model in setModel and kept when a null model is passed; it drives bar
     * length, fill fraction, label and colors.
     */
    private int nextStartDays = 0; //下次预计来时
    private int menstrualCycle; //经期长度
    private Rect textBounds = new Rect();

    //进度条进度
    private float progress;
    private int gradientStart;
    private int gradientEnd;


    //阴影大小
    private int shadowRadius;
    //阴影边距
    private int shadowMargin;

    //圆角高度
    private int roundHeight;

    private Paint tongjingPaint;
    private Paint flowPaint;
    private int flowHeight;
    private int flowMarginTop;
    private int flowMarginLeft;
    private int cycleHeight;

    /**当前是否显示为本周期*/
    private boolean currentCycle = false;


    /**显示模式 1 周期进度  2 流量  3 痛经*/
    private int displayMode = 1;

    private int minWidth; //最小宽度
    private int minHeight; //最小高度
    private int textX; //文本开始点
    private int textY; //文本开始点
    private int textWidth; //文本宽度
    private int screenWidth; //屏幕宽度

    private MenstrualModel model;

    public RoundedRectangleProgress(Context context) {
        this(context, null);
    }

    public RoundedRectangleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The text read here is replaced by updateText before mode 1 draws it, so the attribute
        // only seeds the field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorText);
        text = typedArray.getString(R.styleable.ColorText_text);
        textSize = typedArray.getDimensionPixelSize(R.styleable.ColorText_text_size,
                textSize);
        textOriginColor = typedArray.getColor(R.styleable.ColorText_text_origin_color,
                textOriginColor); //默认颜色设置为黑色

        textChangeColor = typedArray.getColor(R.styleable.ColorText_text_change_color,
                textChangeColor); //默认设置为红色
        originColor = typedArray.getColor(R.styleable.ColorText_origin_color,
                originColor); //默认颜色设置为黑色
        changeColor = typedArray.getColor(R.styleable.ColorText_change_color,
                changeColor); //默认设置为红色
        progress = typedArray.getFloat(R.styleable.ColorText_progress, 0);

        //回收TypeArray
        typedArray.recycle();

        screenWidth = DensityUtils.getDisplayWidth(context);

        initPaints();
    }

    private void initPaints() {

        flowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tongjingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        originPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setTextSize(textSize);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //设置进度条圆角大小，每两个值依次为一个角的x、y半径
        cornerRadii[0] = 24;
        cornerRadii[1] = 24;
        cornerRadii[2] = 24;
        cornerRadii[3] = 24;
        cornerRadii[4] = 24;
        cornerRadii[5] = 24;
        cornerRadii[6] = 24;
        cornerRadii[7] = 24;

        // Cycle length is read once and raised to at least 30, so a 28-day cycle is laid out as 30
        // days when the per-day width is computed.
        cycleDays = CalendarController.getInstance().getCalendarManager().getCycleDays(); //周期预计天数
        if(cycleDays<30){
            cycleDays = 30;
        }

        SyRouterToCalendarStub calendarStub = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class);
        // Period length is read from the router stub once, at construction; nothing else in this
        // view assigns it.
        menstrualCycle = calendarStub.getMenstrualCircle(); //经期天数

        textPaint.setTextSize(textSize);

        minWidth = getResources().getDimensionPixelOffset(R.dimen.analysis_progress_min_width);
        shadowRadius = getResources().getDimensionPixelOffset(R.dimen.analysis_shadow_radius);
        shadowMargin = getResources().getDimensionPixelOffset(R.dimen.analysis_shadow_margin);
        roundHeight = getResources().getDimensionPixelOffset(R.dimen.analysis_round_height);


        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT); //阴影透明色
        shadowPaint.setAntiAlias(true);
        // The shadow sits shadowMargin minus 1dp below the shape; the paint's own color is
        // transparent, and the visible color comes from the shadow color.
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowMargin-DensityUtils.dpToPx(context,1), Color.parseColor("#B3FD6976"));
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        //关闭硬件加速，使setShadowLayer生效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        cycleHeight = getResources().getDimensionPixelOffset(R.dimen.analysis_cycle_height);
        flowHeight = getResources().getDimensionPixelOffset(R.dimen.analysis_flow_height);
        flowMarginTop = getResources().getDimensionPixelOffset(R.dimen.analysis_flow_margintop);
        flowMarginLeft = getResources().getDimensionPixelOffset(R.dimen.analysis_flow_marginleft);


    }


    /**
     * 绘制流量
     * @param canvas
     */
    private void drawFlows(Canvas canvas){

        int[] flows = model.getFlows();
        if(flows==null){
            return;
        }

        // Blocks run left to right: each starts flowMarginLeft after the previous right edge and
        // is flowHeight wide and roundHeight tall. With width 300, margin 10 and block 40, blocks
        // sit at 10–50, 60–100 … 260–300; the seventh would end at 350, so it wraps to 10–50 on
        // the row whose top is flowMarginTop + roundHeight.
        RectF rect = new RectF(0,0,0,0);
        for (int i=0;i<flows.length;i++){
            int flow = flows[i];
            rect.left = rect.right + flowMarginLeft; //上一个数据的位置加间距 为左间距
            rect.top = rect.top; //同一排 top值相同
            rect.bottom = rect.top + roundHeight;
            rect.right = rect.left + flowHeight;

            if(rect.right>getMeasuredWidth()){ //超出时换行
                rect.right =  0;
                rect.left = rect.right + flowMarginLeft;
                rect.top = flowMarginTop + roundHeight;
                rect.bottom = rect.top + roundHeight;
                rect.right = rect.left + flowHeight;
            }

            // Values outside 0..4 keep this grey.
            int color = Color.parseColor("#F5F5F5");

            if(flow==0){
                color = Color.parseColor("#FCE8E8");
            }else if(flow==1){
                color = Color.parseColor("#FCD3D3");
            }else if(flow==2){
                color = Color.parseColor("#FABDB3");
            }else if(flow==3){
                color = Color.parseColor("#F98788");
            }else if(flow==4){
                color = Color.parseColor("#F66767");
            }

            flowPaint.setColor(color);
            canvas.drawRoundRect(rect,12,12,flowPaint);
        }

    }


    /**
     * 绘制痛经
     * @param canvas
     */
    private void drawTongjings(Canvas canvas){
        int[]  tongjings = model.getTongjings();
        if(tongjings==null){
            return;
        }

        // Same placement and wrapping as drawFlows, with pain levels 1..5 mapped to colors; 0 and
        // any other value stay grey.
        RectF rect = new RectF(0,0,0,0);
        for (int i=0;i<tongjings.length;i++){
            int tongjing = tongjings[i];
            rect.left = rect.right + flowMarginLeft; //上一个数据的位置加间距 为左间距
            rect.top = rect.top; //同一排 top值相同
            rect.bottom = rect.top + roundHeight;
            rect.right = rect.left + flowHeight;

            if(rect.right>getMeasuredWidth()){ //超出时换行
                rect.right =  0;
                rect.left = rect.right + flowMarginLeft;
                rect.top = flowMarginTop + roundHeight;
                rect.bottom = rect.top + roundHeight;
                rect.right = rect.left + flowHeight;
            }

            int color = Color.parseColor("#F5F5F5");

            if(tongjing ==1){
                color = Color.parseColor("#FCEEE5");
            }else if(tongjing ==2){
                color = Color.parseColor("#FCE2D1");
            }else if(tongjing ==3){
                color = Color.parseColor("#FBCFB1");
            }else if(tongjing ==4){
                color = Color.parseColor("#F9B07F");
            }else if(tongjing ==5){
                color = Color.parseColor("#F8914B");
            }

            tongjingPaint.setColor(color);
            canvas.drawRoundRect(rect,12,12,tongjingPaint);
        }
    }


    /**
     * 计算flows 或tongjings 一共占用几排
     * @param flows
     * @return
     */
    private int countRows(int[] flows){
        // A null array counts as one row, and so does an empty one, since counting starts at 1.
        if(flows==null){
            return 1;
        }

        int current = 0;
        int counts = 1;
        for (int i=0;i<flows.length;i++){
            // Advances by margin plus block width per item, like the draw loops; with width 300,
            // margin 10 and block 40, seven items give 2 rows and thirteen give 3.
            current = current + flowMarginLeft + flowHeight;
            if(current>getMeasuredWidth()){
                counts++;
                current = 0 + flowMarginLeft + flowHeight;
            }
        }

        return counts;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a model is set, and any exception while drawing is caught, so
        // drawing simply stops there.
        try {
            if (model == null) {
                return;
            }

            if (displayMode == 1) {
                drawContent(canvas);
            } else if (displayMode == 2) {
                drawFlows(canvas);
            } else if (displayMode == 3) {
                drawTongjings(canvas);
            }
        }catch (Exception e){e.getStackTrace();}
    }

    /**
     * Order matters: computeBarWidth must run before refresh because computeProgress reads
     * barWidth. The fill goes over the background and shadow, and the label is drawn last.
     */
    private void drawContent(Canvas canvas){
        computeBarWidth();
        refresh();
        drawBackground(canvas);
        drawShadow(canvas);
        drawProgress(canvas);
        drawTextSections(canvas);
    }

    private void computeBarWidth() {
        // Bar length is nextStartDays times the per-day width from ScaleUtils.computeScale over
        // cycleDays. For the current cycle, it is stretched to menstrualCycle days while
        // nextStartDays is still shorter. With 10 px per day, menstrualCycle 5 and nextStartDays
        // 3, this gives 50 instead of 30. The result is then clamped to at least minWidth and at
        // most the measured width, and the upper limit wins if the two conflict.
        float dayWidthPx = ScaleUtils.computeScale(getMeasuredWidth(), cycleDays,2);
        barWidth = (int)(nextStartDays*dayWidthPx); //进度条长度(周期百分比)

        if (currentCycle) { //预测周期
            if (nextStartDays < menstrualCycle) { //下次来还在当前经期的中
                barWidth = (int)(menstrualCycle*dayWidthPx);
            }
        }

        if(barWidth < minWidth){
            barWidth = minWidth;
        }

        if(barWidth > getMeasuredWidth()){
            barWidth = getMeasuredWidth();
        }

        barRect = new RectF(0, 0, barWidth , roundHeight);
    }


    private void drawBackground(Canvas canvas) {

        originPaint.setColor(originColor);
        canvas.drawRoundRect(barRect, barWidth/2, barWidth /2, originPaint);
        // This save is matched by the restore at the end of drawProgress, which removes the clip
        // path set there.
        canvas.save();
    }

    /**
     * 进度条
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {

        Path path = new Path();
        // The canvas is clipped to a rounded rectangle ending at barWidth * progress, then the
        // whole bar is painted with the gradient, so only the filled part shows; with barWidth 200
        // and progress 0.5 the fill covers 0–100.
        path.addRoundRect(new RectF(barRect.left, barRect.top, barWidth * progress,barRect.bottom),cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);

        progressPaint.setColor(changeColor);
        // The gradient spans only the filled width, so its whole color range shows however long
        // the fill is.
        gradient = new LinearGradient(barRect.left, barRect.top, barWidth * progress, barRect.bottom,
                gradientStart, gradientEnd, Shader.TileMode.MIRROR);
        progressPaint.setShader(gradient);
        canvas.drawRoundRect(barRect, barWidth/2, barWidth /2, progressPaint);
        canvas.restore();
    }

    private void drawTextSections(Canvas canvas) {
        // The label is drawn twice at the same spot: in textOriginColor clipped to the filled
        // part, and in textChangeColor clipped to the rest. Its color therefore switches at the
        // fill edge; barWidth 200 and progress 0.6 split it at 120.
        int splitPoint = (int) (barWidth * progress);

        drawClippedText(canvas, textOriginColor, 0, splitPoint);

        drawClippedText(canvas, textChangeColor, (int) (barWidth *progress), barWidth);
    }

    private void drawClippedText(Canvas canvas, int textColor, int clipLeft, int clipRight) {

        textWidth = (int) textPaint.measureText(text);

        // The label is right-aligned inside the bar, ending one analysis_day_left_right offset
        // before barWidth.
        textX = barWidth - textWidth - getResources().getDimensionPixelOffset(R.dimen.analysis_day_left_right);
        textY = (barWidth/2 - minHeight/2);

        textPaint.setColor(textColor);
        canvas.save();
        canvas.clipRect(clipLeft, 0, clipRight, roundHeight);

        // 这里精确地drawText, 不能简化成drawText(text, 0, getHeight() / 2 , textPaint);
        // 简化的话, 无法达到预期效果
        canvas.drawText(text, textX, roundHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restore();
    }

    private void drawShadow(Canvas canvas){
        // Only the current cycle gets a shadow, inset by shadowMargin from the filled part on each
        // side and raised a further 1dp at the bottom.
        if(currentCycle) {
            RectF shadowRect = new RectF();
            shadowRect.left = shadowMargin;
            shadowRect.top = shadowMargin;
            shadowRect.right = barWidth * progress - shadowMargin;
            shadowRect.bottom = roundHeight - shadowMargin-DensityUtils.dpToPx(context,1);
            canvas.drawRoundRect(shadowRect, shadowRadius, shadowRadius, shadowPaint);
        }
    }

    //计算进度
    private void computeProgress(){

        // For the current cycle, while nextStartDays is below menstrualCycle, the fraction is
        // nextStartDays / menstrualCycle. It is raised to minWidth / barWidth when the filled
        // length would be shorter than minWidth; in every other case it is 1. With menstrualCycle
        // 5, nextStartDays 2, barWidth 200 and minWidth 100, 0.4 * 200 = 80 is too short, so
        // progress becomes 0.5.
        if(currentCycle){
            if(nextStartDays <menstrualCycle){ //下次来还在当前经期的中

                if(((float)nextStartDays/menstrualCycle)*barWidth<minWidth){ //计算结果小于最小值
                    progress = minWidth/(float)barWidth;
                }else{
                    progress = nextStartDays /(float)menstrualCycle;
                }

            }else{ //已过经期
                progress = 1;
            }
        }else{ //一个周期 进度100%
            progress = 1;
        }


    }

    private void refresh(){
        computeProgress();
        updateText();
        updateColors();
    }

    //更新文本
    private void updateText(){
        if(currentCycle){
            // This test uses <= where computeProgress uses <, so when nextStartDays equals
            // menstrualCycle the label shows the expected length while the bar is already full.
            if (nextStartDays <= menstrualCycle) { //下次来还在当前经期的中
                text = "预计" + menstrualCycle;
            }else{
            text = "已进行" + nextStartDays;
            }
        }else{
            text = nextStartDays+"";
        }
    }

    /**
     * 更新颜色
     */
    private void updateColors(){
        // Each call starts from the default pair. For the current cycle at 180 days or more, the
        // end color becomes partly transparent; other cycles use a separate orange pair.
        gradientStart = Color.parseColor("#FD5858");
        gradientEnd = Color.parseColor("#FA7397");

        if(currentCycle){

            if(nextStartDays >= 180){
                gradientStart = Color.parseColor("#FD5858");
                gradientEnd = Color.parseColor("#33FA7397");
            }
        }else{
            gradientStart = Color.parseColor("#FA8873");
            gradientEnd = Color.parseColor("#FFCE70");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The heights from measureHeight are replaced in every branch below. Only the width result
        // is kept, and under AT_MOST or UNSPECIFIED it is just the horizontal padding.
        int w = measureWidth(widthMeasureSpec);
        int h = measureHeight(heightMeasureSpec);

        if(displayMode==1){

            h = cycleHeight;
        }else if(displayMode==2){

            // Modes 2 and 3 read the model here, so setModel must have supplied a non-null model
            // before these modes are measured.
            h = countRows(model.getFlows()) * flowHeight + flowMarginTop;
        }else if(displayMode==3){

            h = countRows(model.getTongjings()) * flowHeight + flowMarginTop;
        }else{

            h = cycleHeight;
        }

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(w,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(h,MeasureSpec.EXACTLY));
    }

    /**
     * 设置是否为当前周期 (eg. 下次来+周期天数)
     * @param current
     */
    public void setCurrentCycle(boolean current){
        this.currentCycle = current;

        requestLayout();
    }

    /**
     * 设置数据
     * @param model 数据
     * @param showType 显示类型  1 周期进度  2 流量  3 痛经
     */
    public void setModel(MenstrualModel model,int showType){
        // showType selects the mode. A null model keeps the previous nextStartDays and makes
        // onDraw draw nothing. requestLayout measures again because the height depends on mode and
        // data.
        this.model = model;
        this.displayMode = showType;
        if(model!=null){
            nextStartDays = model.getNexStartTimeNum();
        }
        requestLayout();
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST || specMode== MeasureSpec.UNSPECIFIED){
            // Vertical padding plus minHeight when the parent does not fix the size, capped at the
            // spec size under AT_MOST.
            result = getPaddingTop()+getPaddingBottom() + minHeight;
        }else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            result = getPaddingLeft()+getPaddingRight();
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }
}
