/*
 * Dagger binding that creates a LactationAnalysisQinweiController and passes all of its field
 * injection to the LactationBaseController members binding. That binding is looked up in attach(),
 * so attach() must precede get() and injectMembers(), which would otherwise dereference a null
 * binding.
 */
package com.velnenex.calendar.controller;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates a {@code LactationAnalysisQinweiController} and injects its fields.
 */
public final class LactationAnalysisQinweiController$$InjectAdapter extends Binding<LactationAnalysisQinweiController>
    implements Provider<LactationAnalysisQinweiController>, MembersInjector<LactationAnalysisQinweiController> {
  private Binding<LactationBaseController> baseControllerBinding;

  public LactationAnalysisQinweiController$$InjectAdapter() {
    // One key serves provision and the members/ key serves field injection; false means each get()
    // builds a new instance.
    super("com.velnenex.calendar.controller.LactationAnalysisQinweiController", "members/com.velnenex.calendar.controller.LactationAnalysisQinweiController", false, LactationAnalysisQinweiController.class);
  }

  @Override public void injectMembers(LactationAnalysisQinweiController object) {
    baseControllerBinding.injectMembers(object);
  }

  @Override public void attach(Linker linker) {
    // Requests only the base class's field injection.
    baseControllerBinding = (Binding<LactationBaseController>) linker.requestBinding("members/com.velnenex.calendar.controller.LactationBaseController", LactationAnalysisQinweiController.class, LactationAnalysisQinweiController$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The base binding is listed so the Linker validates it together with this one.
    injectMembersBindings.add(baseControllerBinding);
  }

  @Override public LactationAnalysisQinweiController get() {
    LactationAnalysisQinweiController result = new LactationAnalysisQinweiController();
    injectMembers(result);
    return result;
  }

}
