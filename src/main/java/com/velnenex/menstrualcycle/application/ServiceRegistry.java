/*
 * Gives ServiceStubRegistry a fixed map from service interfaces to implementation class names
 * written as strings.
 */
package com.velnenex.menstrualcycle.application;

import com.oblatia.app.common.service.LocalUtilProtocol;
import com.oblatia.app.common.service.ServiceStubRegistry;
import com.oblatia.app.common.service.SocialProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 业务调用注册实现方法
 */
public class ServiceRegistry {

    /**
     * Called from McApplicationInit.registerServices before PlatformConfig.getLocalUtil is used.
     */
    public static void register(){
        ServiceStubRegistry.init(new ServiceClassMap());
    }

    private static class ServiceClassMap extends ServiceStubRegistry.ClassMapProvider {

        /**
         * Filled once in the constructor; every getClassMap call returns this same map instance.
         */
        Map<Class<?>, String> serviceMap = new HashMap();

        public ServiceClassMap() {
            serviceMap.put(LocalUtilProtocol.class, "com.oblatia.app.common.util.LocalUtilSaver");
            serviceMap.put(SocialProtocol.class, "com.oblatia.framework.share.SocialService");
        }

        @Override
        public Map<Class<?>, String> getClassMap() {
            return serviceMap;
        }

    }

}
