/*
 * Gives the calendar side one entry point to the user, baby and navigation calls behind the
 * SyRouterToCalendar target, which it reaches through ProtocolInterpreter.getDefault(). Each
 * forwarding method looks the target up again. Value getters then call invoke with their own name,
 * a fixed int and their arguments, and cast or unbox the result. Actions call invokeNoResult in
 * the same way. The class declares no fields, so calls share no state here and may come in any
 * order.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.velnenex.period.base.model.ToolsTipModel;

import java.util.Calendar;

/**
 * Forwards each call to the method registered as
 * "com.oblatia.framework.summer.data.method.SyRouterToCalendar". If that lookup gives null, getters
 * return null, 0, 0f or false, and void methods only log an error. The fallback value cannot be
 * told apart from a real result.
 */
public  class  SyRouterToCalendarStub extends BaseImpl     implements com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub
{  
	@Override  
    public Calendar getBabyBirthday()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		// instanceof is false for null, so this single test handles a missing target. Because the
		// lookup repeats on every call, a target can appear or vanish between two calls to the
		// same method.
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The Calendar is cast and returned as invoke gave it. A null from invoke therefore
			// reaches the caller exactly like the not-found fallback.
			return (Calendar) method.invoke("getBabyBirthday",-1716967447);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
       return null;  
    }  
	@Override  
    public int getBabyGender()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The Integer cast is followed by unboxing to int. A null result throws
			// NullPointerException and a non-Integer result throws ClassCastException, so the 0
			// below is reached only when no target is found.
			return (Integer) method.invoke("getBabyGender",-465820883);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
       return 0;  
    }  
	@Override  
    public int getMenstrualCircle()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The unboxing here works as in getBabyGender. A null from invoke throws, and only a
			// missing target yields 0.
			return (Integer) method.invoke("getMenstrualCircle",1573483487);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
       return 0;  
    }  
	@Override  
    public int getMenstrualDuration()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The result is unboxed to int in the same way, so the target must return a non-null
			// Integer.
			return (Integer) method.invoke("getMenstrualDuration",-204505885);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
       return 0;  
    }  
	@Override  
    public String getNickName()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			return (String) method.invoke("getNickName",-2147329532);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
       return null;  
    }  
	@Override  
    public int getOldVersionCode()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// This is another Integer-to-int unboxing, with 0 returned only when no target is
			// found.
			return (Integer) method.invoke("getOldVersionCode",182602548);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
       return 0;  
    }  
	@Override  
    public String getUserBirthdayTime(Context context)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// context goes straight to the target. Nothing here parses or checks the returned
			// string, so its format is whatever the target produces.
			return (String) method.invoke("getUserBirthdayTime",2036004802,context);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
       return null;  
    }  
	@Override  
    public float getUserHeight()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The cast is to Float, not Double. If invoke returned a Double, the cast would throw
			// ClassCastException instead of converting the value.
			return (Float) method.invoke("getUserHeight",965336264);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
       return 0f;  
    }  
	@Override  
    public void handleCheckUserImageUpdate(Activity activity)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// activity is passed by reference. Nothing here checks it for null or for whether it
			// is finishing.
			method.invokeNoResult("handleCheckUserImageUpdate",1577652198,activity);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public boolean isAppFirst()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The Boolean is unboxed, so a null from invoke throws NullPointerException. The false
			// below comes only from the not-found branch.
			return (Boolean) method.invoke("isAppFirst",351157337);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
       return false;  
    }  
	@Override  
    public boolean isAppUpdate()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The Boolean handling here matches isAppFirst: a null result throws, and a missing
			// target gives false.
			return (Boolean) method.invoke("isAppUpdate",-1563556800);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
       return false;  
    }  
	@Override  
    public boolean isUpdateFrom53A()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The Boolean is unboxed in the same way, with false returned only when no target is
			// found.
			return (Boolean) method.invoke("isUpdateFrom53A",78090086);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
       return false;  
    }  
	@Override  
    public void jumpToHome()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// No arguments follow the name and int. Without a target, only the log line is written
			// and the caller gets no other signal.
			method.invokeNoResult("jumpToHome",-555792440);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void jumpToLogin()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			method.invokeNoResult("jumpToLogin",-46007904);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void enterActivityModeChangeActivity(int modeType)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// modeType is passed on as is, and its range is not checked here.
			method.invokeNoResult("enterActivityModeChangeActivity",1055227540,modeType);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void enterActivityShareMyTalkActivity(ToolsTipModel model, int requestcode)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// model and requestcode are passed on unchanged. This class has no way to receive any
			// result tied to requestcode.
			method.invokeNoResult("enterActivityShareMyTalkActivity",2032510116,model,requestcode);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void jumpToSetting(boolean modifyTime)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			method.invokeNoResult("jumpToSetting",177433419,modifyTime);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void login(Activity ac, boolean resetLoading, boolean withTobal)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The two flags follow ac in parameter order. Both are boolean, so swapping
			// resetLoading and withTobal at a call site compiles and is not caught here.
			method.invokeNoResult("login",-15495458,ac,resetLoading,withTobal);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void onIdentifyChange(int birthdayTag)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// birthdayTag is an int passed through without validation.
			method.invokeNoResult("onIdentifyChange",-1913565850,birthdayTag);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void reminderViewControllerRemovePregnancy()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			method.invokeNoResult("reminderViewControllerRemovePregnancy",423405910);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void saveBabyGender(int gender)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// saveBabyGender and getBabyGender reach the same target, but nothing is cached here.
			// A read after a save therefore returns only what the target gives back.
			method.invokeNoResult("saveBabyGender",1986042847,gender);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void saveBabyoutDate(Calendar calendar)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The caller's Calendar object itself is passed and no copy is made here. Later
			// changes the caller makes to that object are visible to anything that kept a
			// reference to it.
			method.invokeNoResult("saveBabyoutDate",736040121,calendar);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void setAvatar(Activity activity, RoundedImageView avatarIV)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The activity and the avatarIV view are handed to the target together. This class
			// never touches the view.
			method.invokeNoResult("setAvatar",463055498,activity,avatarIV);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void setUserHeight(float height)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// height goes out as a float. The paired getter getUserHeight expects a Float to come
			// back.
			method.invokeNoResult("setUserHeight",1154372748,height);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void setUserProfileChange(boolean isChange)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// isChange is passed on as given, and nothing is recorded here.
			method.invokeNoResult("setUserProfileChange",2110328816,isChange);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void syncUserConfig2Server()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SyRouterToCalendar");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// With no arguments and no result, the caller gets no signal of whether a sync started
			// or failed. When no target is found, the log entry is the only trace.
			method.invokeNoResult("syncUserConfig2Server",1123660077);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
	public String getValue()   
	{  
		// This is the same text as the last segment of the lookup name.
		return "SyRouterToCalendar";  
	}  
	  
	  
	/**
	 * The constructor needs no setup, because the class has no fields.
	 */
	public SyRouterToCalendarStub()   
	{  
		  
	}  
}
