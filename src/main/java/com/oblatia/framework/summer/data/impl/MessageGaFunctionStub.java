/*
 * Passes three events, each carrying a url and sometimes extra fields, to the MessageGaFunction
 * target found through ProtocolInterpreter. Each method repeats the same lookup, null check and
 * invokeNoResult call. No state is kept between events, so the order of calls does not matter to
 * this class.
 */
package com.oblatia.framework.summer.data.impl;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Forwards the three on... calls to the method registered as
 * "com.oblatia.framework.summer.data.method.MessageGaFunction". With no target, each call only logs
 * an error and returns, so nothing is passed on.
 */
public  class  MessageGaFunctionStub extends BaseImpl     implements com.oblatia.message.summer.MessageGaFunctionStub
{  
	@Override  
    public void onGaJumpClick(String url, String parentType, boolean isMessageCenter)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.MessageGaFunction");  
		// The lookup runs on every event rather than once, so whether the event is passed on
		// depends on what getImplMethod returns at the moment of the call.
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The arguments follow the name and its int in the same order as this method's
			// parameters: url, parentType, isMessageCenter.
			method.invokeNoResult("onGaJumpClick",-19794875,url,parentType,isMessageCenter);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.oblatia.message.summer.MessageGaFunctionStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void onGaPushClick(String url, String cid)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.MessageGaFunction");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// Nothing is returned, so the caller gets no sign of whether the target received the
			// click.
			method.invokeNoResult("onGaPushClick",-2019058347,url,cid);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.oblatia.message.summer.MessageGaFunctionStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void onGaVisibility(String url)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.MessageGaFunction");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// url is passed on as given. This class does not check it for null or empty text.
			method.invokeNoResult("onGaVisibility",1882846942,url);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.oblatia.message.summer.MessageGaFunctionStub implements !!!!!!!!!!");
       }  
    }  
	@Override  
	public String getValue()   
	{  
		// This is the same text as the last segment of the lookup name.
		return "MessageGaFunction";  
	}  
	  
	  
	public MessageGaFunctionStub()   
	{  
		  
	}  
}
