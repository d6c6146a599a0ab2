/*
 * Stores the signed-in user's profile and app settings in the data_saver preference file, exposed
 * as one shared instance. Many keys end with the current user identity from UserController, e.g.
 * user_qu_id_ plus identity, so those values are kept apart per account. Others, such as my_name
 * or user_id, are shared by all accounts. A few values are mirrored into SharedPrefUtil. Login ids
 * and tokens are split: the id stays here, while the token goes to AccountConfig after that class
 * is switched to the user's own file. Default avatar drawables live only in memory and are loaded
 * by initAvatars.
 */
package com.velnenex.account.storage;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.storage.PrefBase;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.ui.activity.user.controller.UserController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Description：账号数据保存器
 */
public class AccountDataSaver extends PrefBase {
    /**
     * Application context from getInstance, used for identity lookups and SharedPrefUtil calls.
     */
    private Context context2;
    public static final String DATA_SAVER_NAME = "data_saver";

    private static final int DEFAULT_PERIOD_CIRCLE = 30;
    private static final int DEFAULT_PERIOD_DURATION = 5;

    /**
     * Drawable ids for the default avatars, filled only by initAvatars. The stored
     * xiyou_default_avatar value is an index into this list, which stays empty until initAvatars
     * runs.
     */
    private ArrayList avatarIds = new ArrayList();

    private static AccountDataSaver instance;

    public AccountDataSaver(Context context) {
        super(context);
        this.context2 = context;
    }

    /**
     * Creates the shared instance on first use with the application context and fixes its file to
     * data_saver. Unlike AccountConfig.getInstance, this check takes no lock.
     */
    public static AccountDataSaver getInstance(Context context) {
        if (instance == null) {
            context = context.getApplicationContext();
            instance = new AccountDataSaver(context);
            instance.setPrefName(DATA_SAVER_NAME);
        }
        return instance;

    }

    /**
     * Current user identity, appended to per-account keys; for identity 3, getUserRank reads
     * userrank3 and getQuId reads user_qu_id_3.
     */
    private int getAccountIndex() {
        return UserController.getInstance().getUserIdentity(context2);
    }

    /**
     * 获取城市
     */
    public String getCity() {
        return getString("myc_city","");
    }

    /**
     * 获取城市id
     */
    public String getCityId() {
        return getString("myc_cityId","");
    }

    /**
     * 获取默认头像的资源ID
     */
    public int getDefaultAvatar() {
        // Looks up the stored index, picking a random one first if none exists, then maps it to a
        // drawable id. If initAvatars has not filled the list, the pick fails, get throws and the
        // yellow anonymous icon is returned. For example, stored index 2 with an empty list falls
        // back to yellow.
        try {
            int position = getInt("xiyou_default_avatar", -1);
            if (position == -1) {
                ensureDefaultAvatar();
                position = getInt("xiyou_default_avatar", -1);
            }
            return (int) avatarIds.get(position);
        } catch (Exception e) {
            e.getStackTrace();
            return R.drawable.xiyou_icon_anonymity_yellow;
        }
    }

    /**
     * 获取用户的邮件地址
     */
    @Deprecated
    public String getEmail() {
        return getString("user_emial","");
    }

    /**
     * 获取头像图片的url
     */
    public String getHeadPic() {
        return getString("my_head_pic","");
    }

    /**
     * 获取用户的身高
     */
    public Float getHeight() {
        return getFloat("my_height",(float) 0.0);
    }

    /**
     * 获取用户医院
     */
    public String getHospital() {
        return getString("myc_hospital","");
    }

    /**
     * 获取用户医院城市
     */
    public int getHospitalCityId() {
        return getInt("myc_hospital_city_id",0);
    }

    /**
     * 获取用户医院ID
     */
    public int getHospitalId() {
        return getInt("myc_hospital_id",0);
    }

    /**
     * 获取用户ID
     */
    public int getUserId() {
        return getInt("user_id", 0);
    }


    /**
     * 获取虚拟用户ID
     */
    public int getVirtualUserId()  {
        return getInt("user_id_virtual",0);
    }

    /**
     * 获取用户名
     */
    public String getName() {
        return getString("my_name","");
    }

    /**
     * 获取qq号
     */
    public String getQq() {
        return getString("user_qq","");
    }

    /**
     * 获取区ID
     */
    public int getQuId() {
        return getInt("user_qu_id_" + getAccountIndex(), 0);
    }


    /**
     * 获取用户等级
     */
    public int getUserRank() {
        return getInt("userrank" + getAccountIndex(), 0);
    }

    /**
     * 获取省ID
     */
    public int getShengId() {
        return getInt("user_sheng_id_" + getAccountIndex(), 0);
    }

    /**
     * 获取市ID
     */
    public int getShiId() {
        return getInt("user_shi_id_" + getAccountIndex(), 0);
    }

    /**
     * 是否已有头像
     */
    public boolean hasHeadPic() {
        // Uses the same my_head_pic key as getHeadPic; TextUtils.isEmpty treats both null and
        // empty as no picture.
        String path = getString("my_head_pic","");
        return !TextUtils.isEmpty(path);
    }

    /**
     * 初始化默认头像
     */
    public void initAvatars() {
        // Each call appends these six ids in order, so index 0 is pink, 1 blue, 2 green, 3 purple,
        // 4 red and 5 yellow. The random default is then drawn from the list.
        avatarIds.add(R.drawable.xiyou_icon_anonymity_pink);
        avatarIds.add(R.drawable.xiyou_icon_anonymity_blue);
        avatarIds.add(R.drawable.xiyou_icon_anonymity_green);
        avatarIds.add(R.drawable.xiyou_icon_anonymity_purple);
        avatarIds.add(R.drawable.xiyou_icon_anonymity_red);
        avatarIds.add(R.drawable.xiyou_icon_anonymity_yellow);
        ensureDefaultAvatar();
    }

    /**
     * 用户是否开启账号保护
     */
    public boolean isAccountSafeOpen() {
        // Kept in SharedPrefUtil under a per-identity key rather than in data_saver, and false
        // when never set.
        return SharedPrefUtil.getBoolean(context2, "is_user_open_account_safe_" + getAccountIndex(), false);
    }

    /**
     * 用户是否已经注册邮箱帐号
     */
    public boolean isEmailRegistered() {
        // Computes the identity directly, the same value getAccountIndex returns, so each account
        // has its own is_show_email_register flag.
        int identity = UserController.getInstance().getUserIdentity(context2);
        return SharedPrefUtil.getBoolean(context2, "is_show_email_register" + identity, false);
    }

    /**
     * 记录用户已注册邮箱帐号
     */
    public void setRegistered(boolean registered) {
        int identity = UserController.getInstance().getUserIdentity(context2);
        SharedPrefUtil.putBoolean(context2, "is_show_email_register" + identity, registered);
    }

    /**
     * 快速设置页，是否点击了“跳过此步”
     */
    public boolean isQuickSettingSkipped() {
        // Defaults to true, so an account with no stored choice counts as having skipped the quick
        // setting page.
        return getBoolean("skip_quick_setting", true);
    }

    /**
     * 今天是否已经登录过
     */
    public boolean isLoginToday() {
        // Formats the current time as yyyy.MM.dd in the device's default time zone and compares it
        // with the login_date written by saveLoginDate. A missing date compares unequal, so the
        // result is false until a login is saved.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");//设置日期格式
        Date date = new Date(System.currentTimeMillis());
        String dateTime = sdf.format(date);
        String loginDate = getString("login_date","");
        return TextUtils.equals(dateTime, loginDate);
    }

    /**
     * 获取用户婚育情况
     */
    public boolean isMarried() {
        return getBoolean("my_marry",false);
    }

    /**
     * 判断当前用户是不是vip
     *
     * @return true 是vip用户，false 不是vip
     */
    public boolean isVip() {
        return getBoolean("is_vip" + getAccountIndex(),false);
    }

    /**
     * 清空数据并标记数据已搬运（本地数据搬运）
     */
    public void markDataMoved() {
        clear2();
        putBoolean2("isDataMoved", true);
    }

    /**
     * 保存当前登录日期
     */
    public void saveLoginDate() {
        // Uses the same yyyy.MM.dd pattern as isLoginToday so both sides of that comparison match;
        // setUserId calls this on each login.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");//设置日期格式
        Date date = new Date(System.currentTimeMillis());
        String dateTime = sdf.format(date);
        putString("login_date",dateTime);
    }

    /**
     * 保存用户使用的天数
     */
    public void setActDays(int days) {
        putInt("actdays" + getAccountIndex(), days);
    }

    /**
     * 尚未选定默认头像时，随机选定一个
     */
    public void ensureDefaultAvatar() {
        try {
            // Picks only when nothing is stored, so the choice is made once per data_saver file.
            // With six entries the index is 0 to 5. With an empty list nextInt(0) throws
            // IllegalArgumentException, which is swallowed and leaves the value unset.
            int index = getInt("xiyou_default_avatar", -1);
            if (index == -1) {
                index = new Random().nextInt(avatarIds.size());
                putInt("xiyou_default_avatar", index);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 获取用户使用的天数
     */
    public int getActDays() {
        return getInt("actdays" + getAccountIndex(), 0);
    }

    /**
     * 获取宝宝的性别
     */
    public int getBabySex() {
        // Returns -1 when no sex has been stored.
        return getInt("baby_sex",-1);
    }

    /**
     * 设置经期周期
     *
     * @param period 周期天数，小于0时不保存
     */
    public void setMenstrualCircle(int period) {
        LogUtils.logInfoFormatted("setMenstrualCircle", "设置经期周期" + period);
        // Negative values are ignored. 0 and 1 are stored, but getMenstrualCircle reads them back
        // as the default 30.
        if (period >= 0) {
            putInt("period_circle", period);
        }
    }


    /**
     * 设置经期持续天数
     *
     * @param period 持续天数，小于0时不保存
     */
    public void setPeriodDuration(int period) {
        // Same rule as setMenstrualCircle: negatives are dropped, and 0 or 1 are later read as the
        // default 5.
        if (period >= 0) {
            putInt("period_duration", period);
        }
    }

    /**
     * 快速设置页，点击了“跳过此步”
     */
    public void setSkipQuickSetting(boolean skip) {
        putBoolean2("skip_quick_setting", skip);
    }

    /**
     * 设置婚育情况
     */
    public void setMarried(boolean marry) {
        putBoolean2("my_marry", marry);
    }

    /**
     * 设置是否是vip
     */
    public void setVip(boolean isVip) {
        putBoolean2("is_vip" + getAccountIndex(), isVip);
    }


    /**
     * 等级
     */
    public void setUserRank(int userrank) {
        putInt("userrank" + getAccountIndex(), userrank);
    }


    public void setAddressAid(String address_aid) {
        putString("user_address_aid" + getAccountIndex(), address_aid);
    }

    public void setAddressReceiver(String address_receiver) {
        putString("user_address_receiver" + getAccountIndex(), address_receiver);
    }

    public void setAddressZipcode(String address_zipcode) {
        putString("user_address_zipcode" + getAccountIndex(), address_zipcode);
    }

    /**
     * 获取经期周期，未设置或不大于1时返回默认值
     */
    public int getMenstrualCircle() {
        // Values of 1 or less fall back to 30, e.g. stored 28 returns 28, while stored 1 or 0
        // returns 30.
        int cir = getInt("period_circle", DEFAULT_PERIOD_CIRCLE);
        LogUtils.logInfoFormatted("getMenstrualCircle", "周期长度" + cir);
        return cir > 1 ? cir : DEFAULT_PERIOD_CIRCLE;
    }

    /**
     * 获取经期持续天数，未设置或不大于1时返回默认值
     */
    public int getPeriodDuration() {
        int duration = getInt("period_duration", DEFAULT_PERIOD_DURATION);
        // Same rule with default 5: stored 7 gives 7, stored 1 gives 5.
        return duration > 1 ? duration : DEFAULT_PERIOD_DURATION;
    }

    /**
     * 保存圈子昵称
     */
    public void setCircleNickName(String nickName) {
        putString("circle_nick_name", nickName);
        // The name is always written to data_saver, but copied to SharedPrefUtil only when
        // non-empty, so an empty name here leaves the earlier SharedPrefUtil copy unchanged.
        if (!StringUtils.isEmpty(nickName)) {
            SharedPrefUtil.putString("circle_nick_name", nickName,context2);
        }
    }

    /**
     * 设置城市
     */
    public void setCity(String city) {
        putString("myc_city", city);

    }

    /**
     * 设置城市id
     */
    public void setCityId(String cityId) {
        putString("myc_cityId", cityId);
    }

    /**
     * 保存邮件地址
     */
    @Deprecated
    public void setEmail(String email) {
        // A null email is stored as an empty string; setQq and setNationCode use the same null
        // rule.
        if (email == null) {
            email = "";
        }
        putString("user_emial", email);
    }

    /**
     * 保存头像图片的url
     */
    public void setHeadPic(String headPic) {
        putString("my_head_pic", headPic);
    }

    /**
     * 保存用户医院
     */
    public void setHospital(String hospital) {
        putString("myc_hospital", hospital);
    }

    /**
     * 保存用户名，同时作为圈子昵称
     */
    public void setName(String name) {
        putString("my_name", name);
        // my_name goes to both stores, while circle_nick_name is written only through
        // SharedPrefUtil. getCircleNickName reads data_saver, so it does not see this value.
        SharedPrefUtil.putString("my_name",name,context2);

        SharedPrefUtil.putString("circle_nick_name",name,context2);
    }

    /**
     * 保存qq号
     */
    public void setQq(String qq) {
        if (qq == null) {
            qq = "";
        }
        putString("user_qq", qq);
    }

    /**
     * 获取生日
     */
    public String getBirthday() {
        return getString("my_birthday","");
    }

    /**
     * 获取手机号码
     */
    public String getCellphone() {
        return getString("user_cellphone" + getAccountIndex(),"");
    }

    /**
     * 获取圈子昵称
     */
    public String getCircleNickName() {
        return getString("circle_nick_name", "");
    }


    /**
     * 记录是否走过绑定手机的流程
     */
    public void setHasWalkBingPhone(boolean status){
        putBoolean2("has_walk_bing_phone",status);
    }

    /**
     * 保存用户写的日记数量
     */
    public void setDiaryNumber(int number) {
        putInt("diary_number" + getAccountIndex(), number);
    }

    /**
     * 设置家城市ID
     */
    public void setHomeCityId(String cityId) {
        putString("home_cityid", cityId);
    }

    /**
     * 获取用户写的日记数量
     */
    public int getDiaryNumber() {
        return getInt("diary_number" + getAccountIndex(), 0);
    }

    /**
     * 设置医院所在市的ID
     */
    public void setHospitalCityId(int cityId) {
        putInt("myc_hospital_city_id", cityId);
    }

    /**
     * 设置医院ID
     */
    public void setHospitalId(int hospitalId) {
        putInt("myc_hospital_id", hospitalId);
    }

    /**
     * 保存手机号
     */
    public void setPhoneNumber(String phoneNumber) {
        // Null becomes an empty string. This global phone_number key is separate from the
        // per-account user_cellphone key used by setCellphone.
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        putString("phone_number", phoneNumber);
    }

    /**
     * 保存完整地址
     */
    public void setAddress(String address) {

        putString("user_address" + getAccountIndex(), address);
    }


    /**
     * 设置省ID
     */
    public void setShengId(int pid) {
        putInt("user_sheng_id_" + getAccountIndex(), pid);
    }

    /**
     * 设置市id
     */
    public void setShiId(int cid) {
        putInt("user_shi_id_" + getAccountIndex(), cid);
    }

    /**
     * 获取登录类型
     */
    public String getLoginType() {
        return getString("user_login_type", "");
    }

    /**
     * 保存手机号码
     */
    public void setCellphone(String cellphone) {
        putString("user_cellphone" + getAccountIndex(), cellphone);
    }

    /**
     * 获取手机号
     */
    public String getPhoneNumber() {
        String bingPhoneNumber = "";
        bingPhoneNumber = getString("phone_number", "");
        return bingPhoneNumber;
    }

    /**
     * 用户的平台信息
     */
    public int getPlatform() {
        // Delegates to AccountConfig, which reads the top-level platform field of account_result.
        return AccountConfig.getInstance(context2).getPlatform();
    }

    /**
     * 获取完整地址
     */
    public String getAddress() {
        return getString("user_address" + getAccountIndex(), "");
    }

    public String getAddressAid() {
        return getString("user_address_aid" + getAccountIndex(), "");
    }

    public String getAddressReceiver() {
        return getString("user_address_receiver" + getAccountIndex(), "");
    }

    /**
     * 用户的头像
     */
    public String getAvatar() {
        return AccountConfig.getInstance(context2).getAvatar();
    }

    /**
     * 保存虚拟用户id和token
     */
    public void setVirtualUserId(int id, String token) {
        // The virtual id stays in data_saver. AccountConfig, obtained with the inherited context
        // field, is then switched to config_user plus this id before the token is saved, so id 42
        // puts the token in config_user42. Swapping the last two calls would write the token to
        // the previous user's file.
        putInt("user_id_virtual",id);
        AccountConfig sc = AccountConfig.getInstance(context);
        sc.clearConfig(id);
        sc.setIdVirtualToken(token);
    }

    public void setNewId(boolean ifNewId) {
        putBoolean2("is_new_id",ifNewId);
    }

    /**
     * 设置登录标识
     *
     * @param state 0 还没登录； 1已经登录
     */
    public void setLoginState(int state) {
        super.putInt("is_login" + getAccountIndex(), state);
    }

    /**
     * 宝宝的出生日期
     */
    public long getBabyOutDate() {
        return getLong("babyout_date", 0);
    }

    /**
     * 标记是否来自注册
     */
    public void setFromRegister(boolean fromRegister) {
        putBoolean2("fromRegister" + getAccountIndex(), fromRegister);
    }

    /**
     * 设置登录类型
     */
    public void setLoginType(String type) {
        putString("user_login_type", type);
    }

    /**
     * 设置国家代码
     */
    public void setNationCode(String code) {
        if (null == code) {
            code = "";
        }
        putString("nation_code", code);
    }

    /**
     * 保存区ID
     */
    public void setQuId(int cid) {
        putInt("user_qu_id_" + getAccountIndex(), cid);
    }

    /**
     * 保存用户ID和token，并记录登录日期
     */
    public void setUserId(int id, String userToken) {
        // Same split as setVirtualUserId: the id is stored here and the token in config_user plus
        // the id through AccountConfig. Today's date is then recorded, so isLoginToday returns
        // true afterwards.
        putInt("user_id", id);

        AccountConfig sc = AccountConfig.getInstance(context);
        sc.clearConfig(id);
        sc.setIdToken(userToken);
        saveLoginDate();
    }

    /**
     * 获取 是否是一个新注册的用户id
     */
    public boolean isNewId() {
        return getBoolean("is_new_id", false);
    }

    /**
     * 地址已同步
     */
    public boolean isAddressSynced() {
        // Defaults to true, so an account with no record counts as synced.
        return getBoolean("user_address_sync" + getAccountIndex(), true);
    }

    /**
     * 获取登录时的用户名
     */
    public String getLoginName() {
        return getString("user_login_name","");
    }

    /**
     * 设置生日
     */
    public void setBirthday(String babyOutData) {
        putString("my_birthday", babyOutData);
    }

    /**
     * 用户是否sim卡登录
     */
    public void setSimLogin(boolean isSimLogin) {
        putBoolean2("is_sim_login", isSimLogin);
    }


    /**
     * 地址已同步
     */
    public void setAddressSynced(boolean value) {
        putBoolean2("user_address_sync" + getAccountIndex(), value);
    }

    /**
     * 保存登录时的用户名
     */
    public void setLoginName(String loginName) {
        putString("user_login_name",loginName);
    }

    /**
     * 用户是否被迁移过
     */
    public boolean isMigrated() {
        return getBoolean("user_migrate", false);
    }


    /**
     * 是否走过绑定手机的流程
     */
    public boolean hasWalkBingPhone() {
        // Defaults to true when no status was recorded.
        return getBoolean("has_walk_bing_phone", true);
    }

    /**
     * 获取用户登录标识
     *
     * @return 0 还没登录； 1已经登录
     */
    public int getLoginState() {
        // Returns 0 when no state is stored for this identity; setLoginState writes the same
        // per-account key.
        return getInt("is_login" + getAccountIndex(), 0);
    }

    /**
     * 获取国家代码
     */
    public String getNationCode() {
        return getString("nation_code", "");
    }

    /**
     * 获取邮编
     */
    public String getAddressZipcode() {
        return getString("user_address_zipcode" + getAccountIndex(), "");
    }

    /**
     * 设置家城市名称
     */
    public void setHomeCityName(String name) {
        putString("home_city_name", name);
    }

    /**
     * 保存用户的身高
     */
    public void setHeight(Float height) {
        putFloat("my_height", height);
    }

    /**
     * 保存宝宝的出生日期
     */
    public void setBabyOutDate(Calendar time) {
        // A null Calendar stores 0, the same value getBabyOutDate returns when unset. The millis
        // go to data_saver and also to SharedPrefUtil.
        long timeMills = 0;
        if (time != null) {
            timeMills = time.getTimeInMillis();
        }
        putLong("babyout_date", timeMills);
        SharedPrefUtil.putLong("babyout_date", context2, timeMills);
    }

    /**
     * 保存宝宝性别
     */
    public void setBabySex(int sex) {
        putInt("baby_sex",sex);
    }

    /**
     * 设置用户是否已经迁移
     */
    public void setMigrated(boolean needMigrate) {
        // Read by AccountMigrator.migrateIfNeeded; once this is true, the legacy token pass is
        // skipped.
        putBoolean2("user_migrate", needMigrate);
    }
}
