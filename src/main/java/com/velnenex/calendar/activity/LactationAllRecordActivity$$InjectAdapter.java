/*
 * Dagger binding for LactationAllRecordActivity. attach resolves the LactationController binding
 * and the CalendarBaseActivity members binding, and both must be in place before injectMembers or
 * get runs. Injection writes the controller into the activity's mController field, then passes the
 * same object to the superclass binding so inherited fields are filled. get constructs the
 * activity with its no-argument constructor and injects it the same way.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.LactationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LactationAllRecordActivity$$InjectAdapter extends Binding<LactationAllRecordActivity> implements Provider<LactationAllRecordActivity>, MembersInjector<LactationAllRecordActivity> {
    private Binding<LactationController> controller;
    private Binding<CalendarBaseActivity> supertype;

    public LactationAllRecordActivity$$InjectAdapter() {
        super("com.velnenex.calendar.activity.LactationAllRecordActivity", "members/com.velnenex.calendar.activity.LactationAllRecordActivity", false, LactationAllRecordActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        controller = (Binding<LactationController>) linker.requestBinding("com.velnenex.calendar.controller.LactationController", LactationAllRecordActivity.class, LactationAllRecordActivity$$InjectAdapter.class.getClassLoader());
        supertype = (Binding<CalendarBaseActivity>) linker.requestBinding("members/com.velnenex.calendar.activity.CalendarBaseActivity", LactationAllRecordActivity.class, LactationAllRecordActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Used internally retrieve bindings to inject fields.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are reported only as field-injection dependencies, since construction
        // takes no arguments.
        injectMembersBindings.add(controller);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects dependencies into the fields in {@code object}.
     */
    @Override
    public void injectMembers(LactationAllRecordActivity object) {
        // This is the class's only injected field; another injected field would need its own
        // binding here and in attach.
        object.mController = controller.get();
        supertype.injectMembers(object);
    }

    @Override
    public LactationAllRecordActivity get() {
        LactationAllRecordActivity result = new LactationAllRecordActivity();
        injectMembers(result);
        return result;
    }
}
