/*
 * AspectJ around-closure for the phone and cash-record check: run reads the fragment from state[0]
 * and the join point from state[1], calls the static body method and returns null.
 */
package com.velnenex.menstrualcycle.ui.my.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountInfoCheckPhoneClosure extends AroundClosure {
    public AccountInfoCheckPhoneClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AccountInfoFragment.checkPhoneAndCashRecord_aroundBody4((AccountInfoFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
