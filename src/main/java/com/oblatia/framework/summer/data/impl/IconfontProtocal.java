/*
 * Implements the calendar icon-font calls by passing each one to whatever
 * ProtocolInterpreter.getDefault() returns for the IconfontCalendar method name. Each method
 * fetches that target again, hands it the method name, a fixed int and the caller's arguments in
 * parameter order, and casts any result back to the declared type. The class declares no fields,
 * so nothing carries over between calls and they may come in any order.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Forwards each call by name to the method object registered under
 * "com.oblatia.framework.summer.data.method.IconfontCalendar". If that lookup gives null, every
 * method here only logs an error and then returns null or does nothing. A caller therefore cannot
 * tell a missing implementation from a real null result.
 */
public  class  IconfontProtocal extends BaseImpl     implements com.velnenex.calendar.procotol.IconfontProtocal
{  
	/**
	 * This is the fullest overload: colors, size, text and textSize all go to invoke after the
	 * name and the int. The four getIconfont overloads share one name and differ only in the int
	 * and in how many arguments follow it.
	 */
	@Override  
    public Drawable getIconfont(ColorStateList colors, float size, String text,int textSize)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IconfontCalendar");  
		// instanceof is false for null, so this one test lets the branch run only when a method
		// was found. The lookup runs on every call and is not cached, so each call sees whatever
		// getImplMethod returns at that moment.
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The cast throws ClassCastException if invoke returns something that is not a
			// Drawable. A null from invoke passes the cast and is returned unchanged.
			return (Drawable) method.invoke("getIconfont",144551464,colors,size,text,textSize);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.IconfontProtocal implements !!!!!!!!!!");
       }  
       return null;  
    }  
	@Override  
    public Drawable getIconfont(ColorStateList colors, float size, String text)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IconfontCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			return (Drawable) method.invoke("getIconfont",1868345181,colors,size,text);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.IconfontProtocal implements !!!!!!!!!!");
       }  
       return null;  
    }  
	@Override  
    public Drawable getIconfont(ColorStateList colors, String text)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IconfontCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			return (Drawable) method.invoke("getIconfont",501324309,colors,text);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.IconfontProtocal implements !!!!!!!!!!");
       }  
       return null;  
    }  
	@Override  
    public Drawable getIconfont(String text)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IconfontCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			return (Drawable) method.invoke("getIconfont",-76103541,text);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.IconfontProtocal implements !!!!!!!!!!");
       }  
       return null;  
    }  
	@Override  
    public void setIconfont(TextView tv, int value)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IconfontCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// invokeNoResult is used because setIconfont has no return value. tv and value are
			// passed on unchanged, and this class never touches the TextView itself.
			method.invokeNoResult("setIconfont",-186712978,tv,value);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.IconfontProtocal implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void setIconfontByString(TextView tv)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IconfontCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// Only the TextView is passed, so this class supplies no value of its own for the
			// target to use.
			method.invokeNoResult("setIconfontByString",2133052939,tv);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.IconfontProtocal implements !!!!!!!!!!");
       }  
    }  
	@Override  
	public String getValue()   
	{  
		// This string is the same text as the last segment of the name passed to getImplMethod in
		// each forwarding method above.
		return "IconfontCalendar";  
	}  
	  
	  
	/**
	 * The constructor takes no arguments and sets nothing, because the class keeps no state.
	 */
	public IconfontProtocal()   
	{  
		  
	}  
}
