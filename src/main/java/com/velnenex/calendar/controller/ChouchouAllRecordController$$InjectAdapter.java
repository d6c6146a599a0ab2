/*
 * Dagger binding that creates ChouchouAllRecordController objects and injects their members.
 * attach must run before injectMembers or get, because it fetches SyController's members binding,
 * and injection delegates entirely to it. The false passed to the superclass constructor marks the
 * binding as not singleton, so each get call builds a new controller with the no-argument
 * constructor and then injects it.
 */
package com.velnenex.calendar.controller;

import com.velnenex.period.base.controller.SyController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ChouchouAllRecordController$$InjectAdapter extends Binding<ChouchouAllRecordController> implements Provider<ChouchouAllRecordController>, MembersInjector<ChouchouAllRecordController> {
	private Binding<SyController> baseBinding;
	
	public ChouchouAllRecordController$$InjectAdapter() {
		super("com.velnenex.calendar.controller.ChouchouAllRecordController", "members/com.velnenex.calendar.controller.ChouchouAllRecordController", false, ChouchouAllRecordController.class);
	}
	
	@Override
	public void injectMembers(ChouchouAllRecordController object) {
		baseBinding.injectMembers(object);
	}
	
	@Override
	public void attach(Linker linker) {
		baseBinding = (Binding<SyController>)linker.requestBinding("members/com.velnenex.period.base.controller.SyController", ChouchouAllRecordController.class, ChouchouAllRecordController$$InjectAdapter.class.getClassLoader(), false, true);
	}
	
	@Override
	public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(baseBinding);
	}
	
	@Override
	public ChouchouAllRecordController get() {
		ChouchouAllRecordController result = new ChouchouAllRecordController();
		injectMembers(result);
		return result;
	}
	
}
