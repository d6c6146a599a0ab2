/*
 * AspectJ around-closure: it stores the captured call state and, on run, passes that state to
 * NetworkUtils.telephonyAroundBody0, returning its int result as an Object.
 */
package com.oblatia.sdk.core;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * TelephonyAroundClosure0 - Aspect的around执行闭包实现类
 * 
 * state：AspectJ收集的调用参数
 * 
 */
public class TelephonyAroundClosure0 extends AroundClosure {

	public TelephonyAroundClosure0(Object[] args) {
		super(args);
	}
	
    @Override
    public Object run(Object[] args) {
        // The run argument is ignored, and state must hold TelephonyManager then JoinPoint, or the
        // casts throw.
        Object[] state = (Object[]) this.state;
        // 根据AspectJ状态参数执行，基本类型结果装箱返回
        return Conversions.intObject(NetworkUtils.telephonyAroundBody0((TelephonyManager) state[0], (JoinPoint) state[1]));
    }
	
}
