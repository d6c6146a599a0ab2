/*
 * Collects headers, query parameters and body fields for one request and turns them into a
 * FormRequestBody. In string mode each field is stringified into formParams; otherwise it goes
 * into a JSON object. build picks the body by priority: an explicit body object, then JSON fields,
 * then form fields, and finally the plain params map.
 */
package com.oblatia.framework.requester;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.JsonRequestBody;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class RequestBuilder {
	/**
	 * Created even in string mode, where it stays empty because the field setters then write to
	 * formParams instead.
	 */
	JSONObject jsonBody = new JSONObject();
	Object body = null;
	Map<String, String> headers;
	/**
	 * Allocated only when stringMode is true and null otherwise; every reader checks stringMode
	 * before touching it.
	 */
	Map<String, String> formParams;
	Map<String, String> params;
	boolean stringMode;
	int headerMapType;
	int paramMapType;

	RequestBuilder(int headerMapType, int paramMapType, boolean stringMode) {
		this.stringMode = stringMode;
		this.headerMapType = headerMapType;
		this.paramMapType = paramMapType;
		initMaps(headerMapType, paramMapType, stringMode);
	}

	/**
	 * Map codes: 0 gives HashMap, 1 gives LinkedHashMap (insertion order), 2 gives TreeMap (sorted
	 * by key), and any other value falls back to HashMap; for example paramMapType 2 yields params
	 * sorted by key.
	 */
	private void initMaps(int headerMapType, int paramMapType, boolean stringMode) {
		switch (paramMapType) {
			case 0 :
				if (stringMode) {
					formParams = new HashMap();
				}
				params = new HashMap();
				break;

			case 1 :
				if (stringMode) {
					formParams = new LinkedHashMap();
				}
				params = new LinkedHashMap();
				break;

			case 2 :
				if (stringMode) {
					formParams = new TreeMap();
				}
				params = new TreeMap();
				break;

			default :
				if (stringMode) {
					formParams = new HashMap();
				}
				params = new HashMap();
				break;
		}

		switch (headerMapType) {
			case 0 :
				headers = new HashMap();
				break;

			case 1 :
				headers = new LinkedHashMap();
				break;

			case 2 :
				headers = new TreeMap();
				break;

			default :
				headers = new HashMap();
				break;
		}

	}

	/**
	 * The type argument is not used; the value is stored as given, replacing any earlier value
	 * under the same key.
	 */
	private void putJson(String key, Object object, Type type) throws Exception {
		jsonBody.put(key, object);
	}

	public void putField(String key, Object object, Type classType) throws Exception {
		if (stringMode) {
			// String.valueOf turns a null value into the text "null" rather than omitting the
			// field.
			formParams.put(key, String.valueOf(object));
		} else {
			putJson(key, object, classType);
		}
	}

	public void addField(String key, Object object, Type classType) throws Exception {
		if (stringMode) {
			formParams.put(key, String.valueOf(object));
		} else {
			putJson(key, object, classType);

		}
	}

	public void putHeader(String key, String object) throws Exception {
		headers.put(key, object);

	}

	/**
	 * If setBody was called, its object wins and any JSON fields are dropped. JSON bodies carry
	 * params alongside, but the formParams branch passes only formParams, so params are left out
	 * of that body.
	 */
	public FormRequestBody build() {
		if (body != null) {
			return new JsonRequestBody(JSON.toJSONString(body), params);
		} else if (jsonBody.size() > 0) {
			return new JsonRequestBody(jsonBody.toString(), params);
		} else if (stringMode && formParams.size() > 0) {
			return new FormRequestBody(formParams);
		}

		return new FormRequestBody(params);

	}

	public void putStringParam(String key, String value) {
		params.put(key, value);

	}

	public void setBody(Object object, Type classType) throws Exception {
		this.body = object;

	}

	public void putObject(String key, Object object, Type classType) throws Exception {
		if (stringMode) {
			formParams.put(key, String.valueOf(object));
		} else {
			putJson(key, object, classType);
		}
	}

	/**
	 * Returns the live map, so changes made by the caller show up in this builder.
	 */
	public Map<String, String> getHeaders() {
		return headers;
	}

}
