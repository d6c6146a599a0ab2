/*
 * AspectJ around-closure whose run calls RocketUserInfoActivity.loadStatisticInfo with the
 * activity, Context and JoinPoint stored in state slots 0, 1 and 2. The args passed to run are
 * ignored.
 */
package com.oblatia.framework.ui.mock;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserInfoAroundClosure extends AroundClosure {
    public UserInfoAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return RocketUserInfoActivity.loadStatisticInfo((RocketUserInfoActivity) state[0], (Context) state[1],
                (JoinPoint) state[2]);
    }
}
