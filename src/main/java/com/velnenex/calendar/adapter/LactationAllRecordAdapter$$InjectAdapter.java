/*
 * Injects a LactationController into LactationAllRecordAdapter's mController field through
 * Dagger's runtime bindings. attach asks the Linker for the controller binding by its key, and
 * getDependencies reports that binding as a members-injection dependency. injectMembers then reads
 * the binding into the field, so attach has to run before injectMembers.
 */
package com.velnenex.calendar.adapter;

import com.velnenex.calendar.controller.LactationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LactationAllRecordAdapter$$InjectAdapter extends Binding<LactationAllRecordAdapter>
		implements
			MembersInjector<LactationAllRecordAdapter> {
	private Binding<LactationController> controllerBinding;

	public LactationAllRecordAdapter$$InjectAdapter() {
		// The provide key is null and only the members key is set, so this binding injects fields
		// and does not create the adapter itself.
		super(null, "members/com.velnenex.calendar.adapter.LactationAllRecordAdapter", false, LactationAllRecordAdapter.class);
	}

	@Override
	public void injectMembers(LactationAllRecordAdapter object) {
		object.mController = controllerBinding.get();
	}

	@Override
	public void attach(Linker linker) {
		controllerBinding = (Binding<LactationController>) linker.requestBinding("com.velnenex.calendar.controller.LactationController", LactationAllRecordAdapter.class, LactationAllRecordAdapter$$InjectAdapter.class.getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(controllerBinding);
	}
}
