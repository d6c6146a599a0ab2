/*
 * Dagger binding for GrowthChartFragment that acts as both provider and members injector. attach
 * asks the Linker for the GrowthController binding and for the members binding of
 * CalendarBaseFragment. getDependencies reports both as members-injection dependencies.
 * injectMembers and get use those bindings, so attach must run before either is called; each get
 * call builds a new fragment and injects it.
 */
package com.velnenex.calendar.fragment;

import com.velnenex.calendar.controller.GrowthController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger Module引入的模板类
 * 
 */
public final class GrowthChartFragment$$InjectAdapter extends Binding<com.velnenex.calendar.fragment.GrowthChartFragment>
        implements Provider<com.velnenex.calendar.fragment.GrowthChartFragment>, MembersInjector<com.velnenex.calendar.fragment.GrowthChartFragment>
{
    private Binding<GrowthController> growthControllerBinding;
    private Binding<CalendarBaseFragment> parentBinding;

    public GrowthChartFragment$$InjectAdapter()
    {
        // Arguments are the provide key, the members key, false for not singleton, and the
        // injected class.
        super("com.velnenex.calendar.fragment.GrowthChartFragment", "members/com.velnenex.calendar.fragment.GrowthChartFragment", false, com.velnenex.calendar.fragment.GrowthChartFragment.class);
    }

    @Override
    public void injectMembers(com.velnenex.calendar.fragment.GrowthChartFragment object)
    {
        // Writes the package-private mController field directly, then lets the parent binding
        // inject the fields declared in CalendarBaseFragment.
        object.mController = growthControllerBinding.get();
        parentBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker)
    {
        growthControllerBinding = (Binding<GrowthController>) linker.requestBinding("com.velnenex.calendar.controller.GrowthController",
                com.velnenex.calendar.fragment.GrowthChartFragment.class, getClass().getClassLoader());
        // The parent is requested as a members binding, with mustHaveInjections false and library
        // true, because CalendarBaseFragment itself declares no injected fields here.
        parentBinding = (Binding<CalendarBaseFragment>) linker.requestBinding("members/com.velnenex.calendar.fragment.CalendarBaseFragment",
                com.velnenex.calendar.fragment.GrowthChartFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(growthControllerBinding);
        injectMembersBindings.add(parentBinding);
    }

    @Override
    public com.velnenex.calendar.fragment.GrowthChartFragment get()
    {
        com.velnenex.calendar.fragment.GrowthChartFragment result = new com.velnenex.calendar.fragment.GrowthChartFragment();
        injectMembers(result);
        return result;
    }
}
