package com.velnenex.menstrualcycle.data;

import android.content.Context;

import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.menstrualcycle.util.AppDataSaver;

import java.util.Calendar;

/**
 * The cycle and profile settings that the mode, setting and profile pages edit; all of them live
 * in the account store (AccountDataSaver), which syncs them to the server.
 */
public class CycleSettingsStore {
    private static CycleSettingsStore instance;
    private final Context context;

    private CycleSettingsStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CycleSettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new CycleSettingsStore(context);
        }
        return instance;
    }

    private AccountDataSaver store() {
        return AccountDataSaver.getInstance(context);
    }

    public int getCycleLength() {
        return store().getMenstrualCircle();
    }

    public void setCycleLength(int cycleLength) {
        store().setMenstrualCircle(cycleLength);
    }

    public int getCycleDays() {
        return getCycleLength();
    }

    public void setCycleDays(int cycleDays) {
        setCycleLength(cycleDays);
    }

    public int getPeriodDuration() {
        return store().getPeriodDuration();
    }

    public void setPeriodDuration(int duration) {
        store().setPeriodDuration(duration);
    }

    public void setPeriodDays(int periodDays) {
        setPeriodDuration(periodDays);
    }

    public int getBabyGender() {
        return store().getBabySex();
    }

    public void setBabyGender(int gender) {
        store().setBabySex(gender);
    }

    public Calendar getBabyOutDate() {
        return AppDataSaver.getInstance(context).getBabyoutDate();
    }

    public String getBirthday() {
        return store().getBirthday();
    }

    public void setBirthday(String birthday) {
        store().setBirthday(birthday);
    }

    public float getHeight() {
        Float height = store().getHeight();
        return height == null ? 0f : height;
    }

    public void setHeight(float height) {
        store().setHeight(height);
    }

    public boolean isMarried() {
        return store().isMarried();
    }

    public void setMarried(boolean married) {
        store().setMarried(married);
    }

    public String getCityName() {
        return store().getCity();
    }

    public int getCityId() {
        try {
            return Integer.parseInt(store().getCityId());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getHospitalName() {
        return store().getHospital();
    }
}
