/*
 * Singleton that turns calendar color resource ids into color ints and remembers them. Each public
 * getter passes a fixed resource id through resolveColor to getCachedColor. That method reads the
 * Context's resources only the first time an id is requested and returns the stored int
 * afterwards. Entries are never removed, so each id is loaded at most once per instance.
 */
package com.velnenex.calendar.view.help;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.velnenex.calendar.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CalendarColorCache {
    private Context context;
    /**
     * Maps a color resource id to the color int already resolved for it.
     */
    private Map<Integer, Integer> colorCache;

    @Inject
    public CalendarColorCache(Context context) {
        this.context = context;
        colorCache = new HashMap<>();
    }

    @ColorInt
    private int resolveColor(@ColorRes int resId) {
        return getCachedColor(resId);
    }

    @ColorInt
    private int getCachedColor(@ColorRes int resId) {
        if (colorCache == null) {
            colorCache = new HashMap<>();
        }
        int value;
        // containsKey is checked before get because the map holds boxed Integers. Calling get for
        // an id not yet stored would return null, and unboxing that into an int would throw.
        if (colorCache.containsKey(resId)) {
            value = colorCache.get(resId);
        } else {
            value = loadColor(resId);
            colorCache.put(resId, value);
        }
        return value;
    }

    private int loadColor(@ColorRes int resId) {
        // Reached only on a cache miss; the value returned here is what gets stored for the id.
        return context.getResources().getColor(resId);
    }

    @ColorInt
    public int getWhiteColor() {
        return resolveColor(android.R.color.white);
    }

    @ColorInt
    public int getPregnancyEarlyColor() {
        return resolveColor(R.color.calendarview_pregnancyeearly);
    }

    @ColorInt
    public int getPregnancyLateColor() {
        return resolveColor(R.color.calendarview_pregnancylate);
    }

    @ColorInt
    public int getPregnancyMiddleColor() {
        return resolveColor(R.color.calendarview_pregnancymiddle);
    }

    @ColorInt
    public int getSaveColor() {
        return resolveColor(R.color.calendarview_save);
    }

    @ColorInt
    public int getCalculatePeriodColor() {
        return resolveColor(R.color.calendarview_calculate_period);
    }

    @ColorInt
    public int getDangerColor() {
        return resolveColor(R.color.calendarview_danger);
    }

    @ColorInt
    public int getAlertColor() {
        return resolveColor(R.color.calendarview_danger);
    }

    @ColorInt
    public int getPeriodBgColor() {
        return resolveColor(R.color.calendarview_period_bg);
    }
}
