package com.velnenex.menstrualcycle.util;

import android.content.Context;

import com.velnenex.account.storage.AccountDataSaver;

import java.util.Calendar;

/**
 * The app shell's names for the user's own settings, which the account store keeps (and syncs to
 * the server): period length (account index), cycle length (account count), birthday (account
 * text), the baby's gender (account level) and birth date.
 */
public class AppDataSaver {
    private static AppDataSaver instance;
    private final Context context;

    private AppDataSaver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppDataSaver getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataSaver(context);
        }
        return instance;
    }

    private AccountDataSaver store() {
        return AccountDataSaver.getInstance(context);
    }

    public int getAccountIndex() {
        return store().getPeriodDuration();
    }

    public void setAccountIndex(int periodDuration) {
        store().setPeriodDuration(periodDuration);
    }

    public int getAccountCount() {
        return store().getMenstrualCircle();
    }

    public void setAccountCount(int cycleLength) {
        store().setMenstrualCircle(cycleLength);
    }

    /**
     * The birthday as "year-month-day", e.g. "1997-1-1"; "" when not set.
     */
    public String getAccountText() {
        return store().getBirthday();
    }

    public void setAccountText(String birthday) {
        store().setBirthday(birthday);
    }

    /**
     * The baby's gender; -1 when not set.
     */
    public int getAccountLevel() {
        return store().getBabySex();
    }

    public void setAccountLevel(int babyGender) {
        store().setBabySex(babyGender);
    }

    /**
     * null when no birth date has been set.
     */
    public Calendar getBabyoutDate() {
        long time = store().getBabyOutDate();
        if (time == 0) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    public void setBabyoutDate(Calendar babyoutDate) {
        store().setBabyOutDate(babyoutDate);
    }
}
