package com.velnenex.menstrualcycle.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks a height in cm with one decimal: a whole part (100-250) and a decimal digit (0-9).
 */
public class HeightPickerDialog {
    public static final int MIN_HEIGHT = 100;
    public static final int MAX_HEIGHT = 250;
    public static final float DEFAULT_HEIGHT = 160f;
    private final Activity activity;
    private final NumberPicker integerPicker;
    private final NumberPicker decimalPicker;
    private String buttonText = "确定";
    private DialogInterface.OnClickListener buttonListener;
    private DialogInterface.OnClickListener heightSelectedListener;

    public HeightPickerDialog(Activity activity, float height) {
        this.activity = activity;
        float value = height >= MIN_HEIGHT && height <= MAX_HEIGHT ? height : DEFAULT_HEIGHT;
        integerPicker = new NumberPicker(activity);
        integerPicker.setMinValue(MIN_HEIGHT);
        integerPicker.setMaxValue(MAX_HEIGHT);
        integerPicker.setValue((int) value);
        decimalPicker = new NumberPicker(activity);
        decimalPicker.setMinValue(0);
        decimalPicker.setMaxValue(9);
        decimalPicker.setValue(Math.round((value - (int) value) * 10) % 10);
    }

    public void setButton(String text, DialogInterface.OnClickListener listener) {
        this.buttonText = text;
        this.buttonListener = listener;
    }

    public void setOnHeightSelectedListener(DialogInterface.OnClickListener listener) {
        this.heightSelectedListener = listener;
    }

    public String getIntegerPart() {
        return String.valueOf(integerPicker.getValue());
    }

    public String getDecimalPart() {
        return String.valueOf(decimalPicker.getValue());
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(integerPicker);
        layout.addView(decimalPicker);
        new AlertDialog.Builder(activity)
                .setTitle("身高(cm)")
                .setView(layout)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (buttonListener != null) {
                            buttonListener.onClick(dialog, which);
                        }
                        if (heightSelectedListener != null) {
                            heightSelectedListener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
