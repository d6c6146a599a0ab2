package com.velnenex.calendar.sync;

import com.velnenex.calendar.controller.ChouchouController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class representing a compile-time generated binding for {@link ChouchouSyncHelper}. This binding can:
 *
 * <ul>
 *   <li> construct new {@link ChouchouSyncHelper}, supplying all the injectable dependencies. </li>
 *   <li> inject the members of a given {@link ChouchouSyncHelper}. </li>
 * </ul>
 *
 * <p>This class is public so that it can be included in {@link dagger.ObjectGraph}s manually.
 * User code should never depend on this class directly.
 */
public final class ChouchouSyncHelper$$InjectAdapter extends Binding<ChouchouSyncHelper> implements Provider<ChouchouSyncHelper>, MembersInjector<ChouchouSyncHelper> {
  private Binding<ChouchouController> aChouchouController;
  private Binding<BaseSyncHelper> supertype;

  public ChouchouSyncHelper$$InjectAdapter() {
    // The second key is the members-injection key. NOT_SINGLETON means every get() builds a new
    // ChouchouSyncHelper.
    super("com.velnenex.calendar.sync.ChouchouSyncHelper", "members/com.velnenex.calendar.sync.ChouchouSyncHelper", NOT_SINGLETON, ChouchouSyncHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    aChouchouController = (Binding<ChouchouController>) linker.requestBinding("com.velnenex.calendar.controller.ChouchouController", ChouchouSyncHelper.class, ChouchouSyncHelper$$InjectAdapter.class.getClassLoader());
    // The base type is requested only for its members, so fields declared in BaseSyncHelper also
    // get filled.
    supertype = (Binding<BaseSyncHelper>) linker.requestBinding("members/com.velnenex.calendar.sync.BaseSyncHelper", ChouchouSyncHelper.class, ChouchouSyncHelper$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Return the requested dependencies for this binding.  Dependencies
   * requests are returned by calling {@code Linker.requestBinding}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    // Both go in the members set, not the constructor set, because the constructor takes no
    // arguments.
    injectMembers.add(aChouchouController);
    injectMembers.add(supertype);
  }

  /**
   * Inject the Dagger managed dependencies into {@code object}. This should
   * include members inherited from parent types, and should do nothing if
   * Dagger has already injected {@code object}.
   */
  @Override
  public void injectMembers(ChouchouSyncHelper object) {
    // The bound field is mChouchouController. Renaming it in ChouchouSyncHelper breaks this
    // assignment.
    object.mChouchouController = aChouchouController.get();
    // Without this call, fields inherited from BaseSyncHelper stay null.
    supertype.injectMembers(object);
  }

  /**
   * Returns a fully injected instance of {@code ChouchouSyncHelper}.
   * Dagger uses the injectable constructor (@Inject or no-args) to create
   * a new instance, and then injects its fields and methods.
   *
   * @throws IllegalArgumentException if the {@link ChouchouSyncHelper} could not be constructed.
   */
  @Override
  public ChouchouSyncHelper get() {
    // A no-arg constructor is used, so every dependency arrives afterwards through injectMembers.
    ChouchouSyncHelper result = new ChouchouSyncHelper();
    injectMembers(result);
    return result;
  }

}
