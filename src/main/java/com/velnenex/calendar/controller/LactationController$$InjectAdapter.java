/*
 * Builds and injects LactationController for the Dagger 1 object graph. attach resolves three
 * bindings by key. getDependencies reports the Context binding as needed for construction and the
 * other two as needed for member injection. get constructs the controller with the Context and
 * then injects its fields. The first super argument is the provision key and the second the
 * members key; true marks the binding as a singleton.
 */
package com.velnenex.calendar.controller;

import android.content.Context;

import com.velnenex.calendar.mananger.LactationManager;
import com.velnenex.period.base.controller.SyController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LactationController$$InjectAdapter extends Binding<LactationController> implements Provider<LactationController>, MembersInjector<LactationController> {
    private Binding<Context> context;
    private Binding<LactationManager> lactationManager;
    private Binding<SyController> supertype;

    public LactationController$$InjectAdapter() {
        super("com.velnenex.calendar.controller.LactationController", "members/com.velnenex.calendar.controller.LactationController", true, LactationController.class);
    }

    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", LactationController.class, LactationController$$InjectAdapter.class.getClassLoader());
        lactationManager = (Binding<LactationManager>) linker.requestBinding("com.velnenex.calendar.mananger.LactationManager", LactationController.class, LactationController$$InjectAdapter.class.getClassLoader());
        // The "members/" key asks for SyController's member-injection binding, so the superclass's
        // injected fields are filled by that binding rather than here.
        supertype = (Binding<SyController>) linker.requestBinding("members/com.velnenex.period.base.controller.SyController", LactationController.class, LactationController$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
        injectMembersBindings.add(lactationManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LactationController get() {
        LactationController result = new LactationController(context.get());
        // Fields are set only after the constructor returns, so lactationManager is still null
        // inside the constructor.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LactationController object) {
        object.lactationManager = lactationManager.get();
        supertype.injectMembers(object);
    }

}
