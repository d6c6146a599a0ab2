package com.velnenex.framework.ui.widgets.wheel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;

/**
 * Bottom picker with one wheel; OK closes it and tells the listener the chosen position.
 */
public class WheelPickerDialog extends BaseBottomDialog {

    private WheelView wheel;
    private WheelSelectListener listener;

    public WheelPickerDialog(Activity activity, WheelPickerOptions options) {
        super(activity, options);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_wheel_picker_dialog_p4;
    }

    @Override
    public void initUI(Object... params) {
        WheelPickerOptions options = params.length > 0 && params[0] instanceof WheelPickerOptions
                ? (WheelPickerOptions) params[0] : new WheelPickerOptions();
        ((TextView) findViewById(R.id.wheel_picker_title)).setText(options.getTitle() == null ? "" : options.getTitle());
        wheel = (WheelView) findViewById(R.id.wheel_picker_wheel);
        wheel.setAdapter(options.getOptions());
        wheel.setCurrentItem(options.getDefaultIndex());
        findViewById(R.id.wheel_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.wheel_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSelected(wheel.getCurrentItem());
                }
            }
        });
    }

    public void setSelectListener(WheelSelectListener listener) {
        this.listener = listener;
    }
}
