/*
 * Keeps per-user account settings in a preference file named config_user followed by the user
 * identity, and also reads login data stored elsewhere. getInstance builds one shared instance on
 * the application context, and its constructor runs the legacy AccountMigrator pass before the
 * file name is set. Tokens and the account_result JSON come from MmkvJsonStore, user_myid goes
 * through SharedPrefUtil, and the remaining strings use the inherited putString/getString on the
 * current file. clearConfig switches that file, so anything written afterwards lands in the chosen
 * user's file.
 */
package com.velnenex.account.storage;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.storage.MmkvJsonStore;
import com.oblatia.framework.storage.PrefBase;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.model.Token;

import org.json.JSONObject;

/**
 * Description：专门用来保存用户的信息
 */
public class AccountConfig extends PrefBase {

    /**
     * 配置文件的名字
     */
    public static final String CONFIG_NAME = "config_user";

    public static final String DATA_SAVER_NAME = "data_saver";

    private final Context context3;



    public AccountConfig(Context context) {
        super(context);
        context3 = context;
        migrate();
    }

    private static AccountConfig instance;

    /**
     * Creates the singleton lazily under a class lock, and later calls ignore their context
     * argument. The file name is fixed from the identity current at creation, e.g. identity 7
     * gives config_user7, so switching users afterwards needs clearConfig.
     */
    public static AccountConfig getInstance(Context context) {
        synchronized (AccountConfig.class) {
            if (instance == null) {
                context = context.getApplicationContext();
                instance = new AccountConfig(context);
                int identity = UserController.getInstance().getUserIdentity(context);
                instance.setPrefName(CONFIG_NAME + identity);
            }
        }
        return instance;

    }


    /**
     * 获取Token
     */
    public Token getToken(int index) {
        // The key joins the current identity and the index as text, so identity 5 with index 2
        // reads key token52. When the stored text parses to null, an empty Token is returned
        // instead of null.
        int identity= UserController.getInstance().getUserIdentity(context3);
        Token token = JSON.parseObject(MmkvJsonStore.getString2(context3, "token" + identity + index), Token.class);
        if (token == null) {
            token = new Token();
        }
        return token;
    }

    /**
     * 切换到指定用户的配置文件
     */
    public void clearConfig(int identity) {
        // Acts on the static instance rather than on this object, so getInstance must have run
        // first; identity 0 selects config_user0.
        instance.setPrefName(CONFIG_NAME + identity);
    }

    /**
     * 保存第三方登录后，用户的真实姓名
     */
    public void setMainAccountName(String accountName) {
        putString("user_main_account_name", accountName);
    }

    /**
     * 保存第三方登录后，用户的平台id
     */
    public void setMainAccount(String id) {
        putString("user_main_account", id);
    }

    /**
     * 保存邮箱登录的用户名
     */
    public void setNameEmail(String nameAndPwd) {
        putString("user_name_email", nameAndPwd);
    }


    /**
     * 保存用户手机进行第三方绑定
     */
    public void setPhoneBinding(String phoneNumber) {
        putString("user_phone_binding", phoneNumber);
    }

    /**
     * 保存用户手机进行第三方绑定的国家代码
     */
    public void setPhoneBindingNationCode(String nationCode) {
        putString("user_phone_binding_nation_code", nationCode);
    }

    public String getMyId() {
        // Read and written through SharedPrefUtil with the context instead of this object's own
        // getString, so this value is not tied to the file chosen by clearConfig.
        return SharedPrefUtil.getString("user_myid", context3);
    }

    /**
     * 设置Token
     */
    public void setIdToken(String token) {
        putString("user_Id_token", token);
    }

    /**
     * 保存虚拟用户的token
     */
    public void setIdVirtualToken(String token) {
        putString("user_Id_virtual_token", token);
    }

    /**
     * Parses the stored account_result JSON and returns its user object. Any exception while
     * reading or parsing is caught and gives null, and optJSONObject also gives null when user is
     * absent.
     */
    public JSONObject getAccountResult() {
        JSONObject user ;
        user = null;
        try {
            String accountResult = MmkvJsonStore.getString2(context3, "account_result");
            JSONObject jsonObject = new JSONObject(accountResult);
            user = jsonObject.optJSONObject("user");

            return user;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 获取Token
     */
    public String getIdToken() {
        return getString("user_Id_token", "");
    }

    /**
     * 获取虚拟用户的token
     */
    public String getIdVirtualToken() {
        return getString("user_Id_virtual_token", "");
    }


    /**
     * Switches to the identity-0 file first, so clear2 and the isDataMoved flag apply to that file
     * rather than to the current user's.
     */
    public void clearAndMarkMoved() {
        clearConfig(0);
        clear2();
        putBoolean2("isDataMoved", true);
    }

    /**
     * Called from the constructor, so the first getInstance call triggers AccountMigrator, which
     * runs the legacy token pass only while its flag is unset.
     */
    @Deprecated
    public void migrate() {
        AccountMigrator.getInstance().migrateIfNeeded();
    }

    /**
     * 获取第三方登录用户的真实姓名
     */
    public String getMainAccountName() {
        return getString("user_main_account_name", "");
    }

    /**
     * 获取第三方登录后，用户的平台id
     */
    public String getMainAccount() {
        return getString("user_main_account", "");
    }

    /**
     * 用户登录或者注册的邮箱用户名
     */
    public String getNameEmail() {
        return getString("user_name_email", "");
    }


    /**
     * 获取用户手机进行第三方绑定
     */
    public String getPhoneBinding() {
        return getString("user_phone_binding", "");
    }

    /**
     * 获取用户手机进行第三方绑定  国家代码
     */
    public String getPhoneBindingNationCode() {
        return getString("user_phone_binding_nation_code", "");
    }

    /**
     * 用户状态
     */
    public int getMode() {
        // Returns 0 when no user object can be read; optInt also gives 0 when the mode field is
        // absent.
        JSONObject user= getAccountResult();
        if (user == null) {
            return 0;
        }
        return user.optInt("mode");
    }

    /**
     * 设置平台id
     */
    public void setMyId(String myId) {
        SharedPrefUtil.putString("user_myid", myId, context3);
    }

    /**
     * 获取用户的平台信息
     */
    public int getPlatform() {
        // Reads platform from the top level of account_result, not from its user object. A missing
        // or unparsable value leaves 0.
        int platform = 0;
        try {
            String accountResult = MmkvJsonStore.getString2(context3, "account_result");
            platform = new JSONObject(accountResult).optInt("platform");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return platform;
    }

    /**
     * 获取用户的头像
     */
    public String getAvatar() {
        // If getAccountResult returns null, the optString call throws inside the try, and the
        // result stays an empty string.
        String avator = "";
        try {
            JSONObject user= getAccountResult();
                avator = user.optString("avatar");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return avator;
    }

    /**
     * 保存第三方登录，用户的头像
     *
     * @param platform 平台
     * @param url      头像地址url
     */
    public void setAvatarThird(int platform, String url) {
        // Keeps one entry per platform, e.g. platform 3 uses key avatar_third_3; getAvatarThird
        // returns an empty string when that key is unset.
        putString("avatar_third_" + platform, url);
    }

    /**
     * 获取第三方登录，用户头像的url
     *
     * @param platform 平台
     */
    public String getAvatarThird(int platform) {
        return getString("avatar_third_" + platform, "");
    }
}
