/*
 * Forwards three list getters and two void actions to the IMessageManagerImp target, which is
 * looked up through ProtocolInterpreter on every call. The getters return whatever integer list
 * the target produces. If no target is found they return null, so callers must handle null as well
 * as an empty list. The void methods pass a click and a title setup through and do nothing else.
 */
package com.oblatia.framework.summer.data.impl;

import android.widget.TextView;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.List;

public  class  MessageManagerImp extends BaseImpl     implements com.oblatia.message.summer.MessageManagerImp
{  
	@Override  
    public List<Integer> getSowRedPointTypes()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IMessageManagerImp");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The cast to List<Integer> is unchecked and only confirms that the object is a List.
			// A non-Integer element therefore surfaces as a ClassCastException later, when that
			// element is read as an Integer.
			return (List<Integer>) method.invoke("getSowRedPointTypes",1253174741);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.oblatia.message.summer.MessageManagerImp implements !!!!!!!!!!");
       }  
       return null;  
    }  
	@Override  
    public List<Integer> getShowMessageTypes()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IMessageManagerImp");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			return (List<Integer>) method.invoke("getShowMessageTypes",136271813);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.oblatia.message.summer.MessageManagerImp implements !!!!!!!!!!");
       }  
       return null;  
    }  
	@Override  
    public List<Integer> getShowUnReadNumTypes()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IMessageManagerImp");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			return (List<Integer>) method.invoke("getShowUnReadNumTypes",1987286997);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.oblatia.message.summer.MessageManagerImp implements !!!!!!!!!!");
       }  
       return null;  
    }  
	@Override  
    public void onItemClick(int messageType, String cid)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IMessageManagerImp");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// messageType and cid are passed on in that order. Nothing here checks the range of
			// messageType or whether cid is null.
			method.invokeNoResult("onItemClick",-1146374328,messageType,cid);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.oblatia.message.summer.MessageManagerImp implements !!!!!!!!!!");
       }  
    }  
	@Override  
    public void setMsgTitle(TextView titleTv, int iconFont, int titleSize)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IMessageManagerImp");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The TextView and both ints go to the target together. This class never reads or
			// changes titleTv.
			method.invokeNoResult("setMsgTitle",-1558331960,titleTv,iconFont,titleSize);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.oblatia.message.summer.MessageManagerImp implements !!!!!!!!!!");
       }  
    }  
	@Override  
	public String getValue()   
	{  
		return "IMessageManagerImp";  
	}  
	  
	  
	public MessageManagerImp()   
	{  
		  
	}  
}
