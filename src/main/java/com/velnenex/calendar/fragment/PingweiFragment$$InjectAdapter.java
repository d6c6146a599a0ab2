/*
 * Dagger binding for PingweiFragment that acts as both provider and members injector. attach asks
 * the Linker for the LactationController binding and for the members binding of
 * CalendarBaseFragment, and getDependencies reports both. injectMembers and get rely on those
 * bindings, so attach must run first; each get call creates a new fragment and injects it.
 */
package com.velnenex.calendar.fragment;

import com.velnenex.calendar.controller.LactationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger Module引入的模板类
 * 
 */
public final class PingweiFragment$$InjectAdapter extends Binding<com.velnenex.calendar.fragment.PingweiFragment> implements
        Provider<com.velnenex.calendar.fragment.PingweiFragment>, MembersInjector<com.velnenex.calendar.fragment.PingweiFragment>
{
    private Binding<LactationController> controllerBinding;
    private Binding<CalendarBaseFragment> parentBinding;

    public PingweiFragment$$InjectAdapter()
    {
        super("com.velnenex.calendar.fragment.PingweiFragment", "members/com.velnenex.calendar.fragment.PingweiFragment", false, com.velnenex.calendar.fragment.PingweiFragment.class);
    }

    @Override
    public void injectMembers(com.velnenex.calendar.fragment.PingweiFragment object)
    {
        // Sets the package-private controller field directly, then delegates to the parent binding
        // for the fields declared in CalendarBaseFragment.
        object.controller = controllerBinding.get();

        parentBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker)
    {
        controllerBinding = (Binding<LactationController>) linker.requestBinding("com.velnenex.calendar.controller.LactationController",
                com.velnenex.calendar.fragment.PingweiFragment.class, getClass().getClassLoader());
        // The parent is requested as a members binding with mustHaveInjections false and library
        // true.
        parentBinding = (Binding<CalendarBaseFragment>) linker.requestBinding("members/com.velnenex.calendar.fragment.CalendarBaseFragment",
                com.velnenex.calendar.fragment.PingweiFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(controllerBinding);
        injectMembersBindings.add(parentBinding);
    }

    @Override
    public com.velnenex.calendar.fragment.PingweiFragment get()
    {
        com.velnenex.calendar.fragment.PingweiFragment result = new com.velnenex.calendar.fragment.PingweiFragment();
        injectMembers(result);
        return result;
    }
}
