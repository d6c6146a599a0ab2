/*
 * Declares the push module's entry points, bound to MessageFunctionImp by its ProtocolShadow name.
 * There are two init forms, one with callbacks and one with listeners, plus the jump intent for a
 * push, typed as Object.
 */
package com.velnenex.menstrualcycle.protocol;

import android.os.Bundle;

import com.ralrazo.framework.summer.ProtocolShadow;
import com.velnenex.period.base.callback.ResultCallback;
import com.velnenex.period.base.callback.StringCallback;
import com.velnenex.period.base.listener.OnPushReceiverListener;
import com.velnenex.period.base.listener.OnPushRegListener;

@ProtocolShadow("MessageFunctionImp")
public interface IMessageFunction {
    void init(Bundle env, StringCallback clientIdCallback, ResultCallback resultCallback);

    void init(Bundle env, OnPushRegListener regListener, OnPushReceiverListener receiverListener);

    Object getPushJumpIntent();
}
