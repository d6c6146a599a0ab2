/*
 * Dagger members-injection binding for AnalysisMainLactationHelper. attach asks the linker for the
 * LactationController binding and for the supertype's members binding. getDependencies reports
 * both bindings. injectMembers sets mController and then passes the same object to the supertype
 * binding.
 */
package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.LactationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AnalysisMainLactationHelper$$InjectAdapter extends Binding<AnalysisMainLactationHelper> implements MembersInjector<AnalysisMainLactationHelper> {
  private Binding<LactationController> mController;
  private Binding<AnalysisMainBaseHelper> supertype;

  public AnalysisMainLactationHelper$$InjectAdapter() {
    // A null provide key with only a members key makes this binding inject fields into an existing
    // object rather than construct one.
    super(null, "members/com.velnenex.calendar.activity.main.AnalysisMainLactationHelper", false, AnalysisMainLactationHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before injectMembers, or both binding fields are still null when get() and
    // injectMembers are called.
    mController = (Binding<LactationController>) linker.requestBinding("com.velnenex.calendar.controller.LactationController", AnalysisMainLactationHelper.class, AnalysisMainLactationHelper$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<AnalysisMainBaseHelper>) linker.requestBinding("members/com.velnenex.calendar.activity.main.AnalysisMainBaseHelper", AnalysisMainLactationHelper.class, AnalysisMainLactationHelper$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AnalysisMainLactationHelper object) {
    object.mController = mController.get();
    // Runs after the own field is set, so the base class members are filled second on the same
    // instance.
    supertype.injectMembers(object);
  }

}
