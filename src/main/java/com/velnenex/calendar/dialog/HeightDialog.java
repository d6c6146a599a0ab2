/*
 * Bottom-sheet picker for a height split into a whole part ("60" to "250") and a single tenth
 * digit ("0" to "9"), shown on two wheels. initDatas stores the starting value and builds both
 * option arrays. initUI binds the views and calls setupWheels, which needs those arrays, so
 * initDatas has to run first. setupWheels splits the value into text parts and scrolls each wheel
 * to the matching label. Wheel change listeners update the stored parts as the user scrolls, and
 * both buttons dismiss the dialog before calling their listener, which can read the parts through
 * the getters.
 */
package com.velnenex.calendar.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;

public class HeightDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Labels for the whole-number wheel; package-visible, like decimalOptions, so the wheel
     * listeners can read them by position.
     */
    String[] integerOptions;
    String[] decimalOptions;
    private Float height;
    private String title;
    private TextView promotionView;
    private TextView okButton;
    private TextView cancelButton;
    /**
     * Current selection as label text; package-visible so HeightWheelListener can overwrite
     * decimalPart on each scroll.
     */
    String integerPart;
    String decimalPart;
    private DialogInterface.OnClickListener okListener;
    private DialogInterface.OnClickListener cancelListener;

    public HeightDialog(Activity activity, Float f) {
        super(activity, f);
        this.height = f;
    }

    /**
     * Returns the position of str in strArr, or the middle index strArr.length / 2 when str is
     * null, empty or absent. For example "30" is not among the 191 whole-number labels, so the
     * result is 95, which is label "155".
     */
    private int findIndex(String str, String[] strArr) {
        if (str != null && !str.equals("")) {
            int i = 0;
            while (true) {
                if (i >= strArr.length) {
                    break;
                } else if (str.equals(strArr[i])) {
                    return i;
                } else {
                    i++;
                }
            }
        }
        return strArr.length / 2;
    }

    private void setupWheels() {
        try {
            this.integerPart = "160";
            this.decimalPart = "0";
            // Unboxing a null height throws here, and the catch below keeps the "160" and "0"
            // defaults; a height of zero or less keeps them too.
            if (this.height > 0.0f) {
                // Ordinary float text has a dot; for example 165.5f gives "165.5", which splits
                // into "165" and "5".
                String heightText = String.valueOf(this.height);
                if (heightText.contains(".")) {
                    String[] split = heightText.split("\\.");
                    String integerText = split[0];
                    String decimalText = split[1];
                    if (integerText == null || integerText.equals("")) {
                        this.integerPart = "160";
                    } else {
                        this.integerPart = integerText;
                    }
                    // Only a decimal text whose value is from 0 to 9 is kept. For example 165.25f
                    // gives "25", which is above 9, so the part resets to "0". A non-numeric text
                    // throws NumberFormatException, which is caught below.
                    if (decimalText == null || decimalText.equals("") || Float.valueOf(decimalText).floatValue() < 0.0f || Float.valueOf(decimalText).floatValue() > 9.0f) {
                        this.decimalPart = "0";
                    } else {
                        this.decimalPart = decimalText;
                    }
                } else {
                    this.integerPart = heightText;
                    this.decimalPart = "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.promotionView.setText(this.title);
        WheelView integerWheel = (WheelView) findViewById(R.id.pop_wv_left);
        WheelView decimalWheel = (WheelView) findViewById(R.id.pop_wv_right);
        integerWheel.setAdapter(this.integerOptions);
        // The wheel position comes from findIndex, so a part that matches no label puts the wheel
        // on the middle entry while the field keeps the parsed text.
        integerWheel.setCurrentItem(findIndex(this.integerPart, this.integerOptions));
        integerWheel.addChangingListener(new ValuePickerDialogListener(this));
        decimalWheel.setAdapter(this.decimalOptions);
        decimalWheel.setCurrentItem(findIndex(this.decimalPart, this.decimalOptions));
        decimalWheel.addChangingListener(new HeightWheelListener(this));
    }

    /**
     * Dismisses first and then calls the listener with this dialog and which 0.
     */
    private void invokeCancelListener() {
        dismiss();
        if (this.cancelListener != null) {
            this.cancelListener.onClick(this, 0);
        }
    }

    /**
     * Uses the same order as the cancel path; the OK listener can read the selection through
     * getIntegerPart and getDecimalPart.
     */
    private void invokeOkListener() {
        dismiss();
        if (this.okListener != null) {
            this.okListener.onClick(this, 0);
        }
    }

    /**
     * Whole labels come from i + 60, so index 0 is "60" and index 190 is "250". There are ten
     * decimal labels, "0" to "9".
     */
    private void initOptions() {
        this.integerOptions = new String[191];
        for (int i = 0; i < this.integerOptions.length; i++) {
            this.integerOptions[i] = String.valueOf(i + 60);
        }
        this.decimalOptions = new String[10];
        for (int i = 0; i < this.decimalOptions.length; i++) {
            this.decimalOptions[i] = String.valueOf(i);
        }
    }

    /**
     * Looks up the views in the inflated layout, sends both buttons to onClick, hides
     * promotionView, shows the fixed title text and then fills the wheels.
     */
    private void init() {
        this.promotionView = (TextView) findViewById(R.id.tvPromotion);
        this.promotionView.setVisibility(View.GONE);
        this.okButton = (TextView) findViewById(R.id.dialog_btnOk);
        this.okButton.setOnClickListener(this);
        this.cancelButton = (TextView) findViewById(R.id.dialog_btnCancel);
        this.cancelButton.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.dialog_title);
        textView.setText("身高");
        textView.setVisibility(View.VISIBLE);
        setupWheels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_height;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.rootView);
    }

    /**
     * objArr[0] must be a Float: any other type throws ClassCastException, and an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void initDatas(Object... objArr) {
        this.height = (Float) objArr[0];
        initOptions();
    }

    @Override
    public void initUI(Object... objArr) {
        init();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_btnOk) {
            invokeOkListener();
        } else if (id == R.id.dialog_btnCancel) {
            invokeCancelListener();
        }
    }

    public String getDecimalPart() {
        return this.decimalPart;
    }

    public void setOkListener(DialogInterface.OnClickListener onClickListener) {
        this.okListener = onClickListener;
    }

    public String getIntegerPart() {
        return this.integerPart;
    }

    /**
     * okButton is assigned in init, so this must be called after initUI; earlier it throws
     * NullPointerException.
     */
    public void setOkButton(String str, DialogInterface.OnClickListener onClickListener) {
        this.okButton.setText(str);
        this.okListener = onClickListener;
    }

    public void setCancelListener(DialogInterface.OnClickListener onClickListener) {
        this.cancelListener = onClickListener;
    }
}
