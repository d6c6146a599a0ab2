package com.velnenex.calendar.sync;

import com.velnenex.calendar.controller.LactationController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class representing a compile-time generated binding for {@link LactationSyncHelper}. This binding can:
 *
 * <ul>
 *   <li> construct new {@link LactationSyncHelper}, supplying all the injectable dependencies. </li>
 *   <li> inject the members of a given {@link LactationSyncHelper}. </li>
 * </ul>
 *
 * <p>This class is public so that it can be included in {@link dagger.ObjectGraph}s manually.
 * User code should never depend on this class directly.
 */
public final class LactationSyncHelper$$InjectAdapter extends Binding<LactationSyncHelper> implements Provider<LactationSyncHelper>, MembersInjector<LactationSyncHelper> {
  private Binding<Lazy<LactationController>> mControl;
  private Binding<BaseSyncHelper> supertype;

  public LactationSyncHelper$$InjectAdapter() {
    // NOT_SINGLETON means each get() yields a new LactationSyncHelper. The "members/" key covers
    // injection into existing instances.
    super("com.velnenex.calendar.sync.LactationSyncHelper", "members/com.velnenex.calendar.sync.LactationSyncHelper", NOT_SINGLETON, LactationSyncHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the Lazy type, so the field receives a Lazy wrapper and no LactationController is
    // built at injection time.
    mControl = (Binding<Lazy<LactationController>>) linker.requestBinding("dagger.Lazy<com.velnenex.calendar.controller.LactationController>", LactationSyncHelper.class, LactationSyncHelper$$InjectAdapter.class.getClassLoader());
    // The base type is requested for members only, so BaseSyncHelper's fields are injected as
    // well.
    supertype = (Binding<BaseSyncHelper>) linker.requestBinding("members/com.velnenex.calendar.sync.BaseSyncHelper", LactationSyncHelper.class, LactationSyncHelper$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Return the requested dependencies for this binding.  Dependencies
   * requests are returned by calling {@code Linker.requestBinding}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    // Both are members dependencies, because the constructor takes no arguments.
    injectMembers.add(mControl);
    injectMembers.add(supertype);
  }

  /**
   * Inject the Dagger managed dependencies into {@code object}. This should
   * include members inherited from parent types, and should do nothing if
   * Dagger has already injected {@code object}.
   */
  @Override
  public void injectMembers(LactationSyncHelper object) {
    // This assigns the wrapper, not the controller itself.
    object.mControl = mControl.get();
    // Without this call, inherited fields stay null.
    supertype.injectMembers(object);
  }

  /**
   * Returns a fully injected instance of {@code LactationSyncHelper}.
   * Dagger uses the injectable constructor (@Inject or no-args) to create
   * a new instance, and then injects its fields and methods.
   *
   * @throws IllegalArgumentException if the {@link LactationSyncHelper} could not be constructed.
   */
  @Override
  public LactationSyncHelper get() {
    // The no-arg constructor is used; all dependencies come afterwards from injectMembers.
    LactationSyncHelper result = new LactationSyncHelper();
    injectMembers(result);
    return result;
  }

}
