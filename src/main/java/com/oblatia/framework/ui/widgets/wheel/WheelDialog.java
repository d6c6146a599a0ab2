package com.oblatia.framework.ui.widgets.wheel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

/**
 * Bottom picker with one wheel; OK closes it and tells the listener the chosen position.
 */
public class WheelDialog extends BaseBottomDialog {

    public interface OnWheelListener {
        void onClick(int... selected);
    }

    private WheelView wheel;
    private OnWheelListener listener;

    public WheelDialog(Activity activity, WheelOptions options) {
        super(activity, options);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_wheel_picker_dialog_p4;
    }

    @Override
    public void initUI(Object... params) {
        WheelOptions options = params.length > 0 && params[0] instanceof WheelOptions
                ? (WheelOptions) params[0] : new WheelOptions();
        ((TextView) findViewById(R.id.wheel_picker_title)).setText(options.getTitle() == null ? "" : options.getTitle());
        wheel = (WheelView) findViewById(R.id.wheel_picker_wheel);
        wheel.setAdapter(options.getItems());
        wheel.setCurrentItem(options.getSelectedPosition());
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
                    listener.onClick(wheel.getCurrentItem());
                }
            }
        });
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.listener = listener;
    }
}
