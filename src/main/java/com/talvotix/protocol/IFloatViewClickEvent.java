package com.talvotix.protocol;

import android.app.Activity;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Reports a tap on the floating view, with the page it was tapped on.
 */
@ProtocolShadow(value = "FloatViewClickEventFunction")
public interface IFloatViewClickEvent {

    void submitClickEvent(Activity context, String jumpFromPage);
}
