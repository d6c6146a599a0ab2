/*
 * Dagger binding that builds and fills a LactationAnalysisActivity. attach resolves one binding
 * per injected controller plus a members-only binding for AnalysisBaseActivity. get creates the
 * activity with its no-argument constructor and hands it to injectMembers, which sets the four
 * controller fields and then lets the base-class binding fill inherited fields. attach must run
 * before get or injectMembers, since the binding fields stay null until then.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.LactationAnalysisWeiyangController;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.controller.LactationWeiyangAnalysisController;
import com.velnenex.calendar.controller.LactationWeiyangRecordController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LactationAnalysisActivity$$InjectAdapter extends Binding<LactationAnalysisActivity> implements Provider<LactationAnalysisActivity>, MembersInjector<LactationAnalysisActivity> {
    private Binding<LactationAnalysisWeiyangController> weiyangControllerBinding;
    private Binding<LactationWeiyangRecordController> qinweiControllerBinding;
    private Binding<LactationWeiyangAnalysisController> pingweiControllerBinding;
    private Binding<LactationController> lactationControllerBinding;
    private Binding<AnalysisBaseActivity> baseActivityBinding;

    public LactationAnalysisActivity$$InjectAdapter() {
        // Registers the provide key and the members key for the activity class; the false marks it
        // as not a singleton, and get builds a new instance on each call.
        super("com.velnenex.calendar.activity.LactationAnalysisActivity", "members/com.velnenex.calendar.activity.LactationAnalysisActivity", false, LactationAnalysisActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each binding is looked up by the exact key string given, so the key, not the cast type,
        // decides which binding the field receives.
        this.weiyangControllerBinding = (Binding<LactationAnalysisWeiyangController>) linker.requestBinding("com.velnenex.calendar.controller.LactationAnalysisWeiyangController", LactationAnalysisActivity.class, LactationAnalysisActivity$$InjectAdapter.class.getClassLoader());
        this.qinweiControllerBinding = (Binding<LactationWeiyangRecordController>) linker.requestBinding("com.velnenex.calendar.controller.LactationAnalysisQinweiController", LactationAnalysisActivity.class, LactationAnalysisActivity$$InjectAdapter.class.getClassLoader());
        this.pingweiControllerBinding = (Binding<LactationWeiyangAnalysisController>) linker.requestBinding("com.velnenex.calendar.controller.LactationAnalysisPingweiController", LactationAnalysisActivity.class, LactationAnalysisActivity$$InjectAdapter.class.getClassLoader());
        this.lactationControllerBinding = (Binding<LactationController>) linker.requestBinding("com.velnenex.calendar.controller.LactationController", LactationAnalysisActivity.class, LactationAnalysisActivity$$InjectAdapter.class.getClassLoader());
        // The base class is requested by its members key, so it only injects fields into an
        // existing object and never constructs one.
        this.baseActivityBinding = (Binding<AnalysisBaseActivity>) linker.requestBinding("members/com.velnenex.calendar.activity.AnalysisBaseActivity", LactationAnalysisActivity.class, LactationAnalysisActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members set and none into getBindings, because
        // construction takes no injected arguments.
        injectMembersBindings.add(this.weiyangControllerBinding);
        injectMembersBindings.add(this.qinweiControllerBinding);
        injectMembersBindings.add(this.pingweiControllerBinding);
        injectMembersBindings.add(this.lactationControllerBinding);
        injectMembersBindings.add(this.baseActivityBinding);
    }

    @Override
    public LactationAnalysisActivity get() {
        LactationAnalysisActivity result = new LactationAnalysisActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LactationAnalysisActivity object) {
        object.mControllerWeiyang = this.weiyangControllerBinding.get();
        object.mControllerQinwei = this.qinweiControllerBinding.get();
        object.mControllerPingwei = this.pingweiControllerBinding.get();
        object.mController = this.lactationControllerBinding.get();
        // Runs after the subclass fields are set, so inherited fields are filled last.
        this.baseActivityBinding.injectMembers(object);
    }
}
