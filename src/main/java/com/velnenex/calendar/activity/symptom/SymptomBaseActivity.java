/*
 * Declares the result callback and a single static listener slot shared by every symptom screen;
 * each enterActivity call overwrites it, so only one listener is held at a time.
 */
package com.velnenex.calendar.activity.symptom;

import com.velnenex.calendar.activity.CalendarBaseActivity;
import com.velnenex.calendar.model.SymptomCommonModel;

public abstract class SymptomBaseActivity extends CalendarBaseActivity {
    /**
     * 回调接口
     */
    public interface ResultListener {
        void onResult(SymptomCommonModel symModel);

        void onCancel();

        void onConfirm();
    }
    protected static ResultListener resultListener = null;

}
