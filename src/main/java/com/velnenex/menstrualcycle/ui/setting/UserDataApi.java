/*
 * Builds the profile HTTP calls on top of HttpManager: a PUT to ME_PUT with a JSON body of the
 * four profile fields, and a GET to ME_GET with no parameters.
 */
package com.velnenex.menstrualcycle.ui.setting;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.period.base.api.ApiEndpoint;
import com.velnenex.period.base.http.HttpManager;

import org.json.JSONObject;

/**
 * 用户数据api
 */
public class UserDataApi extends HttpManager {

	/**
	 * 提交用户数据
	 * @param birthday   生日
	 * @param periodday  经期天数
	 * @param cycleday   周期天数
	 * @param zone       昵称
	 * @return
	 */
	public HttpResult postUserData(String birthday,String periodday,String cycleday,String zone) {
		// Stays null when building the JSON or sending the request throws, so callers get null
		// rather than an exception.
		HttpResult result = null;
		try {
			JSONObject obj = new JSONObject();
			// These keys match the ones pullUserData reads from the GET response, so a value that
			// is posted comes back under the same name.
			obj.put("birthday", birthday);
			obj.put("duration_of_menstruation", periodday);
			obj.put("menstrual_cycle", cycleday);
			obj.put("screen_name", zone);
            result = requestEndpointWithJson(ApiEndpoint.ME_PUT, obj, null);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 请求用户数据
	 * @return
	 */
	public HttpResult requestUserData() {
		return requestEndpoint(
				ApiEndpoint.ME_GET, null);
	}
}
