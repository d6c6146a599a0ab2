/*
 * Lets a Dagger graph build MenstrualAnalysisManager. attach must run first, resolving a Context
 * binding and a members binding for CalendarBaseManager through the Linker. get then constructs
 * the manager with the resolved Context and fills its inherited fields. getDependencies reports
 * the Context as a direct dependency and the base-class binding as a members-injection dependency.
 */
package com.velnenex.calendar.mananger.analysis;

import android.content.Context;

import com.velnenex.calendar.mananger.CalendarBaseManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MenstrualAnalysisManager$$InjectAdapter extends Binding<MenstrualAnalysisManager> implements Provider<MenstrualAnalysisManager>, MembersInjector<MenstrualAnalysisManager> {
    private Binding<Context> contextBinding;
    private Binding<CalendarBaseManager> baseManagerBinding;

    public MenstrualAnalysisManager$$InjectAdapter() {
        // The false argument leaves the binding unscoped, so each get call builds a new manager.
        super("com.velnenex.calendar.mananger.analysis.MenstrualAnalysisManager", "members/com.velnenex.calendar.mananger.analysis.MenstrualAnalysisManager", false, MenstrualAnalysisManager.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", MenstrualAnalysisManager.class, getClass().getClassLoader());
        // Requested by its members key, so only the superclass's injectable fields are filled on
        // an existing object and no separate CalendarBaseManager is created.
        baseManagerBinding = (Binding<CalendarBaseManager>) linker.requestBinding("members/com.velnenex.calendar.mananger.CalendarBaseManager", MenstrualAnalysisManager.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(contextBinding);
        injectMembersBindings.add(baseManagerBinding);
    }

    @Override
    public MenstrualAnalysisManager get() {
        MenstrualAnalysisManager result = new MenstrualAnalysisManager(contextBinding.get());
        // Injection runs after construction because it needs the finished object.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MenstrualAnalysisManager object) {
        baseManagerBinding.injectMembers(object);
    }

}
