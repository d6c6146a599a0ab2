/*
 * Takes the result from the love-record dialog, applies it to the LoveView's record, and then
 * calls sortAndShowDialog.
 */
package com.velnenex.calendar.util.panel;

import com.velnenex.calendar.dialog.LoveAddDialog;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.period.base.toast.ToastHelper;

class LoveAddCallback implements LoveAddDialog.Callback {
    final LoveView loveView;
    final LoveModel loveModel;

    LoveAddCallback(LoveView loveView, LoveModel loveModel) {
        this.loveView = loveView;

        this.loveModel = loveModel;
    }

    @Override
    public void onResult(boolean hasMore, Object result) {
        // When hasMore is set, the incoming model replaces loveModel in the list; otherwise the
        // add is final and a success toast shows.
        loveView.pendingFlag = hasMore;
        if (hasMore) {
            loveView.recordModel.getLoveList().remove(loveModel);

        } else {
            ToastHelper.show(loveView.mContext, "添加成功");
        }

        // result must be a LoveModel, or the cast throws.
        LoveModel newModel = (LoveModel) result;
        if (loveView.loveDialog != null && loveView.loveDialog.isShowing()) {
            //新打开的dialog,alpha = true
            newModel.isAlpha = true;
        }
        loveView.recordModel.addLoveModel(newModel);
        loveView.hasLove = true;
        // While the dialog is still showing, saving and the switch update wait; they run only once
        // no dialog is open.
        if (loveView.loveDialog == null || !loveView.loveDialog.isShowing()) {
            loveView.saveRecord();
            loveView.updateSwitch();
        }

        loveView.sortAndShowDialog();

    }

    @Override
    public void onDismissed() {
        // A dismissal without a result keeps hasLove on only while records remain.
        loveView.hasLove = !loveView.recordModel.getLoveList().isEmpty();
        loveView.updateSwitch();

    }

}
