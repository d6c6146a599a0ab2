/*
 * Single-wheel bottom sheet for choosing between two discharge textures, stringy and thick, stored
 * as 1 and 2. The constructor fills the label and value arrays, then builds the view, which needs
 * both, and registers the dismiss listener; the button, cancel and wheel listeners are attached in
 * initView. The cancel button is relabelled "clear". onResult is left for subclasses.
 */
package com.velnenex.calendar.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;

public abstract class LeukorrheaDialog extends BaseBottomDialog {
    static String TAG = "LeukorrheaDialog";

    /**
     * These arrays are static, so every construction reassigns arrays that all instances share.
     */
    public static int[] values;
    public static String[] labels;

    protected Activity mContext;
    protected WheelView wheel;
    int type = 1;
    boolean hasSelection = false;
    boolean hasChanged = false;

    public LeukorrheaDialog(Activity activity, int type) {
        super(activity);
        this.mContext = activity;
        this.type = type;
        initData();
        initView();
        setOnDismissListener(new LeukorrheaDismissListener(this));
    }

    /**
     * Must run before initView, which hands labels to the wheel and reads values in indexOfType.
     */
    private void initData() {
        values = new int[]{1, 2};
        labels = new String[]{"拉丝", "粘稠"};
    }

    @Override
    public void initDatas(Object... t) {

    }

    @Override
    public void initUI(Object... t) {

    }

    public void dismissDialogEx() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_1;
    }

    protected void initView() {
        ((TextView) findViewById(R.id.dialog_btnCancel)).setText("清除");
        findViewById(R.id.dialog_btnCancel).setOnClickListener(new LeukorrheaCancelClickListener(this));
        findViewById(R.id.dialog_btnOk).setOnClickListener(new LeukorrheaOkClickListener(this));
        setOnCancelListener(new LeukorrheaCancelListener(this));
        findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_title)).setText("白带");

        wheel = (WheelView) findViewById(R.id.pop_wv);
        wheel.setAdapter(labels);
        wheel.setCurrentItem(indexOfType(type));
        wheel.addChangingListener(new LeukorrheaWheelChangeListener(this));
        wheel.setCyclic(false);
    }

    @Override
    public void show() {
        prepareView(mRootView);
        super.show();
    }

    /**
     * Maps a stored value to a wheel index: 1 gives 0, any other positive value gives 1, and 0 or
     * below gives 0.
     */
    private int indexOfType(int value) {
        if (value > 0) {
            if (value == values[0])
                return 0;
            return 1;
        }
        return 0;
    }

    private void prepareView(View view) {
    }

    public abstract void onResult(boolean status, int value);
}
