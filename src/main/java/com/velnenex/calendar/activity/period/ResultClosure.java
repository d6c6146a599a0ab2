package com.velnenex.calendar.activity.period;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs callSystemService for the around advice; state holds two activity references, the service
 * name and the join point.
 */
public class ResultClosure extends AroundClosure
{
	public ResultClosure(Object[] args){super(args);}
	public Object run(Object[] args){
final Object[] state = this.state;
return MenstrualAnalysisOneActivity.callSystemService((MenstrualAnalysisOneActivity)state[0], (MenstrualAnalysisOneActivity)state[1], (String)state[2], (JoinPoint)state[3]);
}}
