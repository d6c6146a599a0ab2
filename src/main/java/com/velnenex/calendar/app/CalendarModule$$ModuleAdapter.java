package com.velnenex.calendar.app;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Adapter of CalendarModule for the Dagger 1 runtime (written by hand, as its code generator is
 * not run): the classes that may be injected and the Context binding.
 */
public final class CalendarModule$$ModuleAdapter extends ModuleAdapter<CalendarModule> {
    private static final String[] INJECTS = {
            "members/com.velnenex.calendar.activity.CalendarFragment",
            "members/com.velnenex.calendar.activity.GrowthAnalysisActivity",
            "members/com.velnenex.calendar.activity.GrowthDetailActivity",
            "members/com.velnenex.calendar.activity.LactationActivity",
            "members/com.velnenex.calendar.activity.LactationAllRecordActivity",
            "members/com.velnenex.calendar.activity.LactationAnalysisActivity",
            "members/com.velnenex.calendar.activity.LactationTutorialActivity",
            "members/com.velnenex.calendar.activity.main.AnalysisMainLactationHelper",
            "members/com.velnenex.calendar.adapter.ChouchouAllRecordAdapter",
            "members/com.velnenex.calendar.adapter.ChouchouRecentRecordAdapter",
            "members/com.velnenex.calendar.adapter.LactationAllRecordAdapter",
            "members/com.velnenex.calendar.adapter.LactationCurrDayRecordAdapter",
            "members/com.velnenex.calendar.controller.CalendarThreadController",
            "members/com.velnenex.calendar.controller.ChouchouAllRecordController",
            "members/com.velnenex.calendar.controller.ChouchouAnalysisController",
            "members/com.velnenex.calendar.controller.ChouchouController",
            "members/com.velnenex.calendar.controller.GrowthAnalysisController",
            "members/com.velnenex.calendar.controller.GrowthController",
            "members/com.velnenex.calendar.controller.GrowthHeadSizeAnalysisController",
            "members/com.velnenex.calendar.controller.GrowthHeightAnalysisController",
            "members/com.velnenex.calendar.controller.GrowthWeightAnalysisController",
            "members/com.velnenex.calendar.controller.LactationAnalysisPingweiController",
            "members/com.velnenex.calendar.controller.LactationAnalysisQinweiController",
            "members/com.velnenex.calendar.controller.LactationAnalysisWeiyangController",
            "members/com.velnenex.calendar.controller.LactationBaseController",
            "members/com.velnenex.calendar.controller.LactationController",
            "members/com.velnenex.calendar.controller.MilestoneController",
            "members/com.velnenex.calendar.db.trace.TraceDataControl",
            "members/com.velnenex.calendar.fragment.CalendarBaseFragment",
            "members/com.velnenex.calendar.fragment.GrowthChartFragment",
            "members/com.velnenex.calendar.fragment.PingweiFragment",
            "members/com.velnenex.calendar.fragment.QinweiFragment",
            "members/com.velnenex.calendar.mananger.ChouchouAnalysisManager",
            "members/com.velnenex.calendar.mananger.ChouchouManager",
            "members/com.velnenex.calendar.mananger.GrowthManager",
            "members/com.velnenex.calendar.mananger.LactationAnalysisManager",
            "members/com.velnenex.calendar.mananger.LactationManager",
            "members/com.velnenex.calendar.mananger.MilestoneManager",
            "members/com.velnenex.calendar.mananger.analysis.MenstrualAnalysisManager",
            "members/com.velnenex.calendar.sync.ChouchouSyncHelper",
            "members/com.velnenex.calendar.sync.GrowthSyncHelper",
            "members/com.velnenex.calendar.sync.LactationSyncHelper",
            "members/com.velnenex.calendar.util.panel.ChouchouView",
            "members/com.velnenex.calendar.util.panel.LactationView",
            "members/com.velnenex.calendar.view.help.QinweiShoudongViewHelper",
            // The app shell's screens injected through the same graph.
            "members/com.velnenex.menstrualcycle.ui.setting.DataActivity"
    };
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public CalendarModule$$ModuleAdapter() {
        super(CalendarModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override
    public void getBindings(BindingsGroup bindings, CalendarModule module) {
        bindings.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    }

    public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> {
        private final CalendarModule module;

        public ProvideContextProvidesAdapter(CalendarModule module) {
            super("android.content.Context", false, "com.velnenex.calendar.app.CalendarModule", "provideContext");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            return module.provideContext();
        }
    }
}
