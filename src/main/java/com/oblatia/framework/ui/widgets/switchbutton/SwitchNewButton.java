package com.oblatia.framework.ui.widgets.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * On/off switch. A tap toggles it and tells both listeners; the setters change the state
 * quietly (setCheckWithoutNotify, setToggleOn/Off, setChecked) or as chosen (setCheck).
 */
public class SwitchNewButton extends View implements View.OnClickListener {

    public interface OnSwitchCheckListener {
        void onSwitchButtonCheck(View view, boolean isChecked);
    }

    public interface OnSwitchListener {
        void onSwitch(View view, boolean on);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public interface onCheckListener {
        void onCheck(boolean onOff);
    }

    private static final int COLOR_ON = 0xFFFF5073;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    private boolean checked;
    private OnSwitchCheckListener onSwitchCheckListener;
    private OnSwitchListener onSwitchListener;
    private OnCheckedChangeListener onCheckedChangeListener;
    private onCheckListener checkListener;
    private View.OnClickListener extraClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchNewButton(Context context) {
        super(context);
        super.setOnClickListener(this);
    }

    public SwitchNewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    public SwitchNewButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnSwitchCheckListener(OnSwitchCheckListener listener) {
        this.onSwitchCheckListener = listener;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.onSwitchListener = listener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setOnCheckListener(onCheckListener listener) {
        this.checkListener = listener;
    }

    /**
     * A click listener runs after the switch has toggled.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.extraClickListener = l;
    }

    @Override
    public void onClick(View v) {
        setCheck(!checked, true, true);
        if (extraClickListener != null) {
            extraClickListener.onClick(v);
        }
    }

    /**
     * @param check      the new state
     * @param animate    whether to animate (the state is drawn at once either way)
     * @param notify     whether the listeners are told
     */
    public void setCheck(boolean check, boolean animate, boolean notify) {
        checked = check;
        invalidate();
        if (notify) {
            if (onSwitchCheckListener != null) {
                onSwitchCheckListener.onSwitchButtonCheck(this, checked);
            }
            if (onSwitchListener != null) {
                onSwitchListener.onSwitch(this, checked);
            }
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(checked);
            }
            if (checkListener != null) {
                checkListener.onCheck(checked);
            }
        }
    }

    public void setCheckWithoutNotify(boolean check) {
        setCheck(check, false, false);
    }

    public void setChecked(boolean check) {
        setCheck(check, false, false);
    }

    public void setToggleOn() {
        setCheck(true, false, false);
    }

    public void setToggleOff() {
        setCheck(false, false, false);
    }

    /**
     * Puts the switch back to the other state, without telling the listeners.
     */
    public void revertChecked() {
        setCheck(!checked, false, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        float cx = checked ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
