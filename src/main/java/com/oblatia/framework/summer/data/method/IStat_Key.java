/*
 * Routes calls, each identified by an integer key, to a held IStatImpl instance. invoke returns
 * the session id for its one known key. invokeNoResult forwards to four void event methods,
 * casting the first argument to String and the second to HashMap. invokeT handles no keys. An
 * unknown key logs an error and yields null or nothing, never an exception. setImpl can swap the
 * instance every dispatch reads.
 */
package com.oblatia.framework.summer.data.method;

import android.util.Log;

import com.oblatia.framework.protocol.impl.IStatImpl;
import com.oblatia.framework.summer.BaseMethod;

/**
 * 按 key 值把调用分发到 IStatImpl 的对应方法
 */
public class IStat_Key extends BaseMethod{

    /**
     * Created with the object; setImpl may replace it, and each dispatch reads this field at call
     * time.
     */
    private IStatImpl impl = new IStatImpl();

    @Override
    public Object invoke(String qualifiedClassName, int KeyCode, Object... arguments) {
        switch (KeyCode){
                case 598192027:
                   return impl.getSessionId();
                
                default:
                   qualifiedClassName.split("\\$");
                   Log.e("summer","not found implements method com.oblatia.framework.protocol.impl.IStatImpl$"+qualifiedClassName+"\"   !!!!!!!!!!!!!!");
                break;

        }



        return null;
    }

    @Override
    public <T> T invokeT(String qualifiedClassName, int KeyCode, Object... arguments) {
        
        // No case exists here, so every call falls to the default branch, logs, and returns null.
        switch (KeyCode){
            
                
                default:
                   qualifiedClassName.split("\\$");
                   Log.e("summer","not found implements method com.oblatia.framework.protocol.impl.IStatImpl$"+qualifiedClassName+"\"   !!!!!!!!!!!!!!");
                break;

        }

        return null;
    }

    @Override
    public void setImpl(Object arg) {
        // Any other type, including null, is ignored and the previous instance stays in use.
        if(arg instanceof IStatImpl){
            impl = (IStatImpl)arg;
        }
    }

    @Override
    public Class getImplClass() {
        return IStatImpl.class;
    }

    @Override
    public void invokeNoResult(String qualifiedClassName, int KeyCode, Object... arguments) {
        switch (KeyCode){
                case -1247538984:
                   impl.onAppCreateGa();
                break;

                case 1633072984:
                   // Arguments are positional: arguments[0] must be a String and arguments[1] a
                   // HashMap, else the cast throws ClassCastException; fewer than two arguments
                   // throws ArrayIndexOutOfBoundsException.
                   impl.onEventUmeng((java.lang.String)arguments[0],(java.util.HashMap)arguments[1]);
                break;

                case -1068204542:
                   impl.onEventGa((java.lang.String)arguments[0],(java.util.HashMap)arguments[1]);
                break;

                case 82090352:
                   impl.onEventApm((java.lang.String)arguments[0],(java.util.HashMap)arguments[1]);
                break;

                default:
                   // An unknown key only logs the given class name; the call returns normally.
                   Log.e("summer","not found implements method com.oblatia.framework.protocol.impl.IStatImpl$"+qualifiedClassName+"\"   !!!!!!!!!!!!!!");
                break;

        }


    }
}
