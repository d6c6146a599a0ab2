/*
 * Contract for reading and writing user profile values: cycle and period lengths, height, baby
 * birthday and gender, and a profile-changed flag. It also covers syncing user settings, opening a
 * share page and removing a reminder. Getters and setters come in pairs for height, baby gender
 * and baby birthday, though the birthday setter lacks the "2" suffix.
 */
package com.velnenex.calendar.contract;

import com.velnenex.period.base.model.ToolsTipModel;

import java.util.Calendar;

public interface ProfileService {

    /**
     * 获取经期时长
     */
    int getMenstrualDuration2();

    /**
     * 设置当前用户身高
     */
    void setUserHeight2(float height);
    /**
     * 保存宝宝性别
     */
    void saveBabyGender2(int gender);
    /**
     * 进入分享页面
     */
    void enterShareTalk(ToolsTipModel simpleTopic, int type);

    /**
     * 保存宝宝生日
     */
    void saveBabyBirthday(Calendar birthday);
    /**
     * 设置个人资料是否改变
     */
    void setUserProfileChange2(boolean isChange);
    /**
     * 获取预测计算月经周期
     */
    int getCycleLengthPredicted();

    @Deprecated
    void onIdentifyChange2(int identify);
    /**
     * Actual cycle length, the counterpart of getCycleLengthPredicted; neither one has a setter
     * here.
     */
    int getCycleLengthActual();
    /**
     * 获取月经周期
     */
    int getMenstrualCircle2();
    /**
     * 获取当前用户身高
     */
    float getUserHeight2();
    /**
     * 同步用户设置
     */
    void syncUserConfig();
    /**
     * 获取宝宝生日
     */
    Calendar getBabyBirthday2();
    /**
     * 获取宝宝性别
     */
    int getBabyGender2();

    boolean isUpdatedFrom53A();
    /**
     * 移除怀孕提醒
     */
    @Deprecated
    void removePregnancyReminder();

}
