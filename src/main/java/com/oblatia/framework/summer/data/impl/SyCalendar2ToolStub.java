/*
 * Builds a knowledge-search Intent by forwarding the context, type, key, page name and showEnter
 * flag to the Sy2Tool target found through ProtocolInterpreter. It returns null when no target is
 * registered, so callers must check the result before using the Intent.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public  class  SyCalendar2ToolStub extends BaseImpl     implements com.velnenex.calendar.procotol.SyCalendar2ToolStub
{  
	@Override  
    public Intent getKnowledgeSearchIntent(Context c, int type, String keyValue, String pageName, boolean showEnter)   
    {  
        BaseMethod method =  ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.Sy2Tool");  
		if ( method != null && method instanceof BaseMethod )  
        {  
               
			// The arguments pass through without checks. A result that is not an Intent makes the
			// cast throw ClassCastException.
			return (Intent) method.invoke("getKnowledgeSearchIntent",180389938,c,type,keyValue,pageName,showEnter);  
		}      else  
       {  
           android.util.Log.e("summer","not found com.velnenex.calendar.procotol.SyCalendar2ToolStub implements !!!!!!!!!!");
       }  
       return null;  
    }  
	@Override  
	public String getValue()   
	{  
		return "Sy2Tool";  
	}  
	  
	  
	public SyCalendar2ToolStub()   
	{  
		  
	}  
}
