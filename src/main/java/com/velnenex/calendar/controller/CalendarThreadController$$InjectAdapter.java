/*
 * Dagger binding that creates CalendarThreadController objects and fills their injected members.
 * attach must run first, because it looks up LgController's members binding, which both
 * injectMembers and get then use. Only the fields the base class declares for injection are set.
 * get calls the no-argument constructor and then injects. getDependencies reports the base binding
 * as a members-injection dependency.
 */
package com.velnenex.calendar.controller;

import com.velnenex.period.base.LgController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CalendarThreadController$$InjectAdapter extends Binding<CalendarThreadController> implements Provider<CalendarThreadController>, MembersInjector<CalendarThreadController> {
	private Binding<LgController> baseBinding;
	
	public CalendarThreadController$$InjectAdapter() {
		super("com.velnenex.calendar.controller.CalendarThreadController", "members/com.velnenex.calendar.controller.CalendarThreadController", false, CalendarThreadController.class);
	}
	
	@Override
	public void injectMembers(CalendarThreadController object) {
		baseBinding.injectMembers(object);
	}
	
	@Override
	public void attach(Linker linker) {
		baseBinding = (Binding<LgController>)linker.requestBinding("members/com.velnenex.period.base.LgController", CalendarThreadController.class, CalendarThreadController$$InjectAdapter.class.getClassLoader(), false, true);
	}
	
	@Override
	public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(baseBinding);
	}
	
	@Override
	public CalendarThreadController get() {
		CalendarThreadController result = new CalendarThreadController();
		injectMembers(result);
		return result;
	}
	
}
