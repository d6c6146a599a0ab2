/*
 * Dagger binding that creates a GrowthWeightAnalysisController through its no-argument constructor
 * and injects it only by delegating to the members binding of GrowthAnalysisController, adding
 * nothing of its own. The delegate is obtained in attach(), so attach() has to precede get() and
 * injectMembers(), which would otherwise find it null.
 */
package com.velnenex.calendar.controller;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates a {@code GrowthWeightAnalysisController} and injects its fields.
 */
public final class GrowthWeightAnalysisController$$InjectAdapter extends Binding<GrowthWeightAnalysisController>
    implements Provider<GrowthWeightAnalysisController>, MembersInjector<GrowthWeightAnalysisController> {
  private Binding<GrowthAnalysisController> analysisControllerBinding;

  public GrowthWeightAnalysisController$$InjectAdapter() {
    // One key provides instances and the other, prefixed members/, only injects fields; false
    // makes the binding non-singleton.
    super("com.velnenex.calendar.controller.GrowthWeightAnalysisController", "members/com.velnenex.calendar.controller.GrowthWeightAnalysisController", false, GrowthWeightAnalysisController.class);
  }

  @Override public void injectMembers(GrowthWeightAnalysisController object) {
    analysisControllerBinding.injectMembers(object);
  }

  @Override public void attach(Linker linker) {
    // Asks for the supertype's field injection only.
    analysisControllerBinding = (Binding<GrowthAnalysisController>) linker.requestBinding("members/com.velnenex.calendar.controller.GrowthAnalysisController", GrowthWeightAnalysisController.class, GrowthWeightAnalysisController$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The delegate is declared so the Linker checks it along with this binding.
    injectMembersBindings.add(analysisControllerBinding);
  }

  @Override public GrowthWeightAnalysisController get() {
    GrowthWeightAnalysisController result = new GrowthWeightAnalysisController();
    injectMembers(result);
    return result;
  }

}
