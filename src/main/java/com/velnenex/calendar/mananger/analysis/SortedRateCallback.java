/*
 * Takes the JSON array of rates from a JavaScript calculation, orders it with sortList, caches the
 * first value as the pregnancy rate and posts it as a TypedResult with code 1007.
 */
package com.velnenex.calendar.mananger.analysis;

import com.velnenex.calendar.event.TypedResult;
import com.velnenex.calendar.mananger.js.jsevaluator.interfaces.JsCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

class SortedRateCallback implements JsCallback {
    final LoveManagerCalendar loveManager;

    SortedRateCallback(LoveManagerCalendar loveManager) {
        this.loveManager = loveManager;
    }

    @Override
    public void onResult(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            List<Integer> list = new ArrayList<Integer>();
            for (int n = 0; n < jsonArray.length(); ++n) {
                Object e = jsonArray.get(n);
                // Elements that are not Integers count as 0, so they still take part in the sort.
                if (e instanceof Integer) {
                    list.add((Integer) e);
                } else {
                    list.add(0);
                }
            }
            // An empty array caches and posts nothing. A result that is not a JSON array is caught
            // below, with the same outcome.
            if (list.size() > 0) {
                List sortedList = this.loveManager.sortList(list, false);
                this.loveManager.setPregnancyRateCache(((Integer) sortedList.get(0)).intValue(), true);
                EventBus.getDefault().post(new TypedResult(1007, sortedList.get(0)));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
