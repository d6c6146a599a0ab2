/*
 * Packs one IMEI lookup as an AroundClosure for AspectjUtil.handleGlobalGetDeviceInfo. run ignores
 * its own args and reads state slots 0 to 3 in the order AspectJFix.aroundGetOriginalImei packed
 * them: aspect, context, info kind, join point. It then delegates to AspectJFix.deviceInfoForImei.
 */
package com.velnenex.menstrualcycle.ui.aspectj;

import android.content.Context;

import com.oblatia.sdk.core.UniqueIdUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImeiClosure extends AroundClosure {
    public ImeiClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AspectJFix aspect = (AspectJFix) state[0];
        Context context = (Context) state[1];
        UniqueIdUtils.DEVICES_INFO info = (UniqueIdUtils.DEVICES_INFO) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        return AspectJFix.deviceInfoForImei(aspect, context, info, joinPoint);
    }
}
