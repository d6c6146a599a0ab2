/*
 * Lists what the calendar module needs from this app: cycle lengths, user and baby profile values,
 * a sync of the user config, and screen jumps. SyRouterToCalendarImpl implements it.
 */
package com.velnenex.menstrualcycle.protocol;

import com.velnenex.period.base.model.ToolsTipModel;

import java.util.Calendar;

public interface CalendarRouterCallback {

    int getMenstrualDuration();
    int getMenstrualCircle();

    float getUserHeight();
    void setUserHeight(float v);

    Calendar getBabyBirthday();
    void saveBabyoutDate(Calendar cobe);

    int getBabyGender();
    void saveBabyGender(int lastSelect);

    @Deprecated void setUserProfileChange(boolean changed);
    void reminderViewControllerRemovePregnancy();

    void enterActivityShareMyTalkActivity(ToolsTipModel toolsTipModel,int homeId);
    void onIdentifyChange(int value);
    boolean isUpdateFrom53A();

    void syncUserConfig2Server();

    void enterActivityModeChangeActivity(int value);

}
