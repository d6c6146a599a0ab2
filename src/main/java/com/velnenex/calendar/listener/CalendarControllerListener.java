package com.velnenex.calendar.listener;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;

import java.util.Calendar;

/**
 * The calendar's default listener: the user's settings and the baby's data come from the app
 * through the SyRouterToCalendar protocol.
 */
public class CalendarControllerListener implements OnCalendarListener {

    private SyRouterToCalendarStub getRouter() {
        return ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class);
    }

    /** The date saveCalendar keeps: the baby's birthday. */
    @Override
    public Calendar getCalendar() {
        return getBabyBirthday();
    }

    @Override
    public Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /**
     * A missing birthday gives today, so day counts from it are 0 instead of failing.
     */
    @Override
    public Calendar getBabyBirthday() {
        Calendar birthday = getRouter().getBabyBirthday();
        return birthday == null ? Calendar.getInstance() : (Calendar) birthday.clone();
    }

    @Override
    public Calendar getBaseCalendar() {
        return getBabyBirthday();
    }

    @Override
    public Calendar getBaseDate() {
        return getBabyBirthday();
    }

    @Override
    public Calendar getStartDate() {
        return getBabyBirthday();
    }

    @Override
    public Calendar getStartCalendar() {
        return getBabyBirthday();
    }

    @Override
    public void saveCalendar(Calendar calendar) {
        getRouter().saveBabyoutDate(calendar);
    }

    @Override
    public int getBabyGender() {
        return getRouter().getBabyGender();
    }

    @Override
    public int getMenstrualCircle() {
        return getRouter().getMenstrualCircle();
    }

    @Override
    public int getMenstrualDuration() {
        return getRouter().getMenstrualDuration();
    }

    /**
     * The app mode: 0 period, 1 pregnant, 2 preparing, 3 mother.
     */
    @Override
    public int getStateValue() {
        return CalendarController.getInstance().getPeriodManager().getMode();
    }

    @Override
    public int getConfigValue() {
        return getRouter().getOldVersionCode();
    }

    @Override
    public float getUserHeight() {
        return getRouter().getUserHeight();
    }

    @Override
    public void setUserHeight(float height) {
        getRouter().setUserHeight(height);
    }

    @Override
    public void onIdentifyChange(int mode) {
        getRouter().onIdentifyChange(mode);
    }

    /**
     * The pregnancy ended: its end day is stored as the baby's birthday.
     */
    @Override
    public void onPregnancyClosed(Calendar babyOutDate) {
        getRouter().saveBabyoutDate(babyOutDate);
    }

    @Override
    public void stopProcess() {
        CalendarController.getInstance().notifyMenstrualDataChange();
    }

    @Override
    public void notifyChanged() {
        CalendarController.getInstance().refresh();
    }
}
