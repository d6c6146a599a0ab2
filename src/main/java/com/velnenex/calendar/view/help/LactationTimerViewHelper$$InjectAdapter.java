package com.velnenex.calendar.view.help;

import com.velnenex.calendar.controller.LactationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Builds the helper with its no-arg constructor, then fills lactationController by field
 * injection.
 */
public final class LactationTimerViewHelper$$InjectAdapter extends Binding<LactationTimerViewHelper> implements Provider<LactationTimerViewHelper>, MembersInjector<LactationTimerViewHelper> {
  private Binding<LactationController> lactationBinding;

  public LactationTimerViewHelper$$InjectAdapter() {
    // The false flag marks this as not a singleton, so each get() returns a new helper.
    super("com.velnenex.calendar.view.help.LactationTimerViewHelper", "members/com.velnenex.calendar.view.help.LactationTimerViewHelper", false, LactationTimerViewHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    lactationBinding = (Binding<LactationController>) linker.requestBinding("com.velnenex.calendar.controller.LactationController", LactationTimerViewHelper.class, LactationTimerViewHelper$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This is only a members dependency, since the constructor takes no arguments.
    injectMembersBindings.add(lactationBinding);
  }

  @Override
  public LactationTimerViewHelper get() {
    LactationTimerViewHelper result = new LactationTimerViewHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LactationTimerViewHelper object) {
    // Writes the package-private field directly, which is why that field cannot be private.
    object.lactationController = lactationBinding.get();
  }

}
