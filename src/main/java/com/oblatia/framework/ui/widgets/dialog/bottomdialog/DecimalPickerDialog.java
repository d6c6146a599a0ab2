package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * Bottom picker of a decimal number: one wheel for the integer part and one for the decimals
 * (e.g. weight 3 . 25). OK closes it and tells the listener; the chosen parts are read with
 * getIntegerPart and getDecimalPart.
 */
public class DecimalPickerDialog extends BaseBottomDialog {

    private WheelView integerWheel;
    private WheelView decimalWheel;
    private String[] integerOptions;
    private String[] decimalOptions;
    private DialogInterface.OnClickListener confirmListener;

    /**
     * @param title the title; the options are the texts of each wheel
     */
    public DecimalPickerDialog(Context context, String title, String[] integerOptions, String[] decimalOptions) {
        super(context, title, integerOptions, decimalOptions);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_decimal_picker_dialog;
    }

    @Override
    public void initUI(Object... params) {
        integerWheel = (WheelView) findViewById(R.id.decimal_picker_integer);
        decimalWheel = (WheelView) findViewById(R.id.decimal_picker_decimal);
        decimalWheel.setFistLabel(".");
        integerWheel.setAdapter(integerOptions);
        decimalWheel.setAdapter(decimalOptions);
        TextView titleView = (TextView) findViewById(R.id.decimal_picker_title);
        titleView.setText(params.length > 0 && params[0] != null ? String.valueOf(params[0]) : "");
        findViewById(R.id.decimal_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.decimal_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(DecimalPickerDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    @Override
    public void initDatas(Object... params) {
        integerOptions = params.length > 1 ? (String[]) params[1] : new String[0];
        decimalOptions = params.length > 2 ? (String[]) params[2] : new String[0];
    }

    /**
     * Puts the wheels on the given parts (ignored when a part is not an option).
     */
    public void setSelected(String integerPart, String decimalPart) {
        integerWheel.setCurrentItem(indexOf(integerOptions, integerPart));
        decimalWheel.setCurrentItem(indexOf(decimalOptions, decimalPart));
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public String getIntegerPart() {
        return valueAt(integerOptions, integerWheel.getCurrentItem());
    }

    public String getDecimalPart() {
        return valueAt(decimalOptions, decimalWheel.getCurrentItem());
    }

    private static int indexOf(String[] options, String value) {
        if (options != null && value != null) {
            for (int i = 0; i < options.length; i++) {
                if (value.equals(options[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    private static String valueAt(String[] options, int index) {
        return options != null && index >= 0 && index < options.length ? options[index] : "";
    }
}
