/*
 * Supplies a dependency-injection binding that can both build a ChouchouAnalysisController and
 * fill in an existing one. attach must run first: it asks the linker for a lazy ChouchouManager
 * binding and for the members binding of the SyController superclass, and until then both fields
 * are null. injectMembers sets mChouchouManager and then lets the superclass binding inject the
 * inherited members. get calls the no-argument constructor and then injectMembers, so a controller
 * from get always has its manager wrapper set.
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

public final class ChouchouAnalysisController$$InjectAdapter extends Binding<ChouchouAnalysisController> implements Provider<ChouchouAnalysisController>, MembersInjector<ChouchouAnalysisController> {
    private Binding<Lazy<ChouchouManager>> chouchouManagerBinding;
    private Binding<SyController> syControllerBinding;

    public ChouchouAnalysisController$$InjectAdapter() {
        // The first key is the one used to provide instances and the second the one used for
        // members-only injection; false means a new instance on each get.
        super("com.velnenex.calendar.controller.ChouchouAnalysisController", "members/com.velnenex.calendar.controller.ChouchouAnalysisController", false, ChouchouAnalysisController.class);
    }

    @Override
    public void injectMembers(ChouchouAnalysisController object) {
        object.mChouchouManager = chouchouManagerBinding.get();
        syControllerBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        // Requesting a Lazy wrapper means the ChouchouManager itself is only obtained when the
        // controller first calls get() on it.
        chouchouManagerBinding = (Binding<Lazy<ChouchouManager>>) linker.requestBinding("dagger.Lazy<com.velnenex.calendar.mananger.ChouchouManager>", ChouchouAnalysisController.class, ChouchouAnalysisController$$InjectAdapter.class.getClassLoader());
        syControllerBinding = (Binding<SyController>) linker.requestBinding("members/com.velnenex.period.base.controller.SyController", ChouchouAnalysisController.class, ChouchouAnalysisController$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Both bindings go into the members set, and nothing goes into the first set, because
     * construction takes no injected arguments.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(chouchouManagerBinding);
        injectMembersBindings.add(syControllerBinding);
    }

    @Override
    public ChouchouAnalysisController get() {
        ChouchouAnalysisController result = new ChouchouAnalysisController();
        injectMembers(result);
        return result;
    }

}
