/*
 * Serves the calendar module under the SyRouterToCalendar protocol. As its CalendarRouterCallback,
 * it reads and writes profile and cycle values in UserSettings, using the application context on
 * each call, and asks UserSyncManager to sync the user config. Below the marker it offers extra
 * calls that other modules use: jumps to the settings, login and home screens, the avatar, the
 * nickname, and first-run and update checks based on SettingsPrefs.
 */
package com.velnenex.menstrualcycle.protocol;

import android.app.Activity;
import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.menstrualcycle.support.SettingsPrefs;
import com.velnenex.menstrualcycle.support.UserSettings;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.menstrualcycle.ui.MyActivity;
import com.velnenex.period.base.model.ToolsTipModel;
import com.velnenex.account.store.LocalUserStore;
import com.velnenex.ui.activity.user.controller.AvatarManager;
import com.velnenex.ui.activity.user.controller.LoginManager;
import com.velnenex.ui.activity.user.controller.UserSyncManager;
import com.velnenex.ui.activity.user.login.LoginActivity;

import java.util.Calendar;

@Protocol("SyRouterToCalendar")
public class SyRouterToCalendarImpl implements CalendarRouterCallback {

    @Override
    public int getMenstrualDuration() {
        return UserSettings.getInstance(AppContext.getContext()).getPeriodDuration();
    }

    @Override
    public int getMenstrualCircle() {
        return UserSettings.getInstance(AppContext.getContext()).getPeriodLength();
    }

    @Override
    public float getUserHeight() {
        return UserSettings.getInstance(AppContext.getContext()).getUserWeight();
    }

    @Override
    public void setUserHeight(float v) {
        UserSettings.getInstance(AppContext.getContext()).setUserWeight(v);
    }

    @Override
    public Calendar getBabyBirthday() {
        return UserSettings.getInstance(AppContext.getContext()).getBabyOutDate();
    }

    @Override
    public void saveBabyoutDate(Calendar cobe) {
        UserSettings.getInstance(AppContext.getContext()).setBabyOutDate(cobe);
    }

    @Override
    public int getBabyGender() {
        return UserSettings.getInstance(AppContext.getContext()).getUserAge();
    }

    @Override
    public void saveBabyGender(int lastSelect) {
        UserSettings.getInstance(AppContext.getContext()).setUserLevel(lastSelect);
    }

    @Override
    @Deprecated
    public void setUserProfileChange(boolean changed) {

    }

    @Override
    public void reminderViewControllerRemovePregnancy() {

    }

    @Override
    public void enterActivityShareMyTalkActivity(ToolsTipModel toolsTipModel, int homeId) {

    }

    @Override
    public void onIdentifyChange(int value) {

    }

    @Override
    public boolean isUpdateFrom53A() {
        return false;
    }

    @Override
    public void syncUserConfig2Server() {
        // This is the same config sync that AccountLoginStub's sync callback runs after an account
        // sync succeeds.
        UserSyncManager.getInstance().syncUserConfig();
    }

    @Override
    public void enterActivityModeChangeActivity(int value) {

    }



    /************************************* 以下是外部调用 *******************************************/
    public void jumpToSetting(boolean isNoramal){
        MyActivity.entryActivity(isNoramal);
    }

    public void jumpToLogin(){
        LoginActivity.enterActivity(AppContext.getContext());
    }


    public void setAvatar(Activity activity,RoundedImageView avatarView){
        try {
            // An error while showing the avatar is only logged, so the calling screen carries on
            // without it.
            AvatarManager.getInstance().showAvatar(activity,avatarView,LocalUserStore.getInstance(activity).getUserAvatar(),null);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 判断是否是当前版本的第一次运行
     */
    public  boolean isAppFirst() {
        // Uses the good-comment counter as the first-run marker: the result is true only when the
        // count is exactly 1, and false at 0 or at 2 and above.
        return SettingsPrefs.getGoodCommentCount() == 1;
    }


    /**
     * 判断是否是app更新
     */
    public boolean isAppUpdate( ) {
        return SettingsPrefs.hasVersionChanged();
    }

    public void jumpToHome(){
        HomeActivity.entryActivity();
    };


    /**
     * 获取账户昵称
     */
    public String getNickName(){
        if(LoginManager.getInstance().isLogin()){
            // A logged-in user gets the nickname, or a prompt to set one when the nickname is
            // empty. Anyone not logged in gets the not-logged-in text.
            String nickname = LoginManager.getInstance().getNickname(AppContext.getContext()); // 用户昵称
            // 如果昵称为空，显示缺省值
            return StringUtils.isEmpty(nickname) ? "请先设置你的昵称哦~" : nickname;
        }
        return "未登录";
    }

    public  void handleCheckUserImageUpdate(Activity activity){
        AvatarManager.getInstance().checkUserImageUpdate(activity);
    }

    /**
     * 去登陆页
     */
    public void login(Activity context,boolean isMainActivity, boolean syncProfile){
        // Returns at once when already logged in, so a signed-in user is never sent to the login
        // screen.
        if(LoginManager.getInstance().isLogin()){
            return;
        }
        LoginActivity.enterActivity(context,  isMainActivity, syncProfile);
    }

    public String getUserBirthdayTime(Context context){
        return UserSettings.getInstance(context).getUserHeight();
    }

    public int getOldVersionCode(){
        return SettingsPrefs.getOldVersionCode();
    }
}
