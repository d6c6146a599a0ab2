/*
 * Builds ServiceMethod objects for proxied calls and wraps them into RequestCall instances. It
 * holds the configured IAPI list, caller factories consulted in order with the first match
 * winning, and per-API bound values copied onto each new ServiceMethod.
 */
package com.oblatia.framework.requester;

import com.oblatia.framework.requester.http.RequestCaller;
import com.oblatia.framework.requester.util.Preconditions;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.IAPI;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建{@link ServiceMethod}
 */
public class ServiceMethodFactory {
	private final Requester requester;
	private final List<RequestCaller.Factory> callerFactories;
	private final IAPI[] apis;
	private final Map<Method, ServiceMethod> serviceMethodCache = new LinkedHashMap<>();
	/**
	 * Raw map keyed by IAPI, so lookups depend on IAPI equality; binding a second value to the
	 * same API replaces the first.
	 */
	private final HashMap apiValues = new HashMap();

	ServiceMethodFactory(Requester requester, IAPI[] apis, List<RequestCaller.Factory> callerFactories) {
		this.requester = requester;
		this.callerFactories = callerFactories;
		this.apis = apis;
	}

	public RequestCaller<?> getCaller(Type returnType, Annotation[] annotations) {
		return findCaller(returnType, annotations);
	}

	/**
	 * 获取{@link RequestCaller}
	 * 
	 * @param type 方法的返回值
	 * @param annotations 方法的所有注解
	 */
	public RequestCaller<?> findCaller(Type type, Annotation[] annotations) {
		Preconditions.checkNotNull(type, "returnType is null");
		Preconditions.checkNotNull(annotations, "annotations is null");
		RequestCaller<?> caller;
		// Factories are tried in list order and the first non-null caller is returned; if none
		// returns one, an IllegalArgumentException follows.
		for (int i = 0, count = callerFactories.size(); i < count; i++) {
			RequestCaller.Factory factory = callerFactories.get(i);
			caller = factory.createCaller(type, annotations, requester);
			if (caller != null) {
				return caller;
			}
		}

		throw new IllegalArgumentException("get caller fail");
	}

	public IAPI findApi(String name) {
		// Returns the first API whose matches accepts the name, or null when none does.
		for (IAPI item : apis) {
			if (item.matches(name)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 核心方法，根据配置构造生成{@link ServiceMethod}.
	 * 
	 * @param method 代理方法
	 * @param args 是业务接口方法的方法参数
	 */
	ServiceMethod buildServiceMethod(Method method, Object... args) {
		// The lock is on the class object, so builds are serialized across all factory instances.
		// A fresh ServiceMethod is built per call, so the arguments set on it belong to that call
		// alone.
		synchronized (ServiceMethodFactory.class) {
			ServiceMethod.ServiceMethodBuilder builder = new ServiceMethod.ServiceMethodBuilder(requester, method);
			ServiceMethod result = builder.build();
			Object apiValue = apiValues.get(result.api);
			// Only a non-null bound value is applied; otherwise the ServiceMethod keeps whatever
			// value it was built with.
			if (apiValue != null) {
				result.setApiValue(apiValue);
			}
			result.setArguments(args);
			return result;
		}
	}

	public RequestCall newCall(ServiceMethod serviceMethod, HttpBizProtocol protocol) {
		// When the method declares a map type, the caller-supplied protocol is ignored and a new
		// DefaultBizProtocol with that type is used instead.
		if (serviceMethod.useMapType) {
			return new RequestCall(serviceMethod, new DefaultBizProtocol(serviceMethod.mapType));
		}
		return new RequestCall(serviceMethod, protocol);
	}

	public <T> void putApiValue(IAPI api, T value) {
		apiValues.put(api, value);
	}
}
