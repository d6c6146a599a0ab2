/*
 * Shows a generic single-wheel bottom dialog whose string items and starting position the caller
 * supplies after setup. initUI finds the buttons, title and wheel and attaches the two helper
 * listener classes, so every wheel setter here needs initUI to have run first.
 * LabelWheelChangeListener mirrors the wheel position into selectedIndex. OK dismisses and passes
 * that index to the OK listener, while cancel and a root-view tap only dismiss.
 */
package com.velnenex.menstrualcycle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.menstrualcycle.R;

public class LabelWheelDialog extends BaseBottomDialog implements View.OnClickListener {
    private TextView cancelView;
    private TextView okView;
    private DialogInterface.OnClickListener okListener;
    private TextView titleView;
    private WheelView wheel;
    /**
     * Holds a position in the current items, not a value. It starts at 0 and changes only through
     * the wheel listener or the two setItems methods.
     */
    int selectedIndex = 0;

    public LabelWheelDialog(Context context, Object... objects) {
        super(context, objects);
    }


    public LabelWheelDialog(int layout, Context context, Object... objects) {
        super(layout, context, objects);
    }

    public void setFirstLabelTextSize(int size) {
        this.wheel.setFistLabelTextSize(size);
    }

    public void setLabelSpace(int space) {
        this.wheel.setLabelSpace(space);
    }

    public void dismissDialogEx() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_1;
    }

    @Override
    public void initDatas(Object... params) {
    }

    @Override
    public void initUI(Object... params) {
        mRootView.setOnClickListener(new LabelWheelCancelListener(this));
        this.cancelView = ((TextView) findViewById(R.id.dialog_btnCancel));
        this.cancelView.setOnClickListener(this);
        this.okView = ((TextView) findViewById(R.id.dialog_btnOk));
        this.okView.setOnClickListener(this);
        this.titleView = ((TextView) findViewById(R.id.dialog_title));
        this.wheel = ((WheelView) findViewById(R.id.pop_wv));
        wheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        this.wheel.addChangingListener(new LabelWheelChangeListener(this));
    }


    @Override
    public void onClick(View view) {
        try {
            int i = view.getId();
            if (i == R.id.dialog_btnCancel) {
                onCancelClicked();
            } else if (i == R.id.dialog_btnOk) {
                onOkClicked();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike OK, cancel has no listener to notify.
     */
    private void onCancelClicked() {
        dismissDialogEx();
    }

    private void onOkClicked() {
        dismissDialogEx();
        if (this.okListener != null) {
            // The index travels as the which argument of DialogInterface.OnClickListener.
            this.okListener.onClick(this, this.selectedIndex);
        }
    }

    public void setCyclic(boolean cyclic) {
        this.wheel.setCyclic(cyclic);
    }

    public void setFirstLabel(String label) {
        this.wheel.setFistLabel(label);
    }

    public void setFirstLabelSpace(int space) {
        this.wheel.setFistLabelSpace(space);
    }

    /**
     * Null or empty items leave the wheel and the selection unchanged. index is taken only if it
     * is in range; otherwise the current selectedIndex is kept.
     */
    public void setItemsByIndex(String[] items, int index) {
        if ((items == null) || (items.length == 0)) {
            return;
        }
        this.wheel.setAdapter(items);
        if ((index < items.length) && (index >= 0)) {
            this.selectedIndex = index;
        }
        this.wheel.setCurrentItem(this.selectedIndex);
    }

    /**
     * Selects the first item equal to selection; for example, items {"A","B","B"} with "B" gives
     * index 1. With no match, selectedIndex keeps its old value. selection must be non-null,
     * because it is the receiver of equals.
     */
    public void setItemsBySelection(String[] items, String selection) {
        if ((items == null) || (items.length == 0)) {
            return;
        }
        this.wheel.setAdapter(items);
        for (int i = 0; i < items.length; i++) {
            if (selection.equals(items[i])) {
                selectedIndex = i;
                break;
            }
        }

        // Runs even when nothing matched, so the wheel shows the kept index.
        this.wheel.setCurrentItem(selectedIndex);
    }

    public void setLabel(String label) {
        this.wheel.setLabel(label);
    }

    public void setOkListener(DialogInterface.OnClickListener listener) {
        this.okListener = listener;
    }


}
