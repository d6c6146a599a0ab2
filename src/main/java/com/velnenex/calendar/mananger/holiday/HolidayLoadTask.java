/*
 * Fetches the holiday list for HolidayManager as a ThreadUtil task. onExcute requests the holiday
 * endpoint and parses the response into HolidayModel objects. onFinish then hands the result to
 * the manager.
 */
package com.velnenex.calendar.mananger.holiday;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.model.HolidayModel;

import java.util.List;

/**
 * 后台请求节日数据，完成后写入 HolidayManager
 */
class HolidayLoadTask implements ThreadUtil.ITasker {
    final HolidayManager manager;

    HolidayLoadTask(HolidayManager manager) {
        this.manager = manager;
    }

    @Override
    public Object onExcute() {
        // Any exception during the request or parsing yields null, which onFinish treats as no
        // data.
        try {
            return manager.requestWithinParseJsonArray(
                    new HttpHelper(), ApiUrl.diaryLunarCalendar.getUrl(),
                    ApiUrl.diaryLunarCalendar.getMethod(), null, HolidayModel.class).getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onFinish(Object o) {
        // A null result leaves the manager's current list in place. A failed fetch therefore keeps
        // the earlier holidays or the initial empty list.
        if (o != null) {
            manager.holidays = (List<HolidayModel>) o;
        }
    }
}
