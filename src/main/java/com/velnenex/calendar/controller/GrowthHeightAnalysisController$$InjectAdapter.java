/*
 * Dagger binding that constructs a GrowthHeightAnalysisController and then hands the whole of its
 * field injection to the GrowthAnalysisController members binding. Calls to get() or
 * injectMembers() depend on attach() having run, because that is where the Linker supplies the
 * delegate binding; before then it is null.
 */
package com.velnenex.calendar.controller;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates a {@code GrowthHeightAnalysisController} and injects its fields.
 */
public final class GrowthHeightAnalysisController$$InjectAdapter extends Binding<GrowthHeightAnalysisController>
    implements Provider<GrowthHeightAnalysisController>, MembersInjector<GrowthHeightAnalysisController> {
  private Binding<GrowthAnalysisController> analysisControllerBinding;

  public GrowthHeightAnalysisController$$InjectAdapter() {
    // The two keys name this class for provision and for members injection; false means a new
    // instance on each get().
    super("com.velnenex.calendar.controller.GrowthHeightAnalysisController", "members/com.velnenex.calendar.controller.GrowthHeightAnalysisController", false, GrowthHeightAnalysisController.class);
  }

  @Override public void injectMembers(GrowthHeightAnalysisController object) {
    analysisControllerBinding.injectMembers(object);
  }

  @Override public void attach(Linker linker) {
    // The members/ key resolves field injection of the supertype, not its construction.
    analysisControllerBinding = (Binding<GrowthAnalysisController>) linker.requestBinding("members/com.velnenex.calendar.controller.GrowthAnalysisController", GrowthHeightAnalysisController.class, GrowthHeightAnalysisController$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The delegate is reported as a members-injection dependency of this binding.
    injectMembersBindings.add(analysisControllerBinding);
  }

  @Override public GrowthHeightAnalysisController get() {
    GrowthHeightAnalysisController result = new GrowthHeightAnalysisController();
    injectMembers(result);
    return result;
  }

}
