/*
 * Dagger binding for LactationTutorialActivity. attach resolves the LactationController binding
 * and a members-only binding for CalendarBaseActivity. get builds the activity with its
 * no-argument constructor, and injectMembers sets mController before letting the base-class
 * binding fill inherited fields. attach has to run first, or the binding fields are still null.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.LactationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LactationTutorialActivity$$InjectAdapter extends Binding<LactationTutorialActivity> implements Provider<LactationTutorialActivity>, MembersInjector<LactationTutorialActivity> {
    private Binding<LactationController> controllerBinding;
    private Binding<CalendarBaseActivity> baseActivityBinding;

    public LactationTutorialActivity$$InjectAdapter() {
        super("com.velnenex.calendar.activity.LactationTutorialActivity", "members/com.velnenex.calendar.activity.LactationTutorialActivity", false, LactationTutorialActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        this.controllerBinding = (Binding<LactationController>) linker.requestBinding("com.velnenex.calendar.controller.LactationController", LactationTutorialActivity.class, LactationTutorialActivity$$InjectAdapter.class.getClassLoader());
        // Requested by the base class's members key, so it injects into an existing object and
        // does not create one.
        this.baseActivityBinding = (Binding<CalendarBaseActivity>) linker.requestBinding("members/com.velnenex.calendar.activity.CalendarBaseActivity", LactationTutorialActivity.class, LactationTutorialActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both dependencies are members bindings; the getBindings set stays empty because the
        // constructor takes no injected arguments.
        injectMembersBindings.add(this.controllerBinding);
        injectMembersBindings.add(this.baseActivityBinding);
    }

    @Override
    public LactationTutorialActivity get() {
        LactationTutorialActivity result = new LactationTutorialActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LactationTutorialActivity object) {
        object.mController = this.controllerBinding.get();
        this.baseActivityBinding.injectMembers(object);
    }
}
