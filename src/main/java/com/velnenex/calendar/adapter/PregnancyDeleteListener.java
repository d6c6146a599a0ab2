/*
 * Opens a confirmation dialog before a pregnancy record is deleted. It keeps the adapter and the
 * record so the dialog's DialogOkListener, built from this listener, can reach them.
 */
package com.velnenex.calendar.adapter;

import android.view.View;

import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.period.base.view.DymAlertDialog;

class PregnancyDeleteListener implements View.OnClickListener {
    final PregnancyModel model;

    final PregnancyRecordAdapter owner;

    PregnancyDeleteListener(PregnancyRecordAdapter owner, PregnancyModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        DymAlertDialog dialog = new DymAlertDialog(this.owner.activity, "提示", "确定要删除这段孕期记录吗？");
        dialog.setButtonOkText("确定");
        dialog.setButtonCancelText("取消");
        dialog.setOnClickListener(new DialogOkListener(this));
        dialog.show();
    }
}
