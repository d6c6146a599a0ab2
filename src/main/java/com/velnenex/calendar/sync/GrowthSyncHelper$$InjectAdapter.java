package com.velnenex.calendar.sync;

import com.velnenex.calendar.controller.GrowthController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class representing a compile-time generated binding for {@link GrowthSyncHelper}. This binding can:
 *
 * <ul>
 *   <li> construct new {@link GrowthSyncHelper}, supplying all the injectable dependencies. </li>
 *   <li> inject the members of a given {@link GrowthSyncHelper}. </li>
 * </ul>
 *
 * <p>This class is public so that it can be included in {@link dagger.ObjectGraph}s manually.
 * User code should never depend on this class directly.
 */
public final class GrowthSyncHelper$$InjectAdapter extends Binding<GrowthSyncHelper> implements Provider<GrowthSyncHelper>, MembersInjector<GrowthSyncHelper> {
  private Binding<GrowthController> growthController;
  private Binding<BaseSyncHelper> supertype;

  public GrowthSyncHelper$$InjectAdapter() {
    // NOT_SINGLETON means each get() returns a fresh GrowthSyncHelper. The "members/" key serves
    // injection into existing instances.
    super("com.velnenex.calendar.sync.GrowthSyncHelper", "members/com.velnenex.calendar.sync.GrowthSyncHelper", NOT_SINGLETON, GrowthSyncHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    growthController = (Binding<GrowthController>) linker.requestBinding("com.velnenex.calendar.controller.GrowthController", GrowthSyncHelper.class, GrowthSyncHelper$$InjectAdapter.class.getClassLoader());
    // The base type is requested for members only, so BaseSyncHelper's injected fields are filled
    // too.
    supertype = (Binding<BaseSyncHelper>) linker.requestBinding("members/com.velnenex.calendar.sync.BaseSyncHelper", GrowthSyncHelper.class, GrowthSyncHelper$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Return the requested dependencies for this binding.  Dependencies
   * requests are returned by calling {@code Linker.requestBinding}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    // Both are members dependencies, since the constructor takes no arguments.
    injectMembers.add(growthController);
    injectMembers.add(supertype);
  }

  /**
   * Inject the Dagger managed dependencies into {@code object}. This should
   * include members inherited from parent types, and should do nothing if
   * Dagger has already injected {@code object}.
   */
  @Override
  public void injectMembers(GrowthSyncHelper object) {
    // The binding is named growthController, but it fills the field mController. Keep this line in
    // step if either name changes.
    object.mController = growthController.get();
    // Skipping this leaves inherited BaseSyncHelper fields null.
    supertype.injectMembers(object);
  }

  /**
   * Returns a fully injected instance of {@code GrowthSyncHelper}.
   * Dagger uses the injectable constructor (@Inject or no-args) to create
   * a new instance, and then injects its fields and methods.
   *
   * @throws IllegalArgumentException if the {@link GrowthSyncHelper} could not be constructed.
   */
  @Override
  public GrowthSyncHelper get() {
    // The instance is created with no arguments and only becomes usable after injectMembers.
    GrowthSyncHelper result = new GrowthSyncHelper();
    injectMembers(result);
    return result;
  }

}
