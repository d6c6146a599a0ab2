/*
 * Declares one entry point that opens the QiYu screen from a Context.
 */
package com.talvotix.protocol;

import android.content.Context;

import com.ralrazo.framework.summer.ProtocolShadow;

@ProtocolShadow(value = "QiYuFunction")
public interface IQiYu {

    void switchToQiYu(Context mContext, String page_from,String from);

}
