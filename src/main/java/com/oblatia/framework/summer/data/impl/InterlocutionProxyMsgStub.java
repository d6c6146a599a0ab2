/*
 * Forwards one boolean query, getPregnancyInterlocutionAB, to the InterlocutionProxy method found
 * through ProtocolInterpreter, and returns false when no method is registered.
 */
package com.oblatia.framework.summer.data.impl;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public  class  InterlocutionProxyMsgStub extends BaseImpl     implements com.oblatia.message.summer.InterlocutionProxyMsgStub
{  
	@Override  
    public boolean getPregnancyInterlocutionAB()   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.InterlocutionProxy");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The Boolean is unboxed on return, so a null from invoke throws NullPointerException.
			// The false below covers only the case where no method was found.
			return (Boolean) method.invoke("getPregnancyInterlocutionAB",-275272689);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.oblatia.message.summer.InterlocutionProxyMsgStub implements !!!!!!!!!!");
       }  
       return false;  
    }  
	@Override  
	public String getValue()   
	{  
		return "InterlocutionProxy";  
	}  
	  
	  
	public InterlocutionProxyMsgStub()   
	{  
		  
	}  
}
