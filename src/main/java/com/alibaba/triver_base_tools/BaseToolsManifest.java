/*
 * Supplies a manifest whose only registration is the ITriverToolsProxy interface, backed by
 * BaseTriverToolsProxyImpl and created lazily through a getter. Every other hook returns either a
 * fresh empty list or null, so the manifest adds no extensions, bridges, access control, updater
 * rules, embed views, DSLs, service beans or remote controller.
 */
package com.alibaba.triver_base_tools;

import android.support.annotation.Nullable;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseToolsManifest implements RVManifest, Serializable {

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        // Each call builds a new empty list, so no list is shared between calls.
        List<ExtensionMetaInfo> ret = new ArrayList<>();
        return ret;
    }

    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        List<BridgeExtensionManifest> ret = new ArrayList<>();
        return ret;
    }

    @Override
    @Nullable
    public AccessController getAccessController() {
        return null;
    }

    @Override
    public List<AppUpdaterFactory.Rule> getAppUpdaterRules() {
        // Returns null rather than an empty list, unlike getExtensions and getBridgeExtensions, so
        // callers must handle both forms.
        return null;
    }

    @Override
    @Nullable
    public Map<String, EmbedViewMetaInfo> getEmbedViews() {
        return null;
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        return null;
    }

    @Override
    public List<IProxyManifest> getProxies() {
        List<IProxyManifest> list = new ArrayList<>();

        // The implementation is not built here; the LazyGetter defers construction until its get()
        // is invoked.
        list.add(new RVManifest.LazyProxyManifest(ITriverToolsProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                // Each get() call constructs a new BaseTriverToolsProxyImpl, so any caching has to
                // happen outside this getter.
                return createProxy();
            }

            public ITriverToolsProxy createProxy() {
                return new BaseTriverToolsProxyImpl();
            }
        }));
        return list;
    }

    @Override
    public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        return null;
    }

    @Override
    @Nullable
    public RemoteController getRemoteController() {
        return null;
    }

}
