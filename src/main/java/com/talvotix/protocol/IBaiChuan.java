package com.talvotix.protocol;

import android.app.Activity;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Opens a good's Taobao detail through the host app; true when it was opened.
 */
@ProtocolShadow(value = "BaiChuanFunction")
public interface IBaiChuan {

    boolean showTaobaoDetail(Activity activity, Object obj);
}
