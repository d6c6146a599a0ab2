/*
 * Dagger members-injection binding for ChouchouAllRecordAdapter. attach asks the Linker for the
 * ChouchouController binding, getDependencies reports that binding as a members-injection
 * dependency, and injectMembers copies its instance into the adapter's field. attach has to run
 * before injectMembers, because the binding field is null until then.
 */
package com.velnenex.calendar.adapter;

import com.velnenex.calendar.controller.ChouchouController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChouchouAllRecordAdapter$$InjectAdapter extends Binding<ChouchouAllRecordAdapter> implements MembersInjector<ChouchouAllRecordAdapter> {
    private Binding<ChouchouController> mChouchouController;

    public ChouchouAllRecordAdapter$$InjectAdapter() {
        // The null provide key means this binding cannot create adapters. It only fills fields of
        // adapters that already exist, keyed by the "members/" name, and it is not a singleton.
        super(null, "members/com.velnenex.calendar.adapter.ChouchouAllRecordAdapter", false, ChouchouAllRecordAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        this.mChouchouController = (Binding<ChouchouController>) linker.requestBinding("com.velnenex.calendar.controller.ChouchouController", ChouchouAllRecordAdapter.class, ChouchouAllRecordAdapter$$InjectAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.mChouchouController);
    }

    @Override
    public void injectMembers(ChouchouAllRecordAdapter object) {
        // Each injection takes the controller from the linked binding, so several adapters get
        // whatever that binding supplies.
        object.mChouchouController = this.mChouchouController.get();
    }
}
