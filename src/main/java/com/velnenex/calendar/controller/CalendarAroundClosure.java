/*
 * AspectJ around-closure that carries out an intercepted getSystemService call, looking up the
 * service name in state[2] on the Context in state[1]; run ignores its own argument.
 */
package com.velnenex.calendar.controller;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CalendarAroundClosure extends AroundClosure {

	public CalendarAroundClosure(Object[] args){super(args);}

	@Override
	public Object run(Object[] largs) {
		Object[] args = this.state;
		Object target = (Object) args[0];
		Context context = (Context) args[1];
		String name = (String) args[2];
		JoinPoint joinPoint = (JoinPoint) args[3];
		return context.getSystemService(name);
	}
}
