package com.velnenex.period.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.oblatia.framework.ui.R;

/**
 * Base dialog of the app; setContentView(int) keeps the inflated root in layoutView.
 */
public class PeriodBaseDialog extends Dialog {

    protected View layoutView;

    public PeriodBaseDialog(Context context) {
        super(context, R.style.AlertDialogStyle_p4);
    }

    @Override
    public void setContentView(int layoutResID) {
        layoutView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(layoutView);
    }
}
