/*
 * Supplies the common-parameter map for requests, created lazily on the first generate call with
 * the implementation chosen by mapType. The same instance is then returned on every later call.
 */
package com.oblatia.framework.requester;

import com.oblatia.sdk.common.http.HttpBizProtocol;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 默认的{@link HttpBizProtocol}实现，按mapType生成公共参数{@link Map}:
 * 0为HashMap，1为LinkedHashMap，2为TreeMap，其他值为HashMap.
 */
public class DefaultBizProtocol implements HttpBizProtocol {
	private int mapType;
	private Map<String, String> params;

	public DefaultBizProtocol() {
	}

	public DefaultBizProtocol(int mapType) {
		this.mapType = mapType;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	@Override
	public Map<String, String> generate() {
		// Because the map is cached here, calling setMapType after the first generate does not
		// change the map that is returned.
		if (params == null) {
			switch (mapType) {
				case 0 :
					params = new HashMap<String, String>();
					break;
				case 1 :
					params = new LinkedHashMap<String, String>();
					break;
				case 2 :
					params = new TreeMap<String, String>();
					break;
				default :
					params = new HashMap<String, String>();
			}
		}
		return params;
	}

}
