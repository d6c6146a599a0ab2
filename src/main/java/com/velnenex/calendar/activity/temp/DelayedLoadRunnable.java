/*
 * Runnable that calls loadHeader with type 0 and no record; RecordUpdateSubscriber uses type 1
 * with a record instead.
 */
package com.velnenex.calendar.activity.temp;

//加载头部信息
class DelayedLoadRunnable implements  Runnable
{
    final TemperatureAnalysisOneActivity activity;

    @Override
    public void run()
    {
        activity.loadHeader(0, null);
    }

    DelayedLoadRunnable(TemperatureAnalysisOneActivity activity)
    {
        super();
        this.activity = activity;
    }
}
