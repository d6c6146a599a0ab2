/*
 * Closure that carries the listener, sensor event and join point into the around advice; running
 * it hands them to ShakeSensorListener.handleSensorEvent and returns null.
 */
package com.velnenex.calendar.activity.period;

import android.hardware.SensorEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensorChangedClosure extends AroundClosure
{
	public SensorChangedClosure(Object[] args){super(args);}
	public Object run(Object[] args){
final Object[] state = this.state;
ShakeSensorListener.handleSensorEvent((ShakeSensorListener)state[0], (SensorEvent)state[1], (JoinPoint)state[2]);
return null;
}}
