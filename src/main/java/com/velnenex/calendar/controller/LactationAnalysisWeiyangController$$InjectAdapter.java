/*
 * Dagger binding that builds a LactationAnalysisWeiyangController and fills its injected field.
 * The linker first calls attach to resolve two bindings, getDependencies then reports them, and
 * get or injectMembers then uses them; get calls the no-argument constructor and then
 * injectMembers.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.mananger.LactationManager;
import com.velnenex.period.base.controller.SyController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LactationAnalysisWeiyangController$$InjectAdapter extends Binding<LactationAnalysisWeiyangController> implements Provider<LactationAnalysisWeiyangController>, MembersInjector<LactationAnalysisWeiyangController> {
    private Binding<LactationManager> managerBinding;
    private Binding<SyController> superBinding;

    public LactationAnalysisWeiyangController$$InjectAdapter() {
        // The arguments are the provide key, the members key, a false singleton flag, and the
        // class that required this binding.
        super("com.velnenex.calendar.controller.LactationAnalysisWeiyangController", "members/com.velnenex.calendar.controller.LactationAnalysisWeiyangController",
                false,
                LactationAnalysisWeiyangController.class);
    }

    public void injectMembers(LactationAnalysisWeiyangController object) {
        // The manager field is set before the superclass members are injected.
        object.mLactationAnalysisManager = managerBinding.get();
        superBinding.injectMembers(object);
    }

    public void attach(Linker linker) {
        // The manager is looked up under the LactationAnalysisManager key, and the result is cast
        // to the LactationManager field type.
        managerBinding = (Binding<LactationManager>) linker.requestBinding("com.velnenex.calendar.mananger.LactationAnalysisManager", LactationAnalysisWeiyangController.class,
                LactationAnalysisWeiyangController$$InjectAdapter.class.getClassLoader());
        // The "members/" key resolves a members-only binding, so SyController's fields are filled
        // on this same object rather than a new one being built.
        superBinding = (Binding<SyController>) linker.requestBinding("members/com.velnenex.period.base.controller.SyController", LactationAnalysisWeiyangController.class,
                LactationAnalysisWeiyangController$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Both bindings go into the second set, the members-injection dependencies, because the
     * no-argument constructor needs nothing.
     */
    public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> bindings1) {
        bindings1.add(managerBinding);
        bindings1.add(superBinding);
    }

    public LactationAnalysisWeiyangController get() {
        LactationAnalysisWeiyangController result = new LactationAnalysisWeiyangController();
        injectMembers(result);
        return result;
    }
}
