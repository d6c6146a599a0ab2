/*
 * Supplies a dependency-injection binding that constructs and injects ChouchouController. attach
 * must be called before use, because it sets both binding fields: a lazy ChouchouManager and the
 * members binding of the superclass SyController. injectMembers assigns the manager wrapper and
 * then runs the superclass injection. get creates the controller through its no-argument
 * constructor and injects it right away.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.mananger.ChouchouManager;
import com.velnenex.period.base.controller.SyController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ChouchouController$$InjectAdapter extends Binding<ChouchouController> implements Provider<ChouchouController>, MembersInjector<ChouchouController> {
    private Binding<Lazy<ChouchouManager>> chouchouManagerBinding;
    private Binding<SyController> syControllerBinding;

    public ChouchouController$$InjectAdapter() {
        // The arguments are the provide key, the members-only key, false for a new instance per
        // request, and the class.
        super("com.velnenex.calendar.controller.ChouchouController", "members/com.velnenex.calendar.controller.ChouchouController", false, ChouchouController.class);
    }

    @Override
    public void injectMembers(ChouchouController object) {
        object.mChouchouManager = chouchouManagerBinding.get();
        syControllerBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        // Asking for a Lazy binding delays creating the ChouchouManager until the controller first
        // calls get() on it.
        chouchouManagerBinding = (Binding<Lazy<ChouchouManager>>) linker.requestBinding("dagger.Lazy<com.velnenex.calendar.mananger.ChouchouManager>", ChouchouController.class, ChouchouController$$InjectAdapter.class.getClassLoader());
        syControllerBinding = (Binding<SyController>) linker.requestBinding("members/com.velnenex.period.base.controller.SyController", ChouchouController.class, ChouchouController$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Only members bindings are reported, since the constructor takes no injected dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(chouchouManagerBinding);
        injectMembersBindings.add(syControllerBinding);
    }

    @Override
    public ChouchouController get() {
        ChouchouController result = new ChouchouController();
        injectMembers(result);
        return result;
    }

}
