/*
 * Forwards postNewsReview to the implementation found under
 * "com.oblatia.framework.summer.data.method.MessageModuleStub" through ProtocolInterpreter's
 * default instance, looked up again on each call.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.Callback;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class MessageStub extends BaseImpl implements com.oblatia.message.summer.MessageStub {
    public String getValue(){
        return "MessageModuleStub";
    }
    public void postNewsReview(android.content.Context context, int type, int authorId, int newsHomeType, java.lang.String newsHomeTypeEx, Callback callback){
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.MessageModuleStub");
        if (method != null){
            // The six arguments keep their declared order. When no implementation exists, this
            // class never calls the callback.
            method.invokeNoResult("postNewsReview", 379654527, context,type,authorId,newsHomeType,newsHomeTypeEx,callback);
        }else {
            Log.e("summer", "not found com.oblatia.message.summer.MessageStub implements !!!!!!!!!!");
        }
    }

}
