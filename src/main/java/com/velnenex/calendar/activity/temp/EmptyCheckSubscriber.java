/*
 * Checks whether any temperature records exist, emitting true when the manager's record list is
 * empty and false otherwise.
 */
package com.velnenex.calendar.activity.temp;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

//检测记录是否为空
class EmptyCheckSubscriber extends ObservableOnSubscriber<Boolean>
{
    final TemperatureAnalysisOneActivity activity;

    EmptyCheckSubscriber(TemperatureAnalysisOneActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected  Boolean startOnNext()
    {
        // Only the size is read, so the list must be non-null; a single record is enough to emit
        // false.
        if (activity.recordController.getTemperatureManager().getRecordList().size() != 0)
        {
            return Boolean.valueOf(false);
        } else
        {
            return Boolean.valueOf(true);
        }
    }
}
