package com.velnenex.ui.activity.user.retrieve;

import android.app.Activity;

import com.oblatia.framework.share.ShareManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Performs the page's real ShareManager.init when the surrounding advice proceeds; the state is
 * the page, the ShareManager, the activity, the join point, as built in initViews.
 */
class InitShareServiceClosure extends AroundClosure {
    InitShareServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return RetrieveByNicknameActivity.ajc$inlen$InitAndGetShareService((RetrieveByNicknameActivity) state[0],
                (ShareManager) state[1], (Activity) state[2], (JoinPoint) state[3]);
    }
}
