/*
 * Stores youth-mode and love-mode preferences through SharedPrefUtil and works out whether love
 * mode should be on. Under loveKey, 1 means open, -1 means unset and any other value means closed.
 * hasLoveKey is recorded once by resolveLoveDefault and lets users under 18 keep love on by
 * default. isFirstDayStart compares a saved timestamp with today. Most methods catch exceptions
 * and return a fallback value instead.
 */
package com.velnenex.period.base.toast;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.app.common.util.CalendarDateUtil;

import java.util.Calendar;

public class YouthModeSettings {
    public static final String youngKey = "YOUNG_KEY";
    public static final String dayFirstStartTimeKey = "DAY_FIRST_START_TIME";
    public static final String loveKey = "LOVE_KEY";
    public static final String hasLoveKey = "HAS_LOVE_KEY";

    public static void setYoungMode(Context context, boolean enabled) {
        SharedPrefUtil.putBoolean(context, youngKey, enabled);
    }

    public static int getHasLove2(Context context) {
        try {
            // -1 means not recorded yet. An exception also yields -1, which resolveLoveDefault
            // then treats as unrecorded.
            return SharedPrefUtil.getInt(hasLoveKey, context, -1);
        } catch (Exception e) {
            e.getStackTrace();
            return -1;
        }
    }

    public static boolean setLove(Context context, int love) {
        try {
            SharedPrefUtil.putInt(loveKey, love, context);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Returns true even when the write throws.
        return true;
    }

    /**
     * Stores the love mode as setLove does (1 open, 0 closed, -1 not set yet).
     */
    public static void setMode(Context context, int mode) {
        setLove(context, mode);
    }

    public static boolean isYoungMode(Context context) {
        // Returns false until setYoungMode stores a value.
        return SharedPrefUtil.getBoolean(context, youngKey, false);
    }

    public static boolean isFirstDayStart(Context context) {
        boolean isOldDay = false;
        try {
            Calendar now = Calendar.getInstance();
            Calendar dayStart = Calendar.getInstance();
            long data = SharedPrefUtil.getLong(dayFirstStartTimeKey, context, -1L);
            // -1 marks that no time is saved, which counts as a first start. A saved time on
            // today's date returns false, and any other date returns true. Exceptions also return
            // true.
            if (data != -1) {
                dayStart.setTimeInMillis(data);
                if (CalendarDateUtil.isSameDay(now, dayStart)) {
                    isOldDay = false;
                    return isOldDay;
                }
                isOldDay = true;
                return isOldDay;
            }
            isOldDay = true;
            return isOldDay;
        } catch (Exception e) {
            e.getStackTrace();
            return true;
        }
    }

    public static void setHasLove(Context context, int data) {
        try {
            SharedPrefUtil.putInt(hasLoveKey, data, context);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public static boolean isLoveOpen(Context context) {
        boolean isOpen = false;
        try {
            // Only the exact value 1 counts as open, so both -1 (unset) and 0 read as closed. This
            // differs from isLoveEnabledForAge, which applies an age-based default when the value
            // is -1.
            if (SharedPrefUtil.getInt(loveKey, context, -1) == 1) {
                isOpen = true;
                return isOpen;
            }
            return isOpen;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    public static boolean resolveLoveDefault(Context context, int userBirthdayToAge, boolean isHasShowDialog) {
        try {
            // The first call records whether the dialog had been shown (1) or not (0). Later calls
            // keep that value, whatever isHasShowDialog is.
            if (getHasLove2(context) == -1) {
                if (isHasShowDialog) {
                    setHasLove(context, 1);
                } else {
                    setHasLove(context, 0);
                }
            }
            // An age of -1 (unknown) or 18 and over defaults to on. Under 18, the default is on
            // only when hasLove is 1. For example, age 15 gives true with hasLove 1 and false with
            // hasLove 0.
            boolean defaultLove = userBirthdayToAge >= 18 || userBirthdayToAge == -1 || (getHasLove2(context) == 1 && userBirthdayToAge < 18);
            boolean love = true;
            int hasOpenLove = SharedPrefUtil.getInt(loveKey, context, -1);
            // An explicit setting wins over the default: -1 uses the default, 1 keeps true, and
            // any other value gives false.
            if (hasOpenLove == -1) {
                love = defaultLove;
            } else if (hasOpenLove != 1) {
                love = false;
            }
            // The label defaultLove prints the resolved value, and isOpen prints the raw stored
            // loveKey.
            Log.e("jdoe", "getHasLove(context): " + getHasLove2(context) + "---userBirthdayToAge = " + userBirthdayToAge + "---defaultLove = " + love + "----isOpen = " + hasOpenLove);
            return love;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    public static boolean isLoveEnabledForAge(Context context, int age) {
        try {
            // Uses the same default rule as resolveLoveDefault but does not record hasLoveKey
            // first. With hasLove still -1, the default is on only for age -1 or ages of 18 and
            // over.
            boolean defaultLove = age >= 18 || age == -1 || (getHasLove2(context) == 1 && age < 18);
            int hasOpenLove = SharedPrefUtil.getInt(loveKey, context, -1);
            return hasOpenLove == -1 ? defaultLove : hasOpenLove == 1;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }
}
