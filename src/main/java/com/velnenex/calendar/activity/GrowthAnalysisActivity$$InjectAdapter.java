/*
 * Binding through which the Dagger graph creates and fills GrowthAnalysisActivity objects. attach
 * must run before the others: it looks up bindings for the three growth controllers by their
 * class-name keys and the members binding of AnalysisBaseActivity. getDependencies reports all
 * four so the graph links them first. injectMembers copies one instance from each controller
 * binding into the activity's fields, then lets the parent binding fill the inherited fields. get
 * builds a fresh activity on each call, matching NOT_SINGLETON.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.GrowthHeadSizeAnalysisController;
import com.velnenex.calendar.controller.GrowthHeightAnalysisController;
import com.velnenex.calendar.controller.GrowthWeightAnalysisController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GrowthAnalysisActivity$$InjectAdapter extends Binding<GrowthAnalysisActivity> implements Provider<GrowthAnalysisActivity>, MembersInjector<GrowthAnalysisActivity> {
  private Binding<GrowthHeightAnalysisController> heightControllerBinding;
  private Binding<GrowthWeightAnalysisController> weightControllerBinding;
  private Binding<GrowthHeadSizeAnalysisController> headControllerBinding;
  private Binding<AnalysisBaseActivity> baseActivityBinding;

  public GrowthAnalysisActivity$$InjectAdapter() {
    // The first key names provided instances of the class; the second, with the "members/" prefix,
    // names field injection into it.
    super("com.velnenex.calendar.activity.GrowthAnalysisActivity", "members/com.velnenex.calendar.activity.GrowthAnalysisActivity", NOT_SINGLETON, GrowthAnalysisActivity.class);
  }

  @Override
  @SuppressWarnings({"unchecked","deprecation"})
  public void attach(Linker linker) {
    heightControllerBinding = (Binding<GrowthHeightAnalysisController>) linker.requestBinding("com.velnenex.calendar.controller.GrowthHeightAnalysisController", GrowthAnalysisActivity.class, getClass().getClassLoader());
    weightControllerBinding = (Binding<GrowthWeightAnalysisController>) linker.requestBinding("com.velnenex.calendar.controller.GrowthWeightAnalysisController", GrowthAnalysisActivity.class, getClass().getClassLoader());
    headControllerBinding = (Binding<GrowthHeadSizeAnalysisController>) linker.requestBinding("com.velnenex.calendar.controller.GrowthHeadSizeAnalysisController", GrowthAnalysisActivity.class, getClass().getClassLoader());
    // Uses the "members/" key because only field injection of the parent class is needed here, not
    // a provided AnalysisBaseActivity instance.
    baseActivityBinding = (Binding<AnalysisBaseActivity>) linker.requestBinding("members/com.velnenex.calendar.activity.AnalysisBaseActivity", GrowthAnalysisActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(heightControllerBinding);
    injectMembersBindings.add(weightControllerBinding);
    injectMembersBindings.add(headControllerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public void injectMembers(GrowthAnalysisActivity object) {
    object.mHeightController = heightControllerBinding.get();
    object.mWeightController = weightControllerBinding.get();
    object.mHeadController = headControllerBinding.get();
    // Runs after the three own fields are set, so the base class fields are filled last, on the
    // same object.
    baseActivityBinding.injectMembers(object);
  }

  @Override
  public GrowthAnalysisActivity get() {
    GrowthAnalysisActivity result = new GrowthAnalysisActivity();
    injectMembers(result);
    return result;
  }
}
