/*
 * Keeps an in-memory holiday list fetched from the holidays endpoint and looks up holiday titles
 * by date string. getInstance lazily builds one shared manager on the holder's context.
 * loadHolidays fetches in the background and replaces the list only when a non-null result
 * arrives. Lookups made before that, or after a failed request, see the previous list, which
 * starts empty.
 */
package com.velnenex.calendar.mananger.business;

import android.content.Context;

import com.velnenex.calendar.api.ApiEndpoints;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.model.HolidayModel;
import com.velnenex.framework.context.ContextHolder;
import com.velnenex.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class LunarCalendarManager extends CalendarBaseManager {
    public List<HolidayModel> holidays = new ArrayList<HolidayModel> ();

    private static LunarCalendarManager instance;

    public LunarCalendarManager(Context context) {
        super(context);
    }

    public static LunarCalendarManager getInstance() {
        if(instance == null){
            // Created on the first call only; later calls return this same object.
            instance = new LunarCalendarManager(ContextHolder.getContext());
        }
        return instance;
    }

    // 异步请求节日列表
    public void loadHolidays(){
        try {
            TaskExecutor.execute(ContextHolder.getContext(), new TaskExecutor.TaskCallback() {
                @Override
                public Object onExcute() {
                    Object list = null;
                    try {
                        // Parses the JSON array response into HolidayModel items; an exception is
                        // printed and null is returned, which onFinish ignores.
                        HttpResult result = requestWithinParseJsonArray(new HttpRequest(), ApiEndpoints.HOLIDAYS.getUrl(),ApiEndpoints.HOLIDAYS.getMethod(), null,HolidayModel.class);
                        list = result.getResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return list;
                }

                @Override
                public void onFinish(Object result) {
                    if (result != null) {
                        holidays = (List<HolidayModel>) result;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据给定的日期获取节日名称，没有则返回空字符串
    public String getHolidayTitle(String calendar) {
        // Linear scan by exact string match; if dates repeat, the first matching entry wins.
        for (HolidayModel model : holidays) {
            if (model.calendar.equals(calendar)) {
                return model.title;
            }
        }
        return "";
    }
}
