/*
 * Dagger binding that creates and injects CalendarFragment. attach asks the Linker for a
 * Lazy<LactationController> binding and for the members binding of MenstrualBaseFragment, and
 * getDependencies reports both as member dependencies. injectMembers sets the lazy field and then
 * hands the same object to the superclass binding. get builds a fragment with the no-argument
 * constructor and injects it. attach must run before injectMembers or get, because both read the
 * bindings it fills.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.LactationController;
import com.velnenex.period.base.activity.MenstrualBaseFragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CalendarFragment$$InjectAdapter extends Binding<CalendarFragment> implements Provider<CalendarFragment>, MembersInjector<CalendarFragment> {
    private Binding<Lazy<LactationController>> lactationControllerLazyBinding;
    private Binding<MenstrualBaseFragment> menstrualBaseFragmentBinding;

    public CalendarFragment$$InjectAdapter() {
        // The provide key is the plain class name and the members key adds the "members/" prefix.
        // false marks the binding as not a singleton, so each get() returns a new fragment.
        super("com.velnenex.calendar.activity.CalendarFragment", "members/com.velnenex.calendar.activity.CalendarFragment", false, CalendarFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The key names the Lazy wrapper rather than the controller itself, so injection stores a
        // handle and the controller is only resolved when get() is called on it.
        lactationControllerLazyBinding = (Binding<Lazy<LactationController>>) linker.requestBinding("dagger.Lazy<com.velnenex.calendar.controller.LactationController>", CalendarFragment.class, CalendarFragment$$InjectAdapter.class.getClassLoader());
        // The trailing false and true are the Linker's mustHaveInjections and library flags, so
        // the superclass binding is accepted even if that class declares no injected fields.
        menstrualBaseFragmentBinding = (Binding<MenstrualBaseFragment>) linker.requestBinding("members/com.velnenex.period.base.activity.MenstrualBaseFragment", CalendarFragment.class, CalendarFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graphs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(lactationControllerLazyBinding);
        injectMembersBindings.add(menstrualBaseFragmentBinding);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * optionally including fields on the super class.
     */
    @Override
    public void injectMembers(CalendarFragment object) {
        object.mLactationControllerLazy = lactationControllerLazyBinding.get();
        // The subclass field is set first; superclass fields are then filled through the linked
        // members binding on the same instance.
        menstrualBaseFragmentBinding.injectMembers(object);
    }

    @Override
    public CalendarFragment get() {
        CalendarFragment result = new CalendarFragment();
        injectMembers(result);
        return result;
    }

}
