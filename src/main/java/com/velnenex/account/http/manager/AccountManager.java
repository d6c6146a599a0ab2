/*
 * Builds and sends the account, phone-binding, address, message, feedback and config HTTP calls
 * for the app, on top of the request helpers it inherits from AccountHttpManager. Each public
 * method packs its inputs into a JSON body, a sorted map or query parameters, builds a request
 * config with one of the inherited createProtocol helpers, and passes both to request or a related
 * inherited call. Login and register calls append a sign query parameter, an MD5 of the account
 * joined with the plain password or token, and put the password through PasswordEncryptor before
 * it goes into the body. Every request method catches all exceptions and returns the result it set
 * up before the call. That result is a fresh empty HttpResult for most methods, and null for
 * requestAccountUrl and the LgDataWrapper methods. One shared instance is created lazily from the
 * ContextHolder context.
 */
package com.velnenex.account.http.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velnenex.account.http.AccountUrl;
import com.velnenex.account.preferences.AccountPreferences;
import com.velnenex.app.common.util.Md5Util;
import com.velnenex.app.common.util.JsonUtil;
import com.velnenex.app.common.util.JsonArrayUtil;
import com.velnenex.framework.context.ContextHolder;
import com.velnenex.framework.storage.ConfigUtil;
import com.velnenex.framework.crypto.PasswordEncryptor;
import com.velnenex.framework.http.LgDataWrapper;
import com.velnenex.framework.http.HttpRequestConfig;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.sdk.common.http.HttpBody;
import com.velnenex.sdk.common.http.MapRequestEntity;
import com.velnenex.sdk.common.http.HttpRequest;
import com.velnenex.sdk.common.http.MapParams;
import com.velnenex.sdk.core.DeviceUtil;
import com.velnenex.sdk.core.StringUtil;
import com.velnenex.ui.activity.user.controller.UserActionManager;
import com.velnenex.ui.activity.user.login.model.Token;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager extends AccountHttpManager {
	public static  final int TYPE_NONE = 0;
	public static final int TYPE_DEFAULT = 1;
	public static final int TYPE_PHONE = 1;
	public static final int TYPE_THIRD_PARTY = 3;
	private static AccountManager instance;
	/**
	 * Holds the context passed to the constructor; requestAccountUrl uses it because that method
	 * takes no context argument.
	 */
	private Context context2;

	public AccountManager(Context context) {
		super(context);
		context2 = context;
	}
	
	/**
	 * Lazily creates the shared instance on first call with ContextHolder's context; the method is
	 * synchronized so two threads cannot both see null and build two instances. The constructor
	 * stays public, so callers can still create separate instances that do not share this one.
	 */
	public synchronized static AccountManager getInstance(){
		if(instance == null){
			instance = new AccountManager( ContextHolder.getContext());
		}
		
		return instance;
	}
	
	/**
	 * Sends a password login through sendSignedRequest to the LOGIN url. The body keeps the
	 * encrypted password, but the sign is built from the plain one, so both must come from the
	 * same input.
	 */
	public HttpResult loginByPassword(boolean sign,Context context,String account,String password){

		String passwordResult=null;
		// If encryption throws, the exception is only printed and passwordResult stays null, so
		// the map holds a null password while the request is still sent.
		try {
			passwordResult = PasswordEncryptor.getInstance().encrypt(password);
		}catch (Exception e){
			e.printStackTrace();
		}

		// A TreeMap keeps keys in sorted order, so iteration yields account, mac_address, password
		// regardless of insertion order.
		TreeMap<String, String> entityMap=new TreeMap<String, String>();
		entityMap.put("account", account);
		entityMap.put("password", passwordResult);
		entityMap.put("mac_address", DeviceUtil.getMacAddress(context));
		
		// The sign joins account and plain password with no separator: account "a" and password
		// "bc" give md5("abc"), the same as account "ab" and password "c".
		String signMD5=Md5Util.md5(account+password);

		String url=AccountUrl.LOGIN.getUrl()+"?sign="+signMD5;

		return sendSignedRequest(context,sign,entityMap,url);

    }

	/**
	 * Registers an account through sendSignedRequest to the REGISTER url, with the same
	 * encrypted-body and plain-password sign scheme as loginByPassword.
	 */
	public HttpResult registerByAccount(boolean sign,Context context,String account,String password, String nationCode){

		TreeMap<String, String> entityMap=new TreeMap<String, String>();

		// nation_code is left out entirely when the code is null or empty, rather than sent blank.
		if (!StringUtil.isEmpty(nationCode)){
			entityMap.put("nation_code", nationCode);
		}
		entityMap.put("mac_address", DeviceUtil.getMacAddress(context));
		entityMap.put("account", account);

		String passwordResult=null;
		try {
			passwordResult = PasswordEncryptor.getInstance().encrypt(password);
		}catch (Exception e){
			e.printStackTrace();
		}

		entityMap.put("password", passwordResult);

		// platform is fixed to "phone" here, even though the account itself may not be a phone
		// number.
		entityMap.put("platform", "phone");

		// changeid is added only when UserActionManager reports a change for the application
		// context; otherwise the key is absent.
		if (UserActionManager.getInstance().checkChangeId(context.getApplicationContext())){
			entityMap.put("changeid", "1");
		}

		String signMD5=Md5Util.md5(account+password);

		String url=AccountUrl.REGISTER.getUrl()+"?sign="+signMD5;

		return sendSignedRequest(context,sign,entityMap,url);

	}

	/**
	 * Logs in or registers through a third-party token by posting the JSON from
	 * buildThirdPartyJson to the REGISTER url. The token's uid serves as the account and its token
	 * string as the password.
	 */
	public HttpResult loginByThirdParty(Context context, String regSign, Token token,
			String rawDataJson) {
		int type = token.type;
		String uid = token.uid;
		String uuid = token.token;
		String unionID = token.unionid;
		JSONObject jo = buildThirdPartyJson(context, type, uid, uuid,
				unionID, rawDataJson); 
		HttpResult result = new HttpResult();
		try {

			String jsonBody = "";
			// buildThirdPartyJson never returns null, so the empty-string fallback does not change
			// the body in practice.
			if (jo != null)
				jsonBody = jo.toString();

			HttpRequestConfig protocol = createProtocolWithOptions(context,
					jsonBody, true, true, null);
			// The regsign header is set on the config after it is built, and only for a non-empty
			// value.
			if (!StringUtil.isEmpty(regSign))
				protocol.getHeaders().put("regsign", regSign);

			// The sign is md5 of uid followed by the raw token: uid "u1" and token "t9" give
			// md5("u1t9").
			String signCode = Md5Util.md5(uid
					+ uuid);
			result = request(AccountUrl.REGISTER.getUrl()+"?sign="+signCode, AccountUrl.REGISTER.getMethod(),
					new HttpBody(jsonBody, null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Shared sender for loginByPassword and registerByAccount: it turns the sorted map into JSON,
	 * uses that JSON both for the request config and as the body, and appends nothing to the url
	 * itself, so the caller must already have added the sign.
	 */
	private HttpResult sendSignedRequest(Context context, boolean sign,
			TreeMap<String, String> entityMap, String url) {
		// JsonUtil builds the object from the map, so any null value left by a failed encryption
		// reaches it unchanged.
		JSONObject jo = JsonUtil.toJsonObject(entityMap);
		HttpResult result = new HttpResult();
		try {
			HttpRequestConfig protocol = createProtocolWithOptions(context,
					jo == null ? "" : jo.toString(), true, true, null);
			// every signed request is sent with the method of the login url
			result = request(url, AccountUrl.LOGIN.getMethod(),
					new HttpBody(jo.toString(), null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds the third-party JSON body in a fixed order. If encrypting the token throws, the outer
	 * catch returns an object holding only platform and possibly unionid, because every later put
	 * is skipped.
	 */
	private JSONObject buildThirdPartyJson(Context context, int type, String uid,
			String uuid, String unionID, String rawDataJson) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("platform", Token.getPlatform(type));

			// unionid is only sent for token type 2, and only when non-empty.
			if (type == 2 && !StringUtil.isEmpty(unionID))
				jo.put("unionid",	unionID);
			
			String passwordP = PasswordEncryptor.getInstance().encrypt(uuid);
			jo.put("mac_address", DeviceUtil.getMacAddress(context));
			jo.put("account", uid);
			
			jo.put("password", passwordP);
			// expires is sent as the string "1" here; bindThirdParty sends "11".
			jo.put("expires", "1");
			// rawData has its own try, so unparseable raw JSON is dropped and the remaining keys
			// still get added; putOpt also skips a null value.
			try {
				jo.putOpt("rawData", new JSONObject(rawDataJson));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// changeid is checked against the application context, as in registerByAccount.
			if (UserActionManager.getInstance().checkChangeId(context.getApplicationContext()))
				jo.put("changeid", "1");
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jo;
	}

	/**
	 * Logs in to the LOGIN_WITH_ACCOUNT url using createProtocolWithToken instead of
	 * createProtocolWithOptions. The password goes into the body as passed, not through
	 * PasswordEncryptor, and the sign is md5 of bz followed by the password.
	 */
	public HttpResult loginWithAccount(Context context, String bz,
			boolean sign, String password) {

		TreeMap<String,String> entityMap=new TreeMap<String,String>();
		entityMap.put("account", bz);
		entityMap.put("password", password);
		entityMap.put("mac_address", DeviceUtil.getMacAddress(context));

		String signMD5=Md5Util.md5(bz+password);
		String url=AccountUrl.LOGIN_WITH_ACCOUNT.getUrl()+"?sign="+signMD5;

		HttpResult result=new HttpResult();
		// The map is converted here, outside the try, so a failure in JsonUtil is not caught by
		// this method.
		JSONObject jo = JsonUtil.toJsonObject(entityMap);
		try{
			String jsonBody = jo.toString();

			HttpRequestConfig protocol = createProtocolWithToken(context,
					jsonBody, true);
			result = request(url, AccountUrl.LOGIN_WITH_ACCOUNT.getMethod(),
					new HttpBody(jsonBody, null), protocol);
		}catch (Exception e){
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Registers a phone account with a pin code, posting to PLATFORM_ACCOUNT with a sign of
	 * md5(phone + plain password) and an optional regsign header.
	 */
	public HttpResult registerByPhone(Context context, String regSign,
			String phone, String pincode, String password,int nationCode) {
		HttpResult result = new HttpResult();
		try {
			String macAddr = DeviceUtil.getMacAddress(context);
			JSONObject object = new JSONObject();
			object.put("platform", "phone");
			object.put("account", phone);
			object.put("mac_address", macAddr);
			object.put("authnum", pincode);
			// Unlike the map-based calls, an encryption failure here throws inside the try, so
			// nothing is sent and the empty result is returned.
			object.put("password", PasswordEncryptor.getInstance().encrypt(password));

			// nation_code is put as a number here, where registerByAccount sends it as a string.
			object.put("nation_code",nationCode);
			String signCode = Md5Util.md5(phone
					+ password);
			HttpRequestConfig protocol = createProtocolWithOptions(context.getApplicationContext(),
					object.toString(), true, true, null);

			if(!StringUtil.isEmpty(regSign))
				protocol.getHeaders().put("regsign", regSign);

			result = request(AccountUrl.PLATFORM_ACCOUNT.getUrl()+"?sign="+signCode, AccountUrl.PLATFORM_ACCOUNT.getMethod(),
					new HttpBody(object.toString(), null), protocol);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the request whether it succeeded or threw, and its return value is
		// ignored.
		UserActionManager.getInstance().checkChangeId(context);
		return result;
	}


	/**
	 * Sends a caller-built body string as-is to RAW_REQUEST. A null bodyParams throws on toString
	 * inside the try, and the method returns the empty result.
	 */
	public HttpResult requestWithRawBody(Context mContext,
			String bodyParams) {
		HttpResult result = new HttpResult();
		try {

			String jsonBody = bodyParams.toString();
			HttpRequestConfig protocol = createProtocolWithToken(mContext,
					jsonBody, false);
			result = request(AccountUrl.RAW_REQUEST.getUrl(), AccountUrl.RAW_REQUEST.getMethod(),

					new HttpBody(jsonBody, null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Queries phone binding; the sign key is only put when token is non-empty, otherwise the body
	 * is the empty object "{}".
	 */
	public HttpResult queryPhoneBinding(Context context,String token){
		HttpResult result = new HttpResult();
		try {
			JSONObject json=new JSONObject();
			if(!StringUtil.isEmpty(token)){
				json.put("sign",token.toString());
			}
			HttpRequestConfig protocol = createProtocolWithToken(context, json.toString(), false);

			result = request(AccountUrl.PHONE_BINDING_QUERY.getUrl(), AccountUrl.PHONE_BINDING_QUERY.getMethod(), new HttpBody(json.toString(), null), protocol);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Binds a third-party account to the current user by posting to PLATFORM_ACCOUNT with sign
	 * md5(uid + token). The body differs from buildThirdPartyJson: expires is "11", and there is
	 * no mac_address or changeid.
	 */
	public HttpResult bindThirdParty(Context context,Token token,String rawDataJson){
		int type = token.type;
		String uid = token.uid;
		String uuid = token.token;
		String expires = String.valueOf(11);
		String unionID = token.unionid;
		
		JSONObject jo = null;
		try {
			
			jo = new JSONObject();
			jo.put("platform", Token.getPlatform(type));
			
			if (type == 2 && !StringUtil.isEmpty(unionID))
				jo.put("unionid",	unionID);
			
			jo.put("account",uid);
			
			jo.put("password", PasswordEncryptor.getInstance().encrypt(uuid));
			jo.put("expires", expires);
			// rawData is parsed last and without its own catch, so unparseable raw JSON drops only
			// this key; if encryption throws earlier, password, expires and rawData are all
			// missing.
			jo.put("rawData",new JSONObject(rawDataJson));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String signCode = Md5Util.md5(uid
				+ uuid);
		
		HttpResult result = new HttpResult();
		String body = "";
		try {
			if (jo != null)
				body = jo.toString();
			
			// Sent with the second flag false, where loginByThirdParty passes true; no regsign
			// header is added.
			HttpRequestConfig protocol = createProtocolWithOptions(context,
					body, false, true, null);
			result = request(AccountUrl.PLATFORM_ACCOUNT.getUrl()+"?sign="+signCode, AccountUrl.PLATFORM_ACCOUNT.getMethod(),
					new HttpBody(body, null), protocol);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Looks up an account by phone number on PLATFORM_ACCOUNT, with phonebind false and no sign
	 * parameter.
	 */
	public HttpResult queryAccountByPlatform(Context mContext,String phone){
		HttpResult result = new HttpResult();
		try {
			JSONObject jo = new JSONObject();
			jo.put("platform", "phone");
			jo.put("account", phone);		
			jo.put("phonebind", false);
			HttpRequestConfig protocol = createProtocolWithOptions(mContext, jo.toString(), false, true, null);
			result = request(AccountUrl.PLATFORM_ACCOUNT.getUrl(), AccountUrl.PLATFORM_ACCOUNT.getMethod(), new HttpBody(jo.toString(), null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * @param platformType a Token.type value
	 */
	public HttpResult queryAccountByPlatform(Context mContext,int platformType,String account){
		// The platform name is derived from the Token type code through Token.getPlatform, the
		// same mapping the third-party login uses.
		HttpResult result = new HttpResult();
		try {
			JSONObject jo = new JSONObject();
			jo.put("account", account);
			jo.put("platform",Token.getPlatform(platformType));
			
			HttpRequestConfig protocol = createProtocolWithOptions(mContext, jo.toString(), false, true, null);
			result = request(AccountUrl.PLATFORM_ACCOUNT.getUrl(), AccountUrl.PLATFORM_ACCOUNT.getMethod(), new HttpBody(jo.toString(), null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Asks PLATFORM_ACCOUNT to bind a phone with phonebind true. regSign is handed to
	 * createProtocolWithOptions as its last argument, not set as a header here.
	 */
	public HttpResult bindPhoneNumber(Context context, String phone,int nationCode,String regSign){
		HttpResult result = new HttpResult();
		try {
			String macAddr = DeviceUtil.getMacAddress(context);
			JSONObject object = new JSONObject();
			object.put("platform", "phone");
			object.put("account", phone);
			object.put("mac_address", macAddr);
			object.put("nation_code", nationCode);
			object.put("phonebind", true);

			HttpRequestConfig protocol = createProtocolWithOptions(context.getApplicationContext(), object.toString(), false,true, regSign);

			result = request(AccountUrl.PLATFORM_ACCOUNT.getUrl(), AccountUrl.PLATFORM_ACCOUNT.getMethod(), new HttpBody(object.toString(), null), protocol);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Resets a password by phone on RESET_PASSWORD_BY_PHONE. The number goes under "phone" rather
	 * than "account", and the key is dropped when confirmPassword is empty, so the same call can
	 * submit codes without a new password.
	 */
	public HttpResult resetPasswordByPhone(Activity context, String mobile,int nationCode,String regSign, String mAuthnum,String verifyCode,String confirmPassword) {
		HttpResult result = new HttpResult();
		try {
			String macAddr = DeviceUtil.getMacAddress(context);
			JSONObject object = new JSONObject();
			object.put("platform", "phone");
			object.put("phone", mobile);
			object.put("mac_address", macAddr);
			object.put("nation_code",nationCode);
			object.put("verify", verifyCode);
			object.put("authnum", mAuthnum);
			if(!StringUtil.isEmpty(confirmPassword)){
				object.put("password",PasswordEncryptor.getInstance().encrypt(confirmPassword));
			}
			HttpRequestConfig protocol = createProtocolWithOptions(context.getApplicationContext(), object.toString(), false, true,regSign);
			result = request(AccountUrl.RESET_PASSWORD_BY_PHONE.getUrl(), AccountUrl.RESET_PASSWORD_BY_PHONE.getMethod(), new HttpBody(object.toString(), null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same body as resetPasswordByPhone, but sent to PHONE_TICKET_VERIFY, with an optional ticket
	 * in place of the verify code.
	 */
	public HttpResult verifyPhoneWithTicket(Context context, String mobile,int nationCode,String regSign, String mAuthnum,String ticket,String confirmPassword) {
		HttpResult result = new HttpResult();
		try {
			String macAddr = DeviceUtil.getMacAddress(context);
			JSONObject object = new JSONObject();
			object.put("platform", "phone");
			object.put("phone", mobile);
			object.put("mac_address", macAddr);
			object.put("nation_code",nationCode);
			object.put("authnum", mAuthnum);
			if(!StringUtil.isEmpty(ticket)){
				object.put("ticket", ticket);
			}
			if(!StringUtil.isEmpty(confirmPassword)){
				object.put("password",PasswordEncryptor.getInstance().encrypt(confirmPassword));
			}
			HttpRequestConfig protocol = createProtocolWithOptions(context.getApplicationContext(), object.toString(), false, true,regSign);
			result = request(AccountUrl.PHONE_TICKET_VERIFY.getUrl(), AccountUrl.PHONE_TICKET_VERIFY.getMethod(), new HttpBody(object.toString(), null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Binds a phone with an auth code on PLATFORM_ACCOUNT. needpass and phonebind are always sent;
	 * password is encrypted and sent only when non-empty.
	 */
	public HttpResult bindPhoneWithCode(Context context, String phone, String mAuthnum, String password, int needPass, int nationCode, int type) {
		HttpResult result = new HttpResult();
		try {
			String macAddr = DeviceUtil.getMacAddress(context);
			JSONObject object = new JSONObject();
			object.put("platform", "phone");
			object.put("account", phone);
			object.put("mac_address", macAddr);
			object.put("authnum", mAuthnum);
			object.put("nation_code", nationCode);
			// a negative type is not sent
			if(type > -1){
				object.put("type", type);
			}
			if(!StringUtil.isEmpty(password)){
				object.put("password",PasswordEncryptor.getInstance().encrypt(password));
			}
			object.put("needpass", needPass);
			object.put("phonebind", true);
			HttpRequestConfig protocol = createProtocolWithOptions(context.getApplicationContext(), object.toString(), false, true, null);
			result = request(AccountUrl.PLATFORM_ACCOUNT.getUrl(), AccountUrl.PLATFORM_ACCOUNT.getMethod(), new HttpBody(object.toString(), null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Binds a phone using only a sign of md5(phone), e.g. "13800000000" gives md5("13800000000");
	 * regSign is passed to the config builder.
	 */
	public HttpResult bindPhoneWithSign(Context context, String phone, int nationCode, String regSign) {
		HttpResult result = new HttpResult();
		try {
			String macAddr = DeviceUtil.getMacAddress(context);
			JSONObject object = new JSONObject();
			object.put("platform", "phone");
			object.put("account", phone);
			object.put("mac_address", macAddr);
			object.put("nation_code", nationCode);
			String signCode = Md5Util.md5(phone);
			HttpRequestConfig protocol = createProtocolWithOptions(context.getApplicationContext(), object.toString(), true, true, regSign);
			result = request(AccountUrl.PLATFORM_ACCOUNT.getUrl()+"?sign="+signCode, AccountUrl.PLATFORM_ACCOUNT.getMethod(), new HttpBody(object.toString(), null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Posts to the same ACCOUNT_CODE url as requestAccountCode, but with an auth code and the new
	 * password, which is placed as passed and not encrypted.
	 */
	public HttpResult resetPasswordByAccount(Context context, String mobile, String mAuthnum, String confirmPassword, int nationCode) {
		HttpResult result = new HttpResult();
		try {
			JSONObject object = new JSONObject();
			object.put("account", mobile);
			object.put("nation_code",nationCode);
			object.put("authnum", mAuthnum);
			object.put("password",confirmPassword);
			HttpRequestConfig protocol = createProtocolWithToken(context.getApplicationContext(), object.toString(), false);
			result = request(AccountUrl.ACCOUNT_CODE.getUrl(), AccountUrl.ACCOUNT_CODE.getMethod(), new HttpBody(object.toString(), null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Checks whether an account exists; an empty account leaves the body as "{}".
	 */
	public HttpResult checkAccountExists(Context context,String account) {
		HttpResult result = new HttpResult();
		try {
			JSONObject object = new JSONObject();
			if(!StringUtil.isEmpty(account)){
				object.put("account",account);
			}
			HttpRequestConfig protocol = createProtocolWithToken(context, object.toString(), false);
			result = request(AccountUrl.ACCOUNT_EXISTS.getUrl(), AccountUrl.ACCOUNT_EXISTS.getMethod(), new HttpBody(object.toString(), null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the phone as a MapRequestEntity rather than a JSON body; the config is built with an
	 * empty body string, so it does not include these params.
	 */
	public HttpResult checkPhoneRegistered(Context context, String phone) {
		HttpResult result = new HttpResult();
		try {
			TreeMap<String,String> paramMap = new TreeMap<String,String>();
			if(!StringUtil.isEmpty(phone)){
				paramMap.put("phone",phone);
			}
			HttpRequestConfig protocol = createProtocolWithToken(context, "", false);
			result = request(AccountUrl.PHONE_REGISTERED.getUrl(), AccountUrl.PHONE_REGISTERED.getMethod(), new MapRequestEntity(paramMap), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Submits a captcha-style check: phone plus the guid and code pair, with the same string used
	 * for config and body.
	 */
	public HttpResult verifyCode(Context context,String verifyGuid,String verifyCode,String phone){

		HttpResult result = new HttpResult();
		try {
			JSONObject object = new JSONObject();
			object.put("phone",phone);
			object.put("verify_guid",verifyGuid);
			object.put("verify_code",verifyCode);
			String param=object.toString();
			HttpRequestConfig protocol = createProtocolWithToken(context, param, false);
			result = request(AccountUrl.VERIFY_CODE.getUrl(), AccountUrl.VERIFY_CODE.getMethod(), new HttpBody(param, null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Fetches from CAPTCHA_IMAGE with no body; the parsed response is whatever request returns.
	 */
	public HttpResult fetchCaptchaImage(Context context){
		HttpResult result = new HttpResult();
		try {
			HttpRequestConfig protocol = createProtocolWithToken(context,"",false);
			result = request(AccountUrl.CAPTCHA_IMAGE.getUrl(), AccountUrl.CAPTCHA_IMAGE.getMethod(), null, protocol);
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same bodiless token-config pattern as fetchCaptchaImage, aimed at USER_AGENT.
	 */
	public HttpResult getUserAgent(Context context){

		HttpResult result = new HttpResult();

		try {
			HttpRequestConfig protocol = createProtocolWithToken(context,"",false);
			result = request(AccountUrl.USER_AGENT.getUrl(), AccountUrl.USER_AGENT.getMethod(), null, protocol);
		}catch (Exception e){
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Requests an account code on ACCOUNT_CODE with mac_address and nation_code; regSign goes to
	 * the config builder.
	 */
	public HttpResult requestAccountCode(Context context, String account, int nationCode,String regSign) {
		HttpResult result = new HttpResult();
		try {
			String macAddr = DeviceUtil.getMacAddress(context);
			JSONObject object = new JSONObject();
			object.put("account", account);
			object.put("mac_address", macAddr);
			object.put("nation_code",nationCode);
			HttpRequestConfig protocol = createProtocolWithOptions(context.getApplicationContext(), object.toString(), false,true, regSign);
			result = request(AccountUrl.ACCOUNT_CODE.getUrl(), AccountUrl.ACCOUNT_CODE.getMethod(), new HttpBody(object.toString(),null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public HttpResult fetchAccountStatus(Context context){
		HttpResult result = new HttpResult();
		try {
			HttpRequestConfig protocol = createProtocolWithToken(context,"",false);
			result = request(AccountUrl.ACCOUNT_STATUS.getUrl(), AccountUrl.ACCOUNT_STATUS.getMethod(), null, protocol);
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Posts an arbitrary JSON object to JSON_SUBMIT; a null object is sent as an empty body
	 * instead of "null".
	 */
	public HttpResult submitJson(Context context, JSONObject jsonObject){
		HttpResult result = new HttpResult();
		try {
			String body;
			if (jsonObject == null)
				body = "";
			else
				body = jsonObject.toString();
			HttpRequestConfig protocol = createProtocolWithToken(context, body, false);
			result = request(AccountUrl.JSON_SUBMIT.getUrl(), AccountUrl.JSON_SUBMIT.getMethod(), new HttpBody(body, null), protocol);
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the stored build_v config value as a map parameter, reading it through the inherited
	 * context field rather than the argument.
	 */
	public HttpResult fetchBuildVersionConfig(Context context){
		HttpResult result = new HttpResult();
		try {
			HttpRequestConfig protocol = createProtocolWithToken(context,"",false);
			String agent = ConfigUtil.getString("build_v", this.context);
			// A missing or blank stored value falls back to "0", so build_v is always present.
			if (StringUtil.isBlank(agent))
				agent = "0";

			Map<String,String> configMap = new HashMap<String,String>();
			configMap.put("build_v",agent);
			MapParams mapParams = new MapParams(configMap);
			result = request(AccountUrl.BUILD_VERSION_CONFIG.getUrl(), AccountUrl.BUILD_VERSION_CONFIG.getMethod(), mapParams, protocol);
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Generic bodiless call for any AccountUrl, using context2 from the constructor. It starts
	 * from null, so on an exception callers get null instead of an empty result.
	 */
	public HttpResult requestAccountUrl(AccountUrl accountUrl){
		HttpResult result = null;
		try {
			HttpRequestConfig protocol = createProtocolWithToken(context2,"",false);
			result = request(accountUrl.getUrl(), accountUrl.getMethod(), null, protocol);
		}catch (Exception e){
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Bodiless token-config fetch of SETTINGS.
	 */
	public HttpResult fetchSettings(Context context){
		HttpResult result = new HttpResult();
		try {
			HttpRequestConfig protocol = createProtocolWithToken(context,"",false);
			result = request(AccountUrl.SETTINGS.getUrl(),AccountUrl.SETTINGS.getMethod(),null,protocol);
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param id optional, updates the address with this id when given
	 */
	public HttpResult saveShippingAddress(Context mContext,String id,
			String shipper,String address,String mail,String mobile,
			int province,int city ,int district){
		// Maps arguments to server keys: shipper to recipient, mail to postcode, address to
		// detail, district to area.
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("recipient", shipper);
			jsonBody.put("phone_number", mobile);
			jsonBody.put("postcode", mail);
			jsonBody.put("detail", address);
			jsonBody.put("province", province);
			jsonBody.put("city", city);
			jsonBody.put("area", district);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpResult result = new HttpResult();

		// Config and body both use the JSON built above, even if some puts failed and were
		// skipped.
		try {
			HttpRequestConfig protocol = createProtocolWithToken(mContext, jsonBody.toString(), false);
			String url = AccountUrl.ADDRESS_SAVE.getUrl();

			// A non-empty id switches the url to ADDRESS_UPDATE with the id appended, e.g. id "42"
			// gives ADDRESS_UPDATE url + "/42". The method stays ADDRESS_SAVE's in both cases.
			if (!StringUtil.isEmpty(id))
				url = AccountUrl.ADDRESS_UPDATE.getUrl() + "/" + id;

			result = request(url, AccountUrl.ADDRESS_SAVE.getMethod(), new HttpBody(jsonBody.toString(), null), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public HttpResult fetchCityInfo(Context mContext,int cityId){
		HttpResult result = new HttpResult();
		try {
			// cityId is sent as a string map entry, and the same map is serialized to JSON for the
			// config.
			TreeMap<String,String> entityMap = new TreeMap<String,String>();
			entityMap.put("cityid",StringUtil.valueOf(cityId));
			HttpRequestConfig protocol = createProtocolWithToken(mContext, JsonUtil.toJsonString(entityMap), false);

			result = request(AccountUrl.CITY_INFO.getUrl(),AccountUrl.CITY_INFO.getMethod(),new MapRequestEntity(entityMap),protocol);
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads a page of messages. page goes under "timestamp" and is dropped when empty, and type is
	 * "1" when unreadOr is true, otherwise "0".
	 */
	public HttpResult fetchLoadMessages(Context mContext,String direction,String page,boolean unreadOr){
		HttpResult result = new HttpResult();
		try {
			TreeMap<String,String> entityMap = new TreeMap<String,String>();
			if(!StringUtil.isEmpty(direction)){
				entityMap.put("load_direction",direction);
			}
			if(!StringUtil.isEmpty(page)){
				entityMap.put("timestamp",page);
			}
			entityMap.put("type",unreadOr?"1":"0");

			HttpRequestConfig protocol = createProtocolWithToken(mContext, JsonUtil.toJsonString(entityMap), false);

			result = request(AccountUrl.MESSAGES.getUrl(),AccountUrl.MESSAGES.getMethod(),new MapRequestEntity(entityMap),protocol);
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends feedback. contact is sent under "qq", category becomes a string tag_id, e.g. 5 gives
	 * "5", and type goes both into the body and into the url.
	 */
	public HttpResult submitFeedback(Context mContext,String content,String contact,String phoneNumber,int category,int type,List<String> imageLinks){
		JSONArray pics = null;
		HttpResult httpResult=new HttpResult();
		// If converting the image links throws, pics stays null and the image key is left out; an
		// empty array is left out too.
		try {
			pics = JsonArrayUtil.toJsonArray(imageLinks);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONObject entityMap = new JSONObject();
			entityMap.put("qq", contact);
			entityMap.put("content", content);
			entityMap.put("telephone", phoneNumber);
			entityMap.put("tag_id", category+"");
			entityMap.put("type"  , type);
			if(pics != null && pics.length() > 0)
				entityMap.put("image", pics);

			// A non-empty recordUrl stored in AccountPreferences is sent as a one-element file_url
			// array.
			String recordUrl= AccountPreferences.getInstance(mContext).getString("recordUrl","");
			if(!TextUtils.isEmpty(recordUrl)) {
				String[] arrUrl={recordUrl};
				entityMap.put("file_url",new JSONArray(Arrays.asList(arrUrl)));
			}
			HttpRequestConfig protocol = createProtocolWithToken(mContext,entityMap.toString(), false);
			// The Content-Type header is overwritten after the config is built, while the body is
			// still the JSON string.
			protocol.getHeaders().put("Content-Type", "application/x-www-form-urlencoded");


			// Yields FEEDBACK url + "/?type=" + type, e.g. type 2 gives ".../?type=2".
			String url=AccountUrl.FEEDBACK.getUrl()+"/?type="+type+"";

			HttpBody httpbody=new HttpBody(entityMap.toString(),null);
			httpResult = request(url, AccountUrl.FEEDBACK.getMethod(), httpbody, protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpResult;

	}

	/**
	 * Conditional GET-style fetch of any url. If-None-Match is set only for a non-empty etag, and
	 * signing is turned off both on the params and through the last false argument.
	 */
	public HttpResult fetchWithEtag(Context context,String requestUrl,String etag){
		HttpResult result = new HttpResult();
		try{
			HttpRequestConfig protocol = createProtocolWithToken(context,"",false);
			MapParams mParams = new MapParams(null);
			mParams.setSignRequired(false);
			if(!StringUtil.isEmpty(etag)){
				protocol.getHeaders().put("If-None-Match",etag);
			}
			// Method code 4 is passed straight through to the inherited requestWithSignFlag.
			result = requestWithSignFlag(requestUrl,4, mParams, protocol,false);
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches any url with method code 0, no body and a token config.
	 */
	public HttpResult fetchPlainUrl(Context mContext,String url){
		HttpResult result = new HttpResult();
		try {
			HttpRequestConfig protocol = createProtocolWithToken(mContext, "", false);
			result = request(url, 0, null, protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Same call as appendCommonParams with no openudid, so the request carries an empty parameter
	 * map.
	 */
	public HttpResult<LgDataWrapper> fetchLgData(){
		return appendCommonParams(null);
	}

	/**
	 * Requests OPENUDID_DATA and parses the reply into LgDataWrapper. The openudid key is added
	 * only when the argument is non-empty, and the method returns null if the call throws.
	 */
	public HttpResult<LgDataWrapper> appendCommonParams(String openduid){
		HttpResult<LgDataWrapper> dataurl=null;
		HashMap<String,String> paramMap=new HashMap<String,String>();
		if (!StringUtil.isEmpty(openduid)){
			paramMap.put("openudid",openduid);
		}

		try{
			dataurl=requestWithinParseJson(new HttpRequest(),
					AccountUrl.OPENUDID_DATA.getUrl(),
					AccountUrl.OPENUDID_DATA.getMethod(),new MapParams(paramMap),
					LgDataWrapper.class);
		}catch (Exception e){
			e.printStackTrace();

		}
		return dataurl;

	}

	/**
	 * Sends is_protect as a JSON boolean to PROTECT_STATUS through a new HttpRequest, parsing into
	 * LgDataWrapper and returning null on failure.
	 */
	public HttpResult<LgDataWrapper> updateProtectStatus(boolean isProtect){
		HttpResult<LgDataWrapper> dataurl=null;
		try{

			JSONObject jsonObj=new JSONObject();
			jsonObj.put("is_protect",isProtect);

			dataurl=requestWithinParseJson(new HttpRequest(),
					AccountUrl.PROTECT_STATUS.getUrl(),
					AccountUrl.PROTECT_STATUS.getMethod(),
					new HttpBody(jsonObj.toString(),null),
					LgDataWrapper.class);

		}catch (Exception e){
			e.printStackTrace();

		}
		return dataurl;

	}



	/**
	 * Same shape as appendCommonParams, but aimed at PLAIN_URL_DATA.
	 */
	public HttpResult<LgDataWrapper> fetchPlainUrlData(String openudid){
		HttpResult<LgDataWrapper> dataurl=null;
		HashMap<String,String> dataMap=new HashMap<String,String>();
		if (!StringUtil.isEmpty(openudid)){
			dataMap.put("openudid",openudid);
		}

		try{
			dataurl=requestWithinParseJson(new HttpRequest(),
					AccountUrl.PLAIN_URL_DATA.getUrl(),
					AccountUrl.PLAIN_URL_DATA.getMethod(),
					new MapParams(dataMap),
					LgDataWrapper.class);
		}catch (Exception e){
			e.printStackTrace();
		}

		return dataurl;
	}

	/**
	 * Uses the context-free createProtocol and sends sign as a one-entry map body through
	 * HttpBody's map constructor.
	 */
	public HttpResult requestSignedQuery(Context mContext, String sign){
		HttpResult result = new HttpResult();

		try {
			HttpRequestConfig protocol =createProtocol();
			Map<String,String> params = new HashMap<String,String>();
			params.put("sign", sign);

			result = request(AccountUrl.SIGNED_QUERY.getUrl(),
					AccountUrl.SIGNED_QUERY.getMethod(),
					new HttpBody(params), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same context-free pattern as requestSignedQuery, but with an empty parameter map.
	 */
	public HttpResult fetchSignedConfig(Context context){

		HttpResult result = new HttpResult();
		try {
			HttpRequestConfig protocol =createProtocol();
			Map<String,String> params = new HashMap<String,String>();

			result = request(AccountUrl.SIGNED_CONFIG.getUrl(),
					AccountUrl.SIGNED_CONFIG.getMethod(),
					new HttpBody(params), protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
