/*
 * Builds and injects MilestoneController for the Dagger 1 object graph. The controller has a
 * no-argument constructor, so getDependencies lists no construction bindings. The manager and the
 * SyController members binding are used only for member injection after construction. The false
 * passed to super marks the binding as not a singleton, so each get returns a new controller.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.mananger.MilestoneManager;
import com.velnenex.period.base.controller.SyController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MilestoneController$$InjectAdapter extends Binding<MilestoneController> implements Provider<MilestoneController>, MembersInjector<MilestoneController> {
    private Binding<MilestoneManager> mMilestoneManager;
    private Binding<SyController> supertype;

    public MilestoneController$$InjectAdapter() {
        super("com.velnenex.calendar.controller.MilestoneController", "members/com.velnenex.calendar.controller.MilestoneController", false, MilestoneController.class);
    }

    @Override
    public void attach(Linker linker) {
        mMilestoneManager = (Binding<MilestoneManager>) linker.requestBinding("com.velnenex.calendar.mananger.MilestoneManager", MilestoneController.class, MilestoneController$$InjectAdapter.class.getClassLoader());
        // The "members/" key requests SyController's member-injection binding. injectMembers calls
        // it after setting mMilestoneManager, so the superclass fields are filled too.
        supertype = (Binding<SyController>) linker.requestBinding("members/com.velnenex.period.base.controller.SyController", MilestoneController.class, MilestoneController$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mMilestoneManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public MilestoneController get() {
        MilestoneController result = new MilestoneController();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MilestoneController object) {
        object.mMilestoneManager = mMilestoneManager.get();
        supertype.injectMembers(object);
    }

}
