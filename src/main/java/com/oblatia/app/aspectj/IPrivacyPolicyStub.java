package com.oblatia.app.aspectj;

/**
 * Summer protocol (key "PrivacyPolicyStub"): whether the user has agreed to the privacy dialog of
 * the first start. Served by com.velnenex.menstrualcycle.protocol.PrivacyPolicyStub through the
 * dispatcher com.oblatia.framework.summer.data.method.PrivacyPolicyStub.
 */
public interface IPrivacyPolicyStub {
    boolean isAcceptFirstStartApp();
}
