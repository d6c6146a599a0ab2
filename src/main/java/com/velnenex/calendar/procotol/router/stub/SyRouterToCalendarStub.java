package com.velnenex.calendar.procotol.router.stub;

import android.app.Activity;
import android.content.Context;

import com.ralrazo.framework.summer.ProtocolShadow;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.velnenex.period.base.model.ToolsTipModel;

import java.util.Calendar;

/**
 * The string given to ProtocolShadow names the protocol this interface stands for. It does not
 * come from the interface name, so renaming the interface leaves it unchanged. The methods below
 * are the calendar-side operations reached through that name. Their signatures have to stay in
 * step with whatever is registered under it, because callers only see this interface.
 */
@ProtocolShadow("SyRouterToCalendar")
public interface SyRouterToCalendarStub {
    /**
     * 跳转到设置界面
     */
    void jumpToSetting(boolean intent);

    /**
     * 跳转到首页
     */
    void jumpToHome();

    /**
     * 跳转到登录界面
     */
    void jumpToLogin();

    /**
     * 进入模式切换界面
     */
    void enterActivityModeChangeActivity(int mode);

    /**
     * 跳转到新分享控制器
     */
    void enterActivityShareMyTalkActivity(ToolsTipModel shareModel, int from);

    /**
     * 处理回首页时，头像是否需要设置或更新
     */
    void handleCheckUserImageUpdate(Activity mContext);

    /**
     * 保存宝宝生日
     */
    void saveBabyoutDate(Calendar calendar);

    /**
     * 宝宝性别保存
     */
    void saveBabyGender(int babyGender);

    /**
     * 获取宝宝性别
     */
    int getBabyGender();

    /**
     * 获取宝宝出生日
     */
    Calendar getBabyBirthday();

    /**
     * 获取用户身高
     */
    float getUserHeight();

    /**
     * 设置用户身高
     */
    void setUserHeight(float userHeight);

    /**
     * app是否第一次启动
     */
    boolean isAppFirst();

    /**
     * app 是否更新
     */
    boolean isAppUpdate();

    /**
     * 是否是从5.3A升级来的
     */
    boolean isUpdateFrom53A();

    /**
     * 获取上一个版本号
     */
    int getOldVersionCode();

    /**
     * 昵称
     */
    String getNickName();

    /**
     * 设置个人资料改变
     */
    void setUserProfileChange(boolean isChange);

    /**
     * 同步用户配置到服务器
     */
    void syncUserConfig2Server();

    /**
     * 获取用户的生日
     */
    String getUserBirthdayTime(Context context);

    /**
     * 用户身份变更时的操作
     */
    void onIdentifyChange(int type);

    /**
     * 设置头像的UI部分
     */
    void setAvatar(Activity activity, RoundedImageView imageView);

    /**
     * 删除提醒中心的孕期提醒
     */
    void reminderViewControllerRemovePregnancy();

    /**
     * 登录操作
     */
    void login(Activity context, boolean showLoading, boolean isAfterRegister);

    /**
     * 获取周期
     */
    int getMenstrualCircle();

    /**
     * 获取经期
     */
    int getMenstrualDuration();

    /**
     * Asks the app to look for a newer version after the notification prompt. The app shell
     * answers it where it serves this protocol; without that nothing is checked.
     */
    default void checkVersion(Context context, boolean showDialog, boolean force) {
    }
}
