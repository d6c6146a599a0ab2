/*
 * Dagger binding that both creates QinweiShoudongViewHelper and fills its injected field. attach
 * must run first, because it looks up the LactationController binding that injectMembers later
 * reads. get builds the helper through its no-argument constructor and then calls injectMembers to
 * assign the controller.
 */
package com.velnenex.calendar.view.help;

import com.velnenex.calendar.controller.LactationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class QinweiShoudongViewHelper$$InjectAdapter extends Binding<QinweiShoudongViewHelper> implements Provider<QinweiShoudongViewHelper>, MembersInjector<QinweiShoudongViewHelper> {
  private Binding<LactationController> lactationBinding;

  public QinweiShoudongViewHelper$$InjectAdapter() {
    // Arguments are the provider key, the members-injection key, false for not being a singleton,
    // and the bound class.
    super("com.velnenex.calendar.view.help.QinweiShoudongViewHelper", "members/com.velnenex.calendar.view.help.QinweiShoudongViewHelper", false, QinweiShoudongViewHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    lactationBinding = (Binding<LactationController>) linker.requestBinding("com.velnenex.calendar.controller.LactationController", QinweiShoudongViewHelper.class, QinweiShoudongViewHelper$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The controller is reported only as a members dependency, since the constructor takes no
    // arguments.
    injectMembersBindings.add(lactationBinding);
  }

  @Override
  public QinweiShoudongViewHelper get() {
    QinweiShoudongViewHelper result = new QinweiShoudongViewHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(QinweiShoudongViewHelper object) {
    object.lactationController = lactationBinding.get();
  }

}
