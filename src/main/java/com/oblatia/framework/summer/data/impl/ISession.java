/*
 * Exposes session data, user info and a set of configuration lookups by forwarding each call to
 * the implementation registered under the SessionFunction class name in the shared
 * ProtocolInterpreter. Every method repeats the same steps: look up the method object, call invoke
 * or invokeNoResult with its own name, a fixed integer and its arguments, and cast the result
 * wherever the return type is narrower than Object. No state is held here, so the setters only
 * pass values on and the getters return whatever the receiver yields. When no implementation is
 * found, each getter returns null and each setter does nothing but log.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ISession extends BaseImpl implements com.talvotix.protocol.ISession {

    /**
     * Returns the bottom menu list as the receiver yields it, or null when no implementation is
     * registered; setBottomMenuConfig is the matching setter.
     */
    @Override
    public List getBottomMenuConifg(){
        // The lookup is repeated on every call rather than kept in a field.
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            // The raw List cast only checks the outer type, so a list of unexpected elements
            // passes here and fails later, where its elements are used.
            return (List)baseMethod.invoke("getBottomMenuConifg", 1624060008);
        }else{
            // The message names the protocol interface, not the SessionFunction class that was
            // looked up.
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Takes no key, unlike the keyed config getters below; null means either that no
     * implementation was found or that the receiver returned null.
     */
    @Override
    public List getCommonInterceptConfigs(){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return (List)baseMethod.invoke("getCommonInterceptConfigs", 1258556752);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Passes the key through without a check, so a null key reaches the receiver; the result comes
     * back as a plain Object for the caller to cast.
     */
    @Override
    public Object getControlByArryAndDevice(String key){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return baseMethod.invoke("getControlByArryAndDevice", 651610866, key);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Same keyed lookup as above with its own name and integer; each method here sends a distinct
     * pair, so a new method copied from this one needs both changed.
     */
    @Override
    public Object getGoodListBgConfig(String key){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return baseMethod.invoke("getGoodListBgConfig", -272057839, key);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Returns Object, so no cast happens here and a result of any type passes straight through to
     * the caller.
     */
    @Override
    public Object getHomeConfigs(String key){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return baseMethod.invoke("getHomeConfigs", -1955787859, key);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Cast to List, so a non-List result throws ClassCastException here instead of returning null.
     */
    @Override
    public List getHomeHeaderRightImgArry(String key){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return (List)baseMethod.invoke("getHomeHeaderRightImgArry", 522288232, key);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Keyed lookup returning a plain Object; a null from the receiver and a missing implementation
     * look the same to the caller.
     */
    @Override
    public Object getHomeTopSearchData(String key){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return baseMethod.invoke("getHomeTopSearchData", 979413879, key);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Forwards the key unchanged and returns the receiver's result without a cast.
     */
    @Override
    public Object getImgConfig(String key){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return baseMethod.invoke("getImgConfig", 1382275130, key);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Differs from getCommonInterceptConfigs only in the name and integer sent; both take no key
     * and cast to List.
     */
    @Override
    public List getInterceptConfigs(){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return (List)baseMethod.invoke("getInterceptConfigs", 697157061);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Keyed lookup returning Object, forwarded under its name exactly as written.
     */
    @Override
    public Object getJiuJiuToSearchData(String key){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return baseMethod.invoke("getJiuJiuToSearchData", 2124936294, key);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Read counterpart of setMYAuthenticationInfo; the getter name is plural and the setter
     * singular, and both are sent exactly as written.
     */
    @Override
    public Object getMYAuthenticationInfos(){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return baseMethod.invoke("getMYAuthenticationInfos", -1984507125);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Despite the names, getMallPopUp casts its result to List while getMallPopUpList casts to
     * HashMap.
     */
    @Override
    public List getMallPopUp(String key){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return (List)baseMethod.invoke("getMallPopUp", -1677071769, key);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * The cast demands a HashMap itself, so another Map type from the receiver, such as a TreeMap,
     * throws ClassCastException.
     */
    @Override
    public HashMap getMallPopUpList(String key){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return (HashMap)baseMethod.invoke("getMallPopUpList", -302318999, key);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * No key; the result is cast to List, and null is returned when no implementation is found.
     */
    @Override
    public List getSearchTabConfigs(){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return (List)baseMethod.invoke("getSearchTabConfigs", 1745990490);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Read counterpart of setShippingAddress; the address comes back as a plain Object.
     */
    @Override
    public Object getShippingAddress(){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return baseMethod.invoke("getShippingAddress", 729876528);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * The cast demands an ArrayList, so a LinkedList or an unmodifiable list from the receiver
     * throws ClassCastException even though it is a List.
     */
    @Override
    public ArrayList getStoreListData(String key){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return (ArrayList)baseMethod.invoke("getStoreListData", -1100747466, key);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Keyed lookup returning Object with no cast.
     */
    @Override
    public Object getTbConfigs(String key){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return baseMethod.invoke("getTbConfigs", 1880051132, key);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * Read counterpart of setUserInfo, updateUserInfo and updateMyUserInfo; returns whatever
     * object the receiver holds, or null.
     */
    @Override
    public Object getUserInfo(){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            return baseMethod.invoke("getUserInfo", 1811096719);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
        return null;
    }

    /**
     * This class does not copy the list; the same reference is passed on.
     */
    @Override
    public void setBottomMenuConfig(List bottomMenus){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("setBottomMenuConfig", 1895523124, bottomMenus);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
    }

    /**
     * Hands the object over as is; with no implementation found the value is dropped after the
     * log.
     */
    @Override
    public void setMYAuthenticationInfo(Object myauthenticationInfos){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("setMYAuthenticationInfo", 1197645507, myauthenticationInfos);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
    }

    /**
     * Sends only the nickname string; no null or empty check happens here.
     */
    @Override
    public void setMYNickName(String nick){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("setMYNickName", -2108414515, nick);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
    }

    /**
     * Passes the address object unchanged to the receiver.
     */
    @Override
    public void setShippingAddress(Object shippingAddress){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("setShippingAddress", -92271469, shippingAddress);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
    }

    /**
     * Takes the switch config as a String, and this class has no matching getter for it.
     */
    @Override
    public void setSwitchConfig(String switchConfig){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("setSwitchConfig", 1841153137, switchConfig);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
    }

    /**
     * setUserInfo, updateUserInfo and updateMyUserInfo each take one Object and differ only in the
     * name and integer sent, so any difference in effect lies with the receiver.
     */
    @Override
    public void setUserInfo(Object userInfo){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("setUserInfo", -892357252, userInfo);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
    }

    /**
     * Forwards the object under its own name and integer, separate from updateUserInfo.
     */
    @Override
    public void updateMyUserInfo(Object userInfo){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("updateMyUserInfo", -2041969431, userInfo);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
    }

    /**
     * Same single-object forwarding as setUserInfo, with a different name and integer.
     */
    @Override
    public void updateUserInfo(Object userInfo){
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.SessionFunction");
        if(baseMethod!=null){
            baseMethod.invokeNoResult("updateUserInfo", 423963381, userInfo);
        }else{
            Log.e("summer", "not found com.talvotix.protocol.ISession implements !!!!!!!!!!");
        }
    }

    /**
     * Returns the short name that matches the last segment of the class name every method looks
     * up.
     */
    @Override
    public String getValue(){
        return "SessionFunction";
    }
}
