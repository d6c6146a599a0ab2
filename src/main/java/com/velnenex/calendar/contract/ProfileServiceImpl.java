/*
 * Implements ProfileService as a stateless pass-through that holds no fields. Most methods fetch a
 * SyRouterToCalendarStub from ProtocolInterpreter.getDefault() on every call and forward to one
 * stub method, whose result they return unchanged. The two cycle-length methods instead call the
 * static CalendarRouterMainImpl.getMenstrualCicleImpl. Because nothing is cached, each call
 * resolves the stub again, so a maintainer can rename a method here without touching any shared
 * state.
 */
package com.velnenex.calendar.contract;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.calendar.procotol.router.impl.CalendarRouterMainImpl;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;
import com.velnenex.period.base.model.ToolsTipModel;

import java.util.Calendar;

public class ProfileServiceImpl implements ProfileService {

    @Override
    public int getMenstrualDuration2() {
        return ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getMenstrualDuration();
    }
    @Override
    public int getCycleLengthPredicted(){
        // Passing true selects the predicted cycle length, and false in getCycleLengthActual
        // selects the actual one, so the two methods differ only in this flag.
        return CalendarRouterMainImpl.getMenstrualCicleImpl(true);
    }
    @Override
    public int getCycleLengthActual(){
        return CalendarRouterMainImpl.getMenstrualCicleImpl(false);
    }

    @Override
    public int getMenstrualCircle2() {
        // The cycle value comes from the stub, not from CalendarRouterMainImpl, so it can differ
        // from both getCycleLengthPredicted and getCycleLengthActual.
        return ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getMenstrualCircle();
    }

    @Override
    public float getUserHeight2() {
        return ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getUserHeight();
    }

    @Override
    public void setUserHeight2(float height) {
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).setUserHeight(height);
    }

    @Override
    public void syncUserConfig() {
        // Forwards to syncUserConfig2Server, so this call pushes the settings to the server rather
        // than only saving them locally.
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).syncUserConfig2Server();
    }

    @Override
    public Calendar getBabyBirthday2() {
        return ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getBabyBirthday();
    }

    @Override
    public void saveBabyBirthday(Calendar birthday) {
        // The birthday is stored through saveBabyoutDate, and getBabyBirthday2 reads it back
        // through getBabyBirthday.
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).saveBabyoutDate(birthday);
    }

    @Override
    public int getBabyGender2() {
        return ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getBabyGender();
    }
    @Override
    public void saveBabyGender2(int gender) {
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).saveBabyGender(gender);
    }

    @Override
    public void setUserProfileChange2(boolean isChange) {
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).setUserProfileChange(isChange);
    }

    @Override
    public boolean isUpdatedFrom53A() {
        return ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).isUpdateFrom53A();
    }

    @Override
    public void onIdentifyChange2(int identify) {
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).onIdentifyChange(identify);
    }

    @Override
    public void removePregnancyReminder() {
        // Maps the deprecated interface method to the stub's
        // reminderViewControllerRemovePregnancy.
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).reminderViewControllerRemovePregnancy();
    }

    @Override
    public void enterShareTalk(ToolsTipModel simpleTopic, int type) {
        // Both arguments go to the stub unchanged, with no null check on simpleTopic.
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).enterActivityShareMyTalkActivity(simpleTopic,type);
    }
}
