/*
 * Dagger binding for TraceDataControl: attach asks the linker for a Lazy<TraceDataManager>
 * binding, getDependencies reports it as a member-injection dependency, and get constructs an
 * instance and fills its managerLazy field. attach must run before get or injectMembers, or the
 * field binding is still null.
 */
package com.velnenex.calendar.db.trace;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TraceDataControl$$InjectAdapter extends Binding<TraceDataControl> implements Provider<TraceDataControl>, MembersInjector<TraceDataControl> {
  private Binding<Lazy<TraceDataManager>> managerLazy;

  public TraceDataControl$$InjectAdapter() {
    // Arguments are the provide key, the members-injection key, a non-singleton flag and the class
    // requiring the binding.
    super("com.velnenex.calendar.db.trace.TraceDataControl", "members/com.velnenex.calendar.db.trace.TraceDataControl", false, com.velnenex.calendar.db.trace.TraceDataControl.class);
  }

  @Override
  public void attach(Linker linker) {
    managerLazy = (Binding<Lazy<TraceDataManager>>) linker.requestBinding("dagger.Lazy<com.velnenex.calendar.db.trace.TraceDataManager>", com.velnenex.calendar.db.trace.TraceDataControl.class, TraceDataControl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(managerLazy);
  }

  @Override
  public TraceDataControl get() {
    TraceDataControl result = new TraceDataControl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TraceDataControl object) {
    object.managerLazy = managerLazy.get();
  }

}
