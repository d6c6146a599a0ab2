/*
 * Declares read and write access to session-held user data and configuration. Results are raw
 * List, ArrayList, HashMap or Object, so callers must cast them to the types they expect.
 */
package com.talvotix.protocol;

import com.ralrazo.framework.summer.ProtocolShadow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ProtocolShadow(value = "SessionFunction")
public interface ISession {

    Object getUserInfo();

    void updateUserInfo(Object userInfo);

    void updateMyUserInfo(Object userInfo);

    void setShippingAddress(Object shippingAddress);

    Object getShippingAddress();

    void setUserInfo(Object userInfo);

    List getBottomMenuConifg();

    void setBottomMenuConfig(List list);

    /**
     * The config lookups from here on each take a single String small_broadcast argument.
     */
    Object getGoodListBgConfig(String small_broadcast);

    Object getHomeConfigs(String small_broadcast);


    Object getTbConfigs(String small_broadcast);

    Object getHomeTopSearchData(String small_broadcast);

    Object getJiuJiuToSearchData(String small_broadcast);



    ArrayList getStoreListData(String small_broadcast);

    void setSwitchConfig(String small_broadcast);


    List getHomeHeaderRightImgArry(String small_broadcast);

    List getSearchTabConfigs();

    Object getControlByArryAndDevice(String small_broadcast);


    List getInterceptConfigs();

    Object getImgConfig(String small_broadcast);

    List getCommonInterceptConfigs();


    //我的备案信息
    Object getMYAuthenticationInfos();
    /**
     * The getter is named getMYAuthenticationInfos, plural, while this setter is singular.
     */
    void setMYAuthenticationInfo(Object o);
    void  setMYNickName(String nickname);

    List getMallPopUp(String small_broadcast);

    HashMap getMallPopUpList(String small_broadcast);
}
