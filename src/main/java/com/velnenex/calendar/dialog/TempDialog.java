/*
 * A bottom-sheet temperature picker with two wheels: whole degrees from 35 to 42, and two-digit
 * hundredths from 00 to 99. The constructor resolves the title, fills the choice arrays and
 * restores the selection before initView runs, because setupWheels inside initView reads all
 * three. The starting values come from the passed items, then from values saved by the last OK,
 * then from 36 and 50. OK saves the chosen pair and reports it, delete reports onDelete, and
 * either button closes the sheet.
 */
package com.velnenex.calendar.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;

public class TempDialog extends BaseBottomDialog implements View.OnClickListener {
    private static final String TAG = "WeightDialog";
    protected Context mContext;
    /**
     * When null, OK still saves the selection, and both buttons still close the dialog.
     */
    OnSelectResultListener selectListener;
    protected TextView okText;
    protected TextView deleteText;
    protected View mRootView;
    protected String titleLabel;
    public static final int DEFAULT_SELECTION = 1;

    /**
     * SharedPreferences keys holding the integer and decimal parts from the last OK;
     * restoreSelection falls back to them.
     */
    public static final String TEMP_INT_KEY = "temp_int_id";
    public static final String TEMP_DEC_KEY = "temp_dec_id";

    public static final String DEGREE_SYMBOL = "℃";
    private String[] intChoices;
    private String[] decimalChoices;

    /**
     * -1 means "not chosen" until restoreSelection replaces both values with real ones.
     */
    private int selectedInt = -1;
    private int selectedDecimal = -1;

    private WheelView intWheel;
    private WheelView decimalWheel;
    protected TextView titleText;

    /**
     * items carries the integer part at index 0 and the decimal part at index 1 as strings. The
     * four calls must stay in this order, since each later step uses what the earlier ones set.
     */
    public TempDialog(Context context, String[] items) {
        super(context);
        this.mContext = context;
        resolveTitle();
        initWheelData();
        restoreSelection(items);
        initView();
    }

    @SuppressLint("ResourceAsColor")
    private void applyTextColor() {
        try {
            deleteText.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void resolveTitle() {
        // The period manager's mode picks the label, and showTitleText displays it once initView
        // runs.
        if(CalendarController.getInstance().getPeriodManager().isBasalTemperatureMode()){
            titleLabel = "基础体温";
        }else{
            titleLabel = "体温";
        }
    }

    private void initWheelData() {
        try {
            intChoices = new String[8];
            decimalChoices = new String[100];

            for (int i = 0; i < intChoices.length; i++) {
                // The int is added before the string concatenation, so index 0 gives "35" and
                // index 7 gives "42".
                intChoices[i] = i + 35 + "";
            }
            for (int i = 0; i < decimalChoices.length; i++) {
                // This gives the strings "00" to "99", read as hundredths after the "." label set
                // on the wheel.
                decimalChoices[i] = formatNumber(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void saveSelection() {
        // Only the OK path calls this, so delete and cancel leave the stored values unchanged.
        SharedPrefUtil.putInt(TEMP_INT_KEY, selectedInt, mContext);
        SharedPrefUtil.putInt(TEMP_DEC_KEY, selectedDecimal, mContext);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_temperature_pink;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.rootView);
    }

    final void showTitleText() {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(titleLabel);
    }

    public void dismissDialogEx() {
        try {
            this.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void initView() {
        mRootView = findViewById(R.id.rootView);
        // The alpha byte is zero, so the root view's background is transparent.
        mRootView.setBackgroundDrawable(new ColorDrawable(0x0000FF00));

        titleText = (TextView) findViewById(R.id.dialog_title);
        okText = (TextView) findViewById(R.id.ok_tv);
        okText.setOnClickListener(this);

        deleteText = (TextView) findViewById(R.id.delete_tv);
        deleteText.setOnClickListener(this);

        this.setCanceledOnTouchOutside(true);
        setupWheels();

        Window window = getWindow();
        ViewGroup.LayoutParams params = window.getAttributes();
        // The window attributes are edited in place to span the display width, and the gravity
        // below pins the sheet to the bottom.
        params.width = DensityUtils.getDisplayWidth(mRootView.getContext());
        window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomAnimation_NEW);
    }

    @Override
    public void initUI(Object... args) {

    }

    @Override
    public void initDatas(Object... args) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ok_tv) {
            // Wheel positions index the choice arrays. For example, positions 1 and 5 give "36"
            // and "05", which parse to 36 and 5 and are reported as "36" and "05".
            String intItem = intChoices[intWheel.getCurrentItem()];
            String decimalItem = decimalChoices[decimalWheel.getCurrentItem()];

            selectedInt = Integer.parseInt(intItem);
            selectedDecimal = Integer.parseInt(decimalItem);
            saveSelection();

            if(selectListener != null)
                selectListener.onConfirm("" + selectedInt, formatNumber(selectedDecimal));
        } else if(v.getId() == R.id.delete_tv) {
            if(selectListener != null)
                selectListener.onDelete();
        }
        // Runs after either button.
        dismissDialogEx();
    }

    @Override
    public void show() {
        applyTextColor();
        super.show();
    }

    private void restoreSelection(String[] result) {
        // A null array becomes a two-element array, so reading indexes 0 and 1 cannot fail on the
        // array itself.
        if (result == null) {
            result = new String[2];
        }
        // A failure stops assignment at that point. For {"37", "abc"}, selectedInt becomes 37
        // while selectedDecimal stays -1 and falls back below; a one-element array sets only the
        // integer part.
        try {
            selectedInt = StringUtils.isEmpty(result[0]) ? -1 : Integer.parseInt(result[0]);
            selectedDecimal = StringUtils.isEmpty(result[1]) ? -1 : Integer.parseInt(result[1]);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Each part falls back on its own, first to the value saved by the last OK and then to 36
        // or 50, giving 36.50 on first use. A passed value is kept even when it is not on the
        // wheel.
        if(selectedInt == -1){
            selectedInt = SharedPrefUtil.getInt(TEMP_INT_KEY, mContext, -1);
            if(selectedInt == -1) {
                selectedInt = 36;
            }
        }
        if(selectedDecimal == -1) {
            selectedDecimal = SharedPrefUtil.getInt(TEMP_DEC_KEY, mContext, -1);
            if(selectedDecimal == -1) {
                selectedDecimal = 50;
            }
        }
    }

    public void setupWheels() {
        LogUtils.logInfoFormatted(TAG, "--->intChoice:" + selectedInt
                + "----->decimalChoice:" + selectedDecimal);

        showTitleText();
        intWheel = (WheelView) findViewById(R.id.pop_wv_left);
        decimalWheel = (WheelView) findViewById(R.id.pop_wv_right);

        intWheel.setAdapter(intChoices);
        // A value missing from the list, such as a passed 50, selects the middle entry instead.
        int intSelectedInd = indexOfInt(selectedInt, intChoices);
        intWheel.setCurrentItem(intSelectedInd);
        intWheel.addChangingListener(new TempDialogWheelListener(this));

        decimalWheel.setAdapter(decimalChoices);
        decimalWheel.setFistLabel(".");
        decimalWheel.setFistLabelTextSize(20);
        decimalWheel.setLabel(DEGREE_SYMBOL);
        decimalWheel.setLabelSpace(0);
        int decimalSelectedInd = indexOfValue(selectedDecimal, decimalChoices);
        decimalWheel.setCurrentItem(decimalSelectedInd);
        decimalWheel.addChangingListener(new TempDialogValueListener(this));

        setOnCancelListener(new TempDialogCancelListener(this));
    }

    /**
     * Needs titleText, which initView binds; the constructor always runs initView, so this holds
     * for any built dialog.
     */
    public TempDialog setTitle(String titleLabel) {
        this.titleLabel = titleLabel;
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(this.titleLabel);
        return this;
    }

    public TempDialog setOkText(String okLabel) {
        okText.setText(okLabel);
        return this;
    }

    /**
     * A null or empty argument leaves that button's current text.
     */
    public void setButtonTexts(String ok, String delete) {
        if(!TextUtils.isEmpty(ok))
            okText.setText(ok);
        if(!TextUtils.isEmpty(delete))
            deleteText.setText(delete);
    }

    private int indexOfInt(int item, String[] items) {
        String value = item + "";
        return indexOfString(value, items);
    }

    /**
     * Pads 0 to 9 to two digits and leaves other values unchanged: 5 gives "05", 42 gives "42",
     * and -1 gives "-1".
     */
    String formatNumber(int n) {
        if(n < 10 && n >= 0) {
            return  "0" + n;
        }
        return n + "";
    }

    /**
     * Only stores the text. Unlike setTitle it does not touch the view, so the new label appears
     * only when showTitleText runs again, as it does in setupWheels.
     */
    void setTitleLabel(String titleLabel) {
        this.titleLabel = titleLabel;
    }

    /**
     * Padding first lets a stored 5 match the entry "05".
     */
    private int indexOfValue(int value, String[] items) {
        String val = formatNumber(value);
        return indexOfString(val, items);
    }

    private int indexOfString(String str, String[] items) {
        for (int i = 0; i < items.length; i++) {
            if (str.equals(items[i])) {
                return i;
            }
        }
        // With no match, this falls back to the middle index: 4 ("39") on the integer wheel and 50
        // ("50") on the decimal wheel.
        return items.length / 2;
    }

    @Deprecated
    public void noOp() {
    }

    public void setSelectResultListener(OnSelectResultListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectResultListener {
        void onReset();
        /**
         * Gets the integer part and the two-digit decimal part, for example "36" and "05".
         */
        void onConfirm(String left, String right);
        void onDelete();
    }

}
