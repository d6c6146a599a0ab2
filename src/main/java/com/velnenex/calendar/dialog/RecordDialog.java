package com.velnenex.calendar.dialog;

import android.app.Activity;

import com.velnenex.calendar.model.LoveModel;

import java.util.Calendar;

/**
 * Adds or edits one love record of a day: shows a LoveAddDialog for the record and hands the
 * saved model to the listener.
 */
public class RecordDialog {

    public interface OnRecordListener {
        /**
         * data is the saved LoveModel; isEditing is true when an existing record was edited.
         */
        void onRecord(Object data, boolean isEditing, int mood);
    }

    private final Activity activity;
    private OnRecordListener callback;
    private LoveAddDialog dialog;
    private LoveModel record;
    private Calendar calendar;

    public RecordDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(OnRecordListener callback) {
        this.callback = callback;
    }

    /**
     * record is null to add a new record on calendar's day.
     */
    public void setData(LoveModel record, Calendar calendar, boolean hasExistingRecord) {
        this.record = record;
        this.calendar = calendar;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog = new LoveAddDialog(activity, record, new LoveAddDialog.Callback() {
            @Override
            public void onResult(boolean isEditing, Object model) {
                if (model instanceof LoveModel && calendar != null && ((LoveModel) model).calendar == null) {
                    ((LoveModel) model).setCalendar(calendar);
                }
                if (callback != null) {
                    callback.onRecord(model, isEditing, 0);
                }
            }

            @Override
            public void onDismissed() {
            }
        });
        dialog.show();
    }
}
