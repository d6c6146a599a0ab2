/*
 * Creates and injects GrowthAnalysisController for Dagger. attach resolves two bindings: one for
 * GrowthManager and the members binding of the SyController superclass. getDependencies reports
 * both as member-injection dependencies. get builds the controller with its no-argument
 * constructor and then runs injectMembers. attach must run first, since both binding fields stay
 * null until it does.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.mananger.GrowthManager;
import com.velnenex.period.base.controller.SyController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GrowthAnalysisController$$InjectAdapter extends Binding<GrowthAnalysisController> implements Provider<GrowthAnalysisController>, MembersInjector<GrowthAnalysisController> {
    private Binding<GrowthManager> growthManagerBinding;
    private Binding<SyController> syControllerBinding;

    public GrowthAnalysisController$$InjectAdapter() {
        // The first key is used to provide instances and the second to inject members into an
        // existing instance.
        super("com.velnenex.calendar.controller.GrowthAnalysisController", "members/com.velnenex.calendar.controller.GrowthAnalysisController", false, GrowthAnalysisController.class);
    }

    @Override
    public void attach(Linker linker) {
        this.growthManagerBinding = (Binding)linker.requestBinding("com.velnenex.calendar.mananger.GrowthManager", GrowthAnalysisController.class, GrowthAnalysisController$$InjectAdapter.class.getClassLoader());
        // This requests the superclass's members key, so the fields SyController declares are
        // filled by that class's own adapter.
        this.syControllerBinding = (Binding)linker.requestBinding("members/com.velnenex.period.base.controller.SyController", GrowthAnalysisController.class, GrowthAnalysisController$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.growthManagerBinding);
        injectMembersBindings.add(this.syControllerBinding);
    }

    @Override
    public GrowthAnalysisController get() {
        GrowthAnalysisController result = new GrowthAnalysisController();
        this.injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GrowthAnalysisController object) {
        object.mGrowthManager = (GrowthManager)this.growthManagerBinding.get();
        // The own field is set before the superclass members are injected.
        this.syControllerBinding.injectMembers(object);
    }
}
