/*
 * Dagger binding that builds a GrowthController with its no-argument constructor and then fills
 * its fields. attach() must run first, because it resolves the GrowthManager binding and the
 * SyController members binding that injectMembers() and get() read. Until then both bindings are
 * null.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.mananger.GrowthManager;
import com.velnenex.period.base.controller.SyController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates a {@code GrowthController} and injects its fields.
 */
public final class GrowthController$$InjectAdapter extends Binding<GrowthController>
    implements Provider<GrowthController>, MembersInjector<GrowthController> {
  private Binding<GrowthManager> growthManagerBinding;
  private Binding<SyController> syControllerBinding;

  public GrowthController$$InjectAdapter() {
    // The first key provides instances and the second, with the members/ prefix, only injects
    // fields; false marks the binding as not a singleton.
    super("com.velnenex.calendar.controller.GrowthController", "members/com.velnenex.calendar.controller.GrowthController", false, GrowthController.class);
  }

  @Override public void injectMembers(GrowthController object) {
    object.mGrowthManager = growthManagerBinding.get();
    // The supertype's own injected fields are filled through its members binding, after
    // mGrowthManager is set here.
    syControllerBinding.injectMembers(object);
  }

  @Override public void attach(Linker linker) {
    growthManagerBinding = (Binding<GrowthManager>) linker.requestBinding("com.velnenex.calendar.mananger.GrowthManager", GrowthController.class, GrowthController$$InjectAdapter.class.getClassLoader());
    // The members/ key asks only for field injection of SyController, not for a way to construct
    // one.
    syControllerBinding = (Binding<SyController>) linker.requestBinding("members/com.velnenex.period.base.controller.SyController", GrowthController.class, GrowthController$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(growthManagerBinding);
    injectMembersBindings.add(syControllerBinding);
  }

  @Override public GrowthController get() {
    GrowthController result = new GrowthController();
    injectMembers(result);
    return result;
  }

}
