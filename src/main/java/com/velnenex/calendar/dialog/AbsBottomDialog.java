/*
 * Turns a dialog into a title-less panel at the bottom of the screen, as wide as the display, with
 * transparent backgrounds and a bottom window animation. The constructor does all window setup
 * using the layout from getLayoutId, and show sets the width again once the window is shown.
 */
package com.velnenex.calendar.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.period.base.PeriodBaseDialog;

public abstract class AbsBottomDialog extends PeriodBaseDialog {
    protected Context mContext;

    public AbsBottomDialog(Context context) {
        super(context);
        mContext = context;
        // Runs inside the constructor, so a subclass's getLayoutId executes before that subclass's
        // own field initializers have run; it should return a constant.
        setupWindow(mContext);
    }

    private void setupWindow(Context context) {
        try {
            // Must come before setContentView, which is why the feature request is the first step.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(getLayoutId());
            layoutView.setBackgroundDrawable(new ColorDrawable(0x0000ff00));
            Window window = getWindow();
            ColorDrawable color = new ColorDrawable(0x0000ff00);
            window.getAttributes().width = DensityUtils.getDisplayWidth(context);
            window.setBackgroundDrawable(color);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogBottomAnimation_NEW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract int getLayoutId();

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtils.getDisplayWidth(mContext);
        getWindow().setAttributes(lp);
    }

}
