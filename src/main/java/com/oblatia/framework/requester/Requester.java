/*
 * Entry point that turns a business interface into a dynamic proxy whose calls go through
 * ApiInvocationHandler and this instance's ServiceMethodFactory. RequesterBuilder supplies the API
 * list and registers only the default caller factory. ApiValueBinder stores a value for an IAPI in
 * that factory, and the value is later copied onto each ServiceMethod built for that API.
 */
package com.oblatia.framework.requester;

import com.oblatia.framework.requester.http.RequestCaller;
import com.oblatia.framework.requester.util.Preconditions;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.IAPI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 代理的入口，{@link #create(Class, HttpBizProtocol)}用于根据传入的业务接口来创建业务方法的代理对象
 */
public final class Requester {
	final ServiceMethodFactory methodFactory;

	Requester(IAPI[] apis, List<RequestCaller.Factory> callerFactories) {
		methodFactory = new ServiceMethodFactory(this, apis, callerFactories);
	}

	ServiceMethodFactory getMethodFactory() {
		return methodFactory;
	}

	private <T> void bindApiValue(IAPI api, T value) {
		methodFactory.putApiValue(api, value);
	}

	/**
	 * 根据业务接口创建动态代理对象
	 * 
	 * @param service 业务接口
	 * @param protocol 通用头部和参数生成逻辑实现
	 */
	public <T> T create(Class<T> service, HttpBizProtocol protocol) {
		Preconditions.checkNotNull(service);
		// The proxy class comes from the interface's own class loader. The given protocol serves
		// every call on this proxy, except for methods that declare a map type.
		return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
				new ApiInvocationHandler(this, protocol));
	}

	public static final class RequesterBuilder {
		private IAPI[] apis;

		public RequesterBuilder setApis(IAPI[] apis) {
			this.apis = apis;
			return this;
		}

		RequestCaller.Factory defaultCallerFactory() {
			return DefaultCallerFactory.INSTANCE;
		}

		/**
		 * The caller factory list always starts with only the default factory; apis stays null if
		 * setApis was never called.
		 */
		public Requester build() {
			List<RequestCaller.Factory> callerFactories = new ArrayList<>();
			callerFactories.add(defaultCallerFactory());
			return new Requester(apis, callerFactories);
		}
	}

	public static final class ApiValueBinder<T> {
		private T value;
		private IAPI api;

		private ApiValueBinder(T value) {
			this.value = value;
		}

		public static <R> ApiValueBinder of(R pValue) {
			return new ApiValueBinder(pValue);
		}

		public ApiValueBinder setApi(IAPI api) {
			this.api = api;
			return this;
		}

		/**
		 * setApi must come first; otherwise the value is stored under a null key.
		 */
		public void applyTo(Requester requester) {
			requester.bindApiValue(api, value);
		}

	}
}
