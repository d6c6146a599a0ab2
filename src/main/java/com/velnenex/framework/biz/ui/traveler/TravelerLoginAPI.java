/*
 * Describes the union login endpoint: getUrl joins the host found in HostConfig.hostMap under
 * hostKey with the path, and getMethod returns the stored method code.
 */
package com.velnenex.framework.biz.ui.traveler;

import com.oblatia.framework.http.host.HostConfig;

public enum TravelerLoginAPI {
	/**用户登录*/
	LOGIN_APP("", "/unionLogin", 1);

	private String path;// url
	private String hostKey;// 域名key
	private int method;

	TravelerLoginAPI(String hostKey, String path, int method) {
		this.hostKey = hostKey;
		this.path = path;
		this.method = method;
	}



	public int getMethod() {
		return method;
	}



	public String getUrl() {
		return HostConfig.hostMap.get(hostKey) + path;
	}
    
}
