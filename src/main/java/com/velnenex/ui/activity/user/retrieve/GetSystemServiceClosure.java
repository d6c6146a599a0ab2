package com.velnenex.ui.activity.user.retrieve;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Performs the page's real getSystemService call when the surrounding advice proceeds; the state
 * is the page, the context, the service name, the join point, as built in hideKeyboard.
 */
class GetSystemServiceClosure extends AroundClosure {
    GetSystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return RetrieveByNicknameActivity.ajc$inlen$getInputService((RetrieveByNicknameActivity) state[0],
                (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
