package com.oblatia.framework.share.ui;

import android.app.Activity;

import com.oblatia.framework.share.SocialService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The around closure of SocialService.prepare in ShareHorizontalScrollView: proceeding runs
 * prepare_aroundBody0 with the captured view, service, activity and join point.
 */
public class ScrollViewPrepareClosure extends AroundClosure {
    public ScrollViewPrepareClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ShareHorizontalScrollView.prepare_aroundBody0((ShareHorizontalScrollView) state[0], (SocialService) state[1], (Activity) state[2], (JoinPoint) state[3]);
    }
}
