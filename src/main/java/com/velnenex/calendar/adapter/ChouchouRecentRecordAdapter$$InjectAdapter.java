/*
 * Dagger members-injection binding for ChouchouRecentRecordAdapter. attach resolves the
 * ChouchouController binding through the Linker, getDependencies lists it among the
 * members-injection dependencies, and injectMembers assigns the resolved controller to the
 * adapter. Linking through attach must come first; before that the binding field is still null.
 */
package com.velnenex.calendar.adapter;

import com.velnenex.calendar.controller.ChouchouController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChouchouRecentRecordAdapter$$InjectAdapter extends Binding<ChouchouRecentRecordAdapter> implements MembersInjector<ChouchouRecentRecordAdapter> {
    private Binding<ChouchouController> mChouchouController;

    public ChouchouRecentRecordAdapter$$InjectAdapter() {
        // A null provide key makes this binding inject fields only, never construct adapters. The
        // false flag marks it as not a singleton.
        super(null, "members/com.velnenex.calendar.adapter.ChouchouRecentRecordAdapter", false, ChouchouRecentRecordAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        this.mChouchouController = (Binding<ChouchouController>) linker.requestBinding("com.velnenex.calendar.controller.ChouchouController", ChouchouRecentRecordAdapter.class, ChouchouRecentRecordAdapter$$InjectAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.mChouchouController);
    }

    @Override
    public void injectMembers(ChouchouRecentRecordAdapter object) {
        // Reads the current instance from the linked controller binding at injection time.
        object.mChouchouController = this.mChouchouController.get();
    }
}
