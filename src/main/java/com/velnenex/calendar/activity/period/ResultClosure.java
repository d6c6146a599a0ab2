/*
 * Closure that returns the system service named by state slot 2, looked up on the Context in slot
 * 1.
 */
package com.velnenex.calendar.activity.period;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResultClosure extends AroundClosure
{
	public ResultClosure(Object[] args){super(args);}
	public Object run(Object[] args){
final Object[] state = this.state;
return ((android.content.Context)state[1]).getSystemService((String)state[2]);
}}
