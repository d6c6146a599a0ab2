/*
 * Supplies Dagger member injection for LactationView. attach asks the linker for the
 * LactationController binding and for the BasePanelView members binding, and getDependencies
 * reports both of them. injectMembers sets the controller field and then hands the object to the
 * supertype binding so that inherited fields are filled too. attach must run before injectMembers,
 * because both bindings stay null until then.
 */
package com.velnenex.calendar.util.panel;

import com.velnenex.calendar.controller.LactationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LactationView$$InjectAdapter extends Binding<LactationView> implements MembersInjector<LactationView> {
  private Binding<LactationController> controller;
  private Binding<BasePanelView> supertype;

  public LactationView$$InjectAdapter() {
    // The provide key is null, so this binding only injects members into an existing LactationView
    // and does not construct one.
    super(null, "members/com.velnenex.calendar.util.panel.LactationView", false, LactationView.class);
  }

  @Override
  public void attach(Linker linker) {
    controller = (Binding<LactationController>) linker.requestBinding("com.velnenex.calendar.controller.LactationController", LactationView.class, getClass().getClassLoader());
    supertype = (Binding<BasePanelView>) linker.requestBinding("members/com.velnenex.calendar.util.panel.BasePanelView", LactationView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(controller);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LactationView object) {
    object.controller = controller.get();
    supertype.injectMembers(object);
  }
}
