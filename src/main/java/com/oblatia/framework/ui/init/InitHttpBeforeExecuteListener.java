/*
 * RequesterManager interceptor that initMountainInterceptors registers. It first lets
 * CommonHeaderInterceptor process the request object, then returns whatever
 * V2HttpInterceptorManager.intercept produces for that same request.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.ui.http.V2HttpInterceptorManager;
import com.oblatia.framework.ui.http.CommonHeaderInterceptor;
import com.oblatia.sdk.common.http.mountain.HttpRequest;

class InitHttpBeforeExecuteListener extends CommonHeaderInterceptor {
	final FrameworkInit host;

	InitHttpBeforeExecuteListener(FrameworkInit host) {
		this.host = host;
	}

	@Override
	public HttpRequest beforeExecute(HttpRequest request) {
		super.beforeExecute(request);
		return V2HttpInterceptorManager.getInstance().intercept(request);
	}
}
