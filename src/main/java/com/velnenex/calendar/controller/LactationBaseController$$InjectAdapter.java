/*
 * Members-only Dagger binding for the abstract LactationBaseController. attach resolves the
 * manager binding and the SyController members binding, and injectMembers sets the manager field
 * and then delegates to the superclass. With a null provide key and no get method, it only fills
 * objects of concrete subclasses built elsewhere.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.mananger.LactationManager;
import com.velnenex.period.base.controller.SyController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LactationBaseController$$InjectAdapter extends Binding<LactationBaseController> implements MembersInjector<LactationBaseController> {
    private Binding<LactationManager> managerBinding;
    private Binding<SyController> superBinding;

    public LactationBaseController$$InjectAdapter() {
        // The provide key is null because an abstract class cannot be constructed.
        super(null, "members/com.velnenex.calendar.controller.LactationBaseController", false, LactationBaseController.class);
    }

    @Override
    public void injectMembers(LactationBaseController object) {
        object.mLactationAnalysisManager = managerBinding.get();
        superBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        // The manager is requested under the LactationAnalysisManager key and cast to
        // LactationManager.
        managerBinding = (Binding<LactationManager>) linker.requestBinding("com.velnenex.calendar.mananger.LactationAnalysisManager", LactationBaseController.class,
                LactationBaseController$$InjectAdapter.class.getClassLoader());
        superBinding = (Binding<SyController>) linker.requestBinding("members/com.velnenex.period.base.controller.SyController", LactationBaseController.class,
                LactationBaseController$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> bindings1) {
        // Both go into the members-injection set, because there is no constructor dependency.
        bindings1.add(managerBinding);
        bindings1.add(superBinding);
    }
}
