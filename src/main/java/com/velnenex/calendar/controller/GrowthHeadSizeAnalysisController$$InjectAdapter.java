/*
 * Dagger binding that builds a GrowthHeadSizeAnalysisController with its no-argument constructor
 * and fills its fields only through the members binding of GrowthAnalysisController. It adds no
 * field injection of its own. attach() must run before get() or injectMembers(), since the
 * delegate binding stays null until the Linker resolves it.
 */
package com.velnenex.calendar.controller;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates a {@code GrowthHeadSizeAnalysisController} and injects its fields.
 */
public final class GrowthHeadSizeAnalysisController$$InjectAdapter extends Binding<GrowthHeadSizeAnalysisController>
    implements Provider<GrowthHeadSizeAnalysisController>, MembersInjector<GrowthHeadSizeAnalysisController> {
  private Binding<GrowthAnalysisController> analysisControllerBinding;

  public GrowthHeadSizeAnalysisController$$InjectAdapter() {
    // The provide key and the members/ key both name this class; false marks the binding as not a
    // singleton.
    super("com.velnenex.calendar.controller.GrowthHeadSizeAnalysisController", "members/com.velnenex.calendar.controller.GrowthHeadSizeAnalysisController", false, GrowthHeadSizeAnalysisController.class);
  }

  @Override public void injectMembers(GrowthHeadSizeAnalysisController object) {
    analysisControllerBinding.injectMembers(object);
  }

  @Override public void attach(Linker linker) {
    // Requests field injection of the supertype only, not a way to construct it.
    analysisControllerBinding = (Binding<GrowthAnalysisController>) linker.requestBinding("members/com.velnenex.calendar.controller.GrowthAnalysisController", GrowthHeadSizeAnalysisController.class, GrowthHeadSizeAnalysisController$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listing the delegate lets the Linker check it as a dependency of this binding.
    injectMembersBindings.add(analysisControllerBinding);
  }

  @Override public GrowthHeadSizeAnalysisController get() {
    GrowthHeadSizeAnalysisController result = new GrowthHeadSizeAnalysisController();
    injectMembers(result);
    return result;
  }

}
