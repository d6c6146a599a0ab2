/*
 * Dispatches calls made on a dynamic proxy of a business interface: methods declared by Object run
 * on this handler, and every other method becomes a ServiceMethod, then a RequestCall bound to the
 * protocol, adapted by that method's caller.
 */
package com.oblatia.framework.requester;

import com.oblatia.sdk.common.http.HttpBizProtocol;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * API的方法代理类.主要逻辑为: <br>
 * (1)代理的方法为{@link Object}所声明的方法,由本处理器直接进行执行<br>
 * (2)代理方法非{@link Object}所声明,委托给{@link ServiceMethodFactory#buildServiceMethod(Method, Object...)}构造,
 * 并通过{@link RequestCall}进行请求调用<br>
 */
class ApiInvocationHandler implements InvocationHandler {
	final Requester requester;
	final HttpBizProtocol protocol;

	ApiInvocationHandler(Requester requester, HttpBizProtocol protocol) {
		this.requester = requester;
		this.protocol = protocol;
	}

	@Override public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			// The call goes to the handler, not the proxy, so equals, hashCode and toString do not
			// re-enter invoke.
			return method.invoke(this, args);
		}
		ServiceMethod serviceMethod = requester.getMethodFactory().buildServiceMethod(method, args);
		RequestCall call = requester.getMethodFactory().newCall(serviceMethod, protocol);
		return serviceMethod.caller.adapt(call);
	}
}
