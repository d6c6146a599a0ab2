/*
 * Dagger binding that builds a LactationAnalysisPingweiController with its no-argument constructor
 * and injects it solely through the members binding of LactationBaseController, with no fields of
 * its own to fill. attach() must run before get() or injectMembers(), because the base binding
 * stays null until the Linker resolves it there.
 */
package com.velnenex.calendar.controller;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates a {@code LactationAnalysisPingweiController} and injects its fields.
 */
public final class LactationAnalysisPingweiController$$InjectAdapter extends Binding<LactationAnalysisPingweiController>
    implements Provider<LactationAnalysisPingweiController>, MembersInjector<LactationAnalysisPingweiController> {
  private Binding<LactationBaseController> baseControllerBinding;

  public LactationAnalysisPingweiController$$InjectAdapter() {
    // The provide key and the members/ key both name this class; false marks the binding as not a
    // singleton.
    super("com.velnenex.calendar.controller.LactationAnalysisPingweiController", "members/com.velnenex.calendar.controller.LactationAnalysisPingweiController", false, LactationAnalysisPingweiController.class);
  }

  @Override public void injectMembers(LactationAnalysisPingweiController object) {
    baseControllerBinding.injectMembers(object);
  }

  @Override public void attach(Linker linker) {
    // The members/ key requests field injection of LactationBaseController, not a way to construct
    // one.
    baseControllerBinding = (Binding<LactationBaseController>) linker.requestBinding("members/com.velnenex.calendar.controller.LactationBaseController", LactationAnalysisPingweiController.class, LactationAnalysisPingweiController$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The base binding is reported as this binding's members-injection dependency.
    injectMembersBindings.add(baseControllerBinding);
  }

  @Override public LactationAnalysisPingweiController get() {
    LactationAnalysisPingweiController result = new LactationAnalysisPingweiController();
    injectMembers(result);
    return result;
  }

}
