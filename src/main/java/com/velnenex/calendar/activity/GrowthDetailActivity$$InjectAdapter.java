/*
 * Binding through which the Dagger graph creates and fills GrowthDetailActivity objects. attach
 * must run first, to look up the GrowthAnalysisController binding and the members binding of
 * CalendarBaseActivity; getDependencies reports both for linking. injectMembers sets mController
 * and then fills the inherited fields through the parent binding. get returns a new, injected
 * activity on each call.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.GrowthAnalysisController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GrowthDetailActivity$$InjectAdapter extends Binding<GrowthDetailActivity> implements Provider<GrowthDetailActivity>, MembersInjector<GrowthDetailActivity> {
  private Binding<GrowthAnalysisController> controllerBinding;
  private Binding<CalendarBaseActivity> baseActivityBinding;

  public GrowthDetailActivity$$InjectAdapter() {
    super("com.velnenex.calendar.activity.GrowthDetailActivity", "members/com.velnenex.calendar.activity.GrowthDetailActivity", NOT_SINGLETON, GrowthDetailActivity.class);
  }

  @Override
  @SuppressWarnings({"unchecked","deprecation"})
  public void attach(Linker linker) {
    controllerBinding = (Binding<GrowthAnalysisController>) linker.requestBinding("com.velnenex.calendar.controller.GrowthAnalysisController", GrowthDetailActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the parent class, not for a provided
    // CalendarBaseActivity.
    baseActivityBinding = (Binding<CalendarBaseActivity>) linker.requestBinding("members/com.velnenex.calendar.activity.CalendarBaseActivity", GrowthDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(controllerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public void injectMembers(GrowthDetailActivity object) {
    object.mController = controllerBinding.get();
    // Parent fields are filled after mController, on the same object.
    baseActivityBinding.injectMembers(object);
  }

  @Override
  public GrowthDetailActivity get() {
    GrowthDetailActivity result = new GrowthDetailActivity();
    injectMembers(result);
    return result;
  }
}
