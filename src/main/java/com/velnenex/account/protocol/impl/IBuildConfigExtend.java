package com.velnenex.account.protocol.impl;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Summer protocol interface; calls are routed by the key "GetBuildConfig" to the class annotated
 * @Protocol("GetBuildConfig").
 */
@ProtocolShadow("GetBuildConfig")
public interface IBuildConfigExtend {
    java.lang.String getFlavor();
    java.lang.String getBuildType();
}
