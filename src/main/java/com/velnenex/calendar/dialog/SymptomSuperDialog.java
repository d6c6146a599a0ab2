/*
 * Holds a ResultListener slot for symptom results and offers dismissDialogEx, which prints and
 * swallows any exception from dismiss. It sets no layout and never calls the listener itself.
 */
package com.velnenex.calendar.dialog;

import android.content.Context;

import com.velnenex.calendar.model.SymptomModel;
import com.velnenex.period.base.PeriodBaseDialog;

public class SymptomSuperDialog extends PeriodBaseDialog {
    public ResultListener resultListener;

    public SymptomSuperDialog(Context context) {
        super(context);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void dismissDialogEx() {
        try {
            this.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface ResultListener {

        void onHeadRightClick();

        void onConfirm(SymptomModel model);

        void onCancel();
    }
}
