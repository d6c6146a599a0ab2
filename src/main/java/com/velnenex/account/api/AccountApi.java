package com.velnenex.account.api;

import com.velnenex.period.base.http.BaseHttpApi;

/**
 * Endpoint table. The third argument reaches requestUrlWithSign as the request method, so entries
 * sharing a path differ only by it.
 */
public class AccountApi extends BaseHttpApi {
    public static AccountApi userLogin = new AccountApi("", "/v2/userlogin", 1);
    public static AccountApi logins = new AccountApi("", "/v2/logins", 1);
    public static AccountApi register = new AccountApi("", "/reg", 1);
    public static AccountApi logout = new AccountApi("", "/v2/logout", 1);
    public static AccountApi noLogin = new AccountApi("", "/nologin", 1);
    /**
     * Same path and type as logins, so both send identical requests.
     */
    public static AccountApi loginsSecondary = new AccountApi("", "/v2/logins", 1);
    public static AccountApi forgetAccount = new AccountApi("", "/forget_account", 1);
    public static AccountApi myMobileAccount = new AccountApi("", "/mymobile_account", 0);
    public static AccountApi retrievePass = new AccountApi("", "/retrieve_pass", 1);
    /**
     * imageUpload and imageDownload share /v2/image and differ only in the type passed.
     */
    public static AccountApi imageUpload = new AccountApi("", "/v2/image", 1);
    public static AccountApi imageDownload = new AccountApi("", "/v2/image", 0);
    public static AccountApi getUserBindInfo = new AccountApi("", "/getUserBindInfo", 0);
    public static AccountApi phoneBind = new AccountApi("", "/v2/phone", 1);
    public static AccountApi phoneUnbind = new AccountApi("", "/v2/phone", 2);
    public static AccountApi me = new AccountApi("", "/me", 0);
    public static AccountApi meUpdate = new AccountApi("", "/me", 2);
    public static AccountApi appUpdates = new AccountApi("", "/app-updates", 0);
    public static AccountApi avatarToken = new AccountApi("", "/avatar_token", 0);
    public static AccountApi address = new AccountApi("", "/address", 0);
    public static AccountApi addressUpdate = new AccountApi("", "/address", 2);
    public static AccountApi addressCreate = new AccountApi("", "/address", 1);
    public static AccountApi deviceId = new AccountApi("", "/users/me/device_id", 2);
    public static AccountApi hospitals = new AccountApi("", "/gethospitals", 0);
    public static AccountApi xcpm = new AccountApi("", "/xcpm", 0);
    public static AccountApi resetPassword = new AccountApi("", "/reset-password", 0);
    public static AccountApi changePassword = new AccountApi("", "/change-password", 0);
    public static AccountApi userAgreement = new AccountApi("", "/help/user_agreement.html", 2);
    public static AccountApi disclaimer = new AccountApi("", "/help/disclaimer.html", 2);
    public static AccountApi deviceInformation = new AccountApi("", "/device-information", 1);
    public static AccountApi questionReport = new AccountApi("", "/question_report", 0);
    public static AccountApi questionReportSubmit = new AccountApi("", "/question_report", 1);
    public static AccountApi protect = new AccountApi("", "/v2/protect", 0);
    public static AccountApi protectUpdate = new AccountApi("", "/v2/protect", 3);
    public static AccountApi userSettings = new AccountApi("", "/usersettings", 2);
    public static AccountApi userRank = new AccountApi("", "/userrank", 2);
    public static AccountApi privacy = new AccountApi("", "/help/privacy.html", 2);
    public static AccountApi refreshToken = new AccountApi("", "/v2/refresh", 1);
    public static AccountApi dnaValidate = new AccountApi("", "/dna/validate", 0);
    public static AccountApi init = new AccountApi("", "/v2/init", 0);

    /**
     * The type is not checked here. Whatever value is stored goes straight to HttpHelper.execute
     * through request().
     */
    public AccountApi(String host, String path, int type) {
        super(host, path, type);
    }
}
