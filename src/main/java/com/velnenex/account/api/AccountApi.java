/*
 * Describes the account service's endpoints as shared static path-and-type descriptors, and sends
 * requests to them through one lazily created instance. Each public method packs its arguments
 * into a JSON object or a form map, picks an endpoint and hands both to send. send builds a fresh
 * AccountHttpManager, signs the headers over the sign content it is given and returns the
 * HttpResult. Failures inside send come back as an unsuccessful HttpResult instead of an
 * exception, so callers read the outcome with AccountHttpManager's static helpers. The endpoint
 * fields are public and not final, so any code can reassign them.
 */
package com.velnenex.account.api;

import android.content.Context;

import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.framework.context.AppContextProvider;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.period.base.http.BaseHttpApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountApi extends BaseHttpApi {
    /**
     * Every endpoint has an empty host and a type number that BaseHttpApi receives along with the
     * path. Paths such as /v2/image, /address, /v2/phone, /me, /feedback and /v2/protect appear
     * more than once, and only the type tells those entries apart.
     */
    public static AccountApi userLogin = new AccountApi("", "/v2/userlogin", 1);
    public static AccountApi logins = new AccountApi("", "/v2/logins", 1);
    public static AccountApi register = new AccountApi("", "/reg", 1);
    public static AccountApi logout = new AccountApi("", "/v2/logout", 1);
    public static AccountApi noLogin = new AccountApi("", "/nologin", 1);
    /**
     * Same path and type as logins, so requests through either field are built the same way.
     */
    public static AccountApi loginsSecondary = new AccountApi("", "/v2/logins", 1);
    /**
     * Unbinds a third-party login from the account: the logins path with the delete type, as
     * phoneUnbind is to phoneBind.
     */
    public static AccountApi loginsUnbind = new AccountApi("", "/v2/logins", 2);
    public static AccountApi forgetAccount = new AccountApi("", "/forget_account", 1);
    public static AccountApi myMobileAccount = new AccountApi("", "/mymobile_account", 0);
    public static AccountApi retrievePass = new AccountApi("", "/retrieve_pass", 1);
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
    public static AccountApi smsCode = new AccountApi("", "/v2/sms_code", 1);
    public static AccountApi registerSmsCode = new AccountApi("", "/v2/sms_code/register", 1);
    public static AccountApi verifyCode = new AccountApi("", "/v2/verify_code", 1);
    public static AccountApi phoneLogin = new AccountApi("", "/v2/phone_login", 1);
    public static AccountApi smsVerify = new AccountApi("", "/v2/sms_verify", 1);
    public static AccountApi smsVerifyTicket = new AccountApi("", "/v2/sms_verify/ticket", 1);
    public static AccountApi queryAccount = new AccountApi("", "/query_account", 0);
    public static AccountApi feedback = new AccountApi("", "/feedback", 1);
    public static AccountApi feedbackRecords = new AccountApi("", "/feedback", 0);
    public static AccountApi feedbackMessages = new AccountApi("", "/feedback/messages", 0);
    public static AccountApi logOff = new AccountApi("", "/v2/logoff", 1);
    public static AccountApi virtualLogin = new AccountApi("", "/v2/virtual_login", 1);
    public static AccountApi socketSign = new AccountApi("", "/v2/virtual_sign", 1);
    public static AccountApi loveSwitch = new AccountApi("", "/usersettings/love_switch", 2);

    /**
     * Set by getInstance on first use. The request methods send to the endpoint they pass
     * explicitly, not to this object's own empty path and type 0.
     */
    private static AccountApi instance;

    public AccountApi(String host, String path, int type) {
        super(host, path, type);
    }

    /**
     * The request side: one shared instance whose methods send the endpoints above through
     * AccountHttpManager (signed headers and the user's token).
     */
    public static synchronized AccountApi getInstance() {
        // The method is synchronized, so two threads cannot both see null and create separate
        // instances.
        if (instance == null) {
            instance = new AccountApi("", "", 0);
        }
        return instance;
    }

    /**
     * Only forwards to getInstance, so it returns the same shared object.
     */
    public static AccountApi initJoinPoints() {
        return getInstance();
    }

    private HttpResult send(Context context, AccountApi endpoint, FormRequestBody body, String signContent) {
        // A null context falls back to the application context, which is why requestUserData,
        // sendPhoneCode and verifySmsWithTicket can pass null.
        Context ctx = context != null ? context : AppContextProvider.getContext();
        try {
            // A new manager is made for each call, so no header state carries over from one
            // request to the next.
            AccountHttpManager manager = new AccountHttpManager(ctx);
            // A null sign content becomes an empty string before it is signed. Passing false lets
            // fillRequestHeaders send the real token when one exists.
            BizHttpProtocol protocol = manager.buildRequest(ctx, signContent == null ? "" : signContent, false);
            return manager.request(endpoint, body, protocol);
        } catch (Exception e) {
            e.printStackTrace();
            HttpResult result = new HttpResult();
            result.setSuccess(false);
            result.setErrorMessage(e.getMessage() == null ? "" : e.getMessage());
            return result;
        }
    }

    private HttpResult sendJson(Context context, AccountApi endpoint, JSONObject json) {
        // The same text is both the request body and the signed content, so the header signature
        // covers exactly what is sent. A null object sends and signs an empty string.
        String text = json == null ? "" : json.toString();
        return send(context, endpoint, new JsonRequestBody(text, null), text);
    }

    private HttpResult sendForm(Context context, AccountApi endpoint, Map<String, Object> params) {
        // Form requests sign an empty content, so their signature depends only on the timestamp.
        return send(context, endpoint, new FormRequestBody(params), "");
    }

    /**
     * Builds a JSON object from alternating keys and values. For json("a", 1, "b") the loop puts
     * a=1 at i=0, then stops because 3 is not below 3, so a trailing key without a value is
     * dropped.
     */
    private static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // org.json removes a key when put is given null, so null values are stored as
                // JSONObject.NULL. The field then still reaches the server as an explicit null.
                json.put(String.valueOf(keyValues[i]), keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
        } catch (Exception e) {
            // An exception stops filling at the failing pair; the pairs already put are kept and
            // returned.
            e.printStackTrace();
        }
        return json;
    }

    public HttpResult requestVerifyCode(Context context, String phone, int countryCode, String captchaCode) {
        // Same body as sendSmsCode and sendRegisterCode; only the endpoint differs.
        return sendJson(context, verifyCode, json("phone", phone, "nation_code", countryCode, "captcha", captchaCode));
    }

    public HttpResult sendSmsCode(Context context, String phone, int countryCode, String captchaCode) {
        return sendJson(context, smsCode, json("phone", phone, "nation_code", countryCode, "captcha", captchaCode));
    }

    public HttpResult sendRegisterCode(Context context, String phone, int countryCode, String captchaCode) {
        return sendJson(context, registerSmsCode, json("phone", phone, "nation_code", countryCode, "captcha", captchaCode));
    }

    /**
     * Sets a new password for a phone account, proved by the SMS code sent to it.
     */
    public HttpResult resetPasswordByPhone(Context context, String phone, String code, String password, int countryCode) {
        // Shares the retrievePass endpoint with retrievePasswordByEmail; this body carries phone,
        // code and password where that one carries email and type.
        return sendJson(context, retrievePass, json("phone", phone, "code", code, "password", password, "nation_code", countryCode));
    }

    /**
     * Binds the phone to the signed-in account with the SMS code sent to it; ticket is the proof
     * of the old phone when the bound number is changed, doubleValidate asks the server to check
     * both.
     */
    public HttpResult bindPhone(Context context, String phone, int countryCode, String code, String ticket, boolean doubleValidate) {
        // doubleValidate goes out as 1 or 0. A null ticket is sent as a JSON null rather than
        // being left out.
        return sendJson(context, phoneBind, json("phone", phone, "nation_code", countryCode, "code", code,
                "ticket", ticket, "double_validate", doubleValidate ? 1 : 0));
    }

    /**
     * Asks the server to mail a password reset to the account's e-mail address; type is the one
     * the retrieve page was opened with.
     */
    public HttpResult retrievePasswordByEmail(Context context, String email, int type) {
        return sendJson(context, retrievePass, json("email", email, "type", type));
    }

    public HttpResult sendBindCode(Context context, String phone, int countryCode, String type) {
        // The type is sent as a string field in the place where sendSmsCode puts the captcha.
        return sendJson(context, smsCode, json("phone", phone, "nation_code", countryCode, "type", type));
    }

    public HttpResult sendPhoneCode(String phone, String areaCode, String password) {
        // With no context the application context is used. Here nation_code goes out as a JSON
        // string, unlike the int country code that sendSmsCode sends.
        return sendJson(null, smsCode, json("phone", phone, "nation_code", areaCode, "password", password));
    }

    /**
     * Signs in with a phone number (or account name) and its password.
     */
    public HttpResult loginByPassword(Context context, String account, String password, String areaCode) {
        // nation_code is sent as a string, exactly as given.
        return sendJson(context, userLogin, json("account", account, "password", password, "nation_code", areaCode));
    }

    /**
     * Signs in with a phone number and the code the server sent to it.
     */
    public HttpResult loginByPhoneCode(Context context, String phone, int countryCode, String code) {
        return sendJson(context, phoneLogin, json("phone", phone, "nation_code", countryCode, "code", code));
    }

    /**
     * Checks the SMS code sent to the phone. The tasks hand over what VerificationCodeActivity
     * gives them: the phone, the country code, then the code.
     */
    public HttpResult verifySmsCode(Context context, String phone, String nationCode, String code) {
        // nation_code is a JSON string here too.
        return sendJson(context, smsVerify, json("phone", phone, "nation_code", nationCode, "code", code));
    }

    /**
     * Checks the SMS code together with the ticket that proves the old phone: the phone, the code,
     * the country code, then the ticket.
     */
    public HttpResult verifySmsWithTicket(String phone, String code, String nationCode, String ticket) {
        // Takes no context, so the application context is used. Arguments are placed under their
        // own keys whatever their order.
        return sendJson(null, smsVerifyTicket, json("phone", phone, "code", code, "nation_code", nationCode, "ticket", ticket));
    }

    /**
     * Registers a phone account. PhoneRegisterTask hands over, in this order, what
     * RegisterPhoneCodeActivity gives it: the device's socket query, the phone, the SMS code, the
     * password and the country code.
     */
    public HttpResult registerByPhone(Context context, String deviceInfo, String phone, String code, String password, int countryCode) {
        // deviceInfo is the first parameter after context but is sent under device_info next to
        // the phone fields.
        return sendJson(context, register, json("phone", phone, "nation_code", countryCode, "password", password,
                "code", code, "device_info", deviceInfo));
    }

    public HttpResult registerByEmail(Context context, String email, boolean isThirdParty, String password) {
        // Uses the same register endpoint as registerByPhone but sends email instead of phone.
        // isThirdParty becomes bind as 1 or 0.
        return sendJson(context, register, json("email", email, "password", password, "bind", isThirdParty ? 1 : 0));
    }

    public HttpResult loginByThirdParty(Context context, String deviceInfo, com.velnenex.ui.activity.user.login.model.Token token, String rawData) {
        // The token's fields are read while the arguments are built, before send's try block. A
        // null token therefore throws out of this method instead of becoming a failed result. The
        // platform name comes from Token.getPlatform applied to the token's type.
        return sendJson(context, logins, json("platform", com.velnenex.ui.activity.user.login.model.Token.getPlatform(token.type),
                "account", token.uid, "access_token", token.token, "unionid", token.unionid,
                "device_info", deviceInfo, "rawData", rawData));
    }

    /**
     * Unbinds the third-party login of the token's platform from the signed-in account.
     */
    public HttpResult unbindThirdParty(Context context, com.velnenex.ui.activity.user.login.model.Token token) {
        // The same null-token rule holds here. Only platform and account go to the type-2 logins
        // entry.
        return sendJson(context, loginsUnbind, json("platform", com.velnenex.ui.activity.user.login.model.Token.getPlatform(token.type),
                "account", token.uid));
    }

    public HttpResult queryAccount(Context context, String nickname) {
        Map<String, Object> params = new HashMap<>();
        // Sent as a form field, so the signature covers only the timestamp.
        params.put("nickname", nickname);
        return sendForm(context, queryAccount, params);
    }

    public HttpResult refreshAccessToken(Context context) {
        // The context reaches AccountConfig.getInstance as passed, before send applies its null
        // fallback.
        return sendJson(context, refreshToken, json("token", com.velnenex.account.storage.AccountConfig.getInstance(context).getIdToken()));
    }

    public HttpResult fetchBindInfo(Context context) {
        // An empty map still sends a form request.
        return sendForm(context, getUserBindInfo, new HashMap<String, Object>());
    }

    public HttpResult fetchUserInfo(Context context) {
        // Same request as fetchProfile.
        return sendForm(context, me, new HashMap<String, Object>());
    }

    public HttpResult fetchProfile(Context context) {
        return sendForm(context, me, new HashMap<String, Object>());
    }

    public HttpResult requestUserData() {
        // Passes a null context, so send uses the application context.
        return fetchProfile(null);
    }

    public HttpResult fetchWithEtag(Context context, String userId, String url) {
        // Both values go as form fields to imageDownload, the type-0 entry of the two /v2/image
        // endpoints.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("url", url);
        return sendForm(context, imageDownload, params);
    }

    public HttpResult saveAddress(Context context, String receiver, String cellphone, String address, String zipcode,
                                  String firstName, int provinceId, int cityId, int stateId) {
        // Sends to addressUpdate, not addressCreate; the province, city and state ids go out as
        // JSON numbers.
        return sendJson(context, addressUpdate, json("receiver", receiver, "cellphone", cellphone, "address", address,
                "zipcode", zipcode, "first_name", firstName, "province_id", provinceId, "city_id", cityId, "state_id", stateId));
    }

    public HttpResult submitJson(Context context, JSONObject json) {
        // The caller's object is sent unchanged as both body and signed content. A null object
        // sends an empty body.
        return sendJson(context, userSettings, json);
    }

    public HttpResult updateLoveSwitch(Context context, int switchValue) {
        return sendJson(context, loveSwitch, json("love_switch", switchValue));
    }

    public HttpResult submitFeedback(Context context, String accountName, int type) {
        // The account name and type are posted to the logOff endpoint.
        return sendJson(context, logOff, json("account", accountName, "type", type));
    }

    public HttpResult postFeedback(Context context, String content, List<String> imagePaths, int type) {
        JSONArray images = new JSONArray();
        // A null list sends an empty images array instead of omitting the field.
        if (imagePaths != null) {
            for (String path : imagePaths) {
                images.put(path);
            }
        }
        return sendJson(context, feedback, json("content", content, "images", images, "type", type));
    }

    public HttpResult fetchRecords(Context context) {
        return sendForm(context, feedbackRecords, new HashMap<String, Object>());
    }

    public HttpResult fetchMessages(Context context, String lastTime) {
        Map<String, Object> params = new HashMap<>();
        // lastTime is sent as the form field time.
        params.put("time", lastTime);
        return sendForm(context, feedbackMessages, params);
    }

    /**
     * Asks for a guest (virtual) account; the body is the socket query that UserController builds.
     */
    public HttpResult postJson(Context context, String requestBody) {
        // The body wraps the query as {"query": ...}, but the signed content is the raw query
        // string. The signature therefore covers the inner text, not the body as sent.
        return send(context, virtualLogin, new JsonRequestBody(json("query", requestBody).toString(), null), requestBody);
    }

    public HttpResult postSign(Context context, String requestBody) {
        // Wraps and signs the same way as postJson, but sends to socketSign.
        return send(context, socketSign, new JsonRequestBody(json("query", requestBody).toString(), null), requestBody);
    }
}
