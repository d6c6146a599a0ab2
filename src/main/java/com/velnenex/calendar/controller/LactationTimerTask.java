/*
 * A periodic TimerTask for the lactation timer. Each run reads the timer state for the given start
 * and end statuses, together with the calendar mode. It then either forwards a tick to the
 * controller or stops the timer.
 */
package com.velnenex.calendar.controller;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.view.help.LactationTimerStateHelper;

import java.util.TimerTask;

class LactationTimerTask extends TimerTask {
    final LactationController controller;
    final Context context;
    final LactationTimerStateHelper.Status startStatus;
    final LactationTimerStateHelper.Status endStatus;

    LactationTimerTask(LactationController lactationController, Context context, LactationTimerStateHelper.Status startStatus, LactationTimerStateHelper.Status endStatus) {
        this.controller = lactationController;
        this.context = context;
        this.startStatus = startStatus;
        this.endStatus = endStatus;
    }

    @Override
    public void run() {
        LogUtils.logDebugFormatted("LactationController","lactation-timer-running...");
        // The timer keeps ticking only while the mode is 3; any other mode stops it on the next
        // run.
        boolean inematrual = CalendarController.getInstance().getModeManager().getMode()==3?true:false;
        // Worked cases: if it is running, ended and in mode 3, the task gives one last onTimerTick
        // and then calls stopTimer. If it is not running, or in another mode, the timer stops
        // without a tick. If it is running, not ended and in mode 3, it just ticks.
        if(!LactationTimerStateHelper.isRun(context,startStatus,endStatus)||LactationTimerStateHelper.isEnd(context,startStatus,endStatus)||!inematrual){
            if (LactationTimerStateHelper.isRun(context,startStatus,endStatus)&&inematrual) {
                controller.onTimerTick(context,startStatus,endStatus);
            }
            controller.stopTimer();// 取消定时器
        }else{
            controller.onTimerTick(context,startStatus,endStatus);
        }
    }
}
