/*
 * Dagger binding that creates LactationActivity objects and fills their injected fields. The
 * linker calls attach first, which looks up the LactationController binding and the members
 * binding of CalendarBaseActivity; injectMembers and get both rely on those fields being set
 * there. get builds the activity with its no-argument constructor, then runs the same field
 * injection used for instances created elsewhere.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.LactationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LactationActivity$$InjectAdapter extends Binding<LactationActivity> implements Provider<LactationActivity>, MembersInjector<LactationActivity> {
    private Binding<LactationController> controller;
    private Binding<CalendarBaseActivity> supertype;

    public LactationActivity$$InjectAdapter() {
        super("com.velnenex.calendar.activity.LactationActivity", "members/com.velnenex.calendar.activity.LactationActivity", false, LactationActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        controller = (Binding<LactationController>) linker.requestBinding("com.velnenex.calendar.controller.LactationController", LactationActivity.class, LactationActivity$$InjectAdapter.class.getClassLoader());
        // The "members/" key asks for field injection of the superclass rather than a way to
        // construct one, so inherited injected fields get filled too.
        supertype = (Binding<CalendarBaseActivity>) linker.requestBinding("members/com.velnenex.calendar.activity.CalendarBaseActivity", LactationActivity.class, LactationActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Used internally retrieve bindings to inject fields.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(controller);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects dependencies into the fields in {@code object}.
     */
    @Override
    public void injectMembers(LactationActivity object) {
        object.controller = controller.get();
        // The subclass field is set first, then the superclass binding fills the fields
        // CalendarBaseActivity declares.
        supertype.injectMembers(object);
    }

    @Override
    public LactationActivity get() {
        LactationActivity result = new LactationActivity();
        injectMembers(result);
        return result;
    }
}
