/*
 * AspectJ around-closure: it stores the captured call state and, on run, passes that state to
 * NetworkUtils.contextAroundBody1.
 */
package com.oblatia.sdk.core;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * ContextAroundClosure1 - Aspect的around执行闭包实现类
 * 
 * state：AspectJ收集的调用参数
 * 
 */
public class ContextAroundClosure1 extends AroundClosure {

	public ContextAroundClosure1(Object[] args) {
		super(args);
	}
	
    @Override
    public Object run(Object[] args) {
        // The run argument is ignored, and state must hold Context, String and JoinPoint in that
        // order, or the casts throw.
        Object[] state = (Object[]) this.state;
        // 根据AspectJ状态参数执行
        return NetworkUtils.contextAroundBody1((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
	
}
