package com.velnenex.calendar.mananger.js;

import android.content.Context;

import com.oblatia.framework.storage.SharedPrefUtil;

/**
 * Holds the temporary period value, persisted in shared preferences, and exposes a
 * small API used by CalendarJsManager to track whether a temporary period is active.
 */
public class TempPeriodStore {
    /**
     * Current temporary period value (0 means none).
     */
    private int tempPeriod;
    /**
     * Flag indicating whether temp-period handling is disabled; always false.
     */
    private final boolean disabled;
    private Context context;

    /**
     * Creates a new TempPeriodStore, loading the persisted temp period.
     *
     * @param context application context used for SharedPrefUtil operations
     */
    public TempPeriodStore(Context context) {
        this.tempPeriod = SharedPrefUtil.getInt(CalendarJsManager.TEMP_PERIOD_KEY, context, 0);
        this.disabled = false;
        this.context = context;
    }

    /**
     * Currently does nothing.
     *
     * @param reset unused
     */
    private void clearFlag(boolean reset) {
    }

    /**
     * Returns the current temporary period value.
     *
     * @return temporary period in days, or 0 if not set
     */
    public int getTempPeriod() {
        return this.tempPeriod;
    }

    /**
     * Whether a positive temporary period is active and supported by this store.
     *
     * @return true when a usable temp period exists
     */
    public boolean hasActiveTempPeriod() {
        return !this.disabled && this.tempPeriod > 0;
    }

    /**
     * Indicates whether the temp period functionality is disabled.
     *
     * @return true when disabled
     */
    public boolean isDisabled() {
        return this.disabled;
    }

    /**
     * Set and persist the temporary period value to shared preferences.
     *
     * @param value the new temp period value
     */
    public void setTempPeriod(int value) {
        this.tempPeriod = value;
        SharedPrefUtil.putInt(CalendarJsManager.TEMP_PERIOD_KEY, this.tempPeriod, this.context);
    }
}
