package com.velnenex.calendar.util.panel;

import com.velnenex.calendar.controller.ChouchouController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection binding for {@link ChouchouView}.
 */
public final class ChouchouView$$InjectAdapter extends Binding<ChouchouView> implements MembersInjector<ChouchouView> {
  private Binding<ChouchouController> controllerBinding;
  private Binding<BasePanelView> baseBinding;

  /**
   * A members-only key with a null provide key: this adapter never constructs ChouchouView, it
   * only fills fields of an existing instance.
   */
  public ChouchouView$$InjectAdapter() {
    super(null, "members/com.velnenex.calendar.util.panel.ChouchouView", false, ChouchouView.class);
  }

  /**
   * Attach the binding to the specific {@link Linker}.
   */
  @Override()
  public void attach(Linker linker) {
    controllerBinding = (Binding<ChouchouController>) linker.requestBinding("com.velnenex.calendar.controller.ChouchouController", ChouchouView.class, ChouchouView$$InjectAdapter.class.getClassLoader());
    // BasePanelView has no injected fields, so its binding is requested without requiring
    // injections.
    baseBinding = (Binding<BasePanelView>) linker.requestBinding("members/com.velnenex.calendar.util.panel.BasePanelView", ChouchouView.class, ChouchouView$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Gets the set of all dependencies for this Binding.
   */
  @Override()
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(controllerBinding);
    injectMembersBindings.add(baseBinding);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance, 
   * recursively injecting any superclass {@code @Inject} annotated fields.
   */
  @Override()
  public void injectMembers(ChouchouView object) {
    // The own field is set first, then supertype members. mController is non-null only after this
    // runs.
    object.mController = controllerBinding.get();
    baseBinding.injectMembers(object);
  }

}
