package com.velnenex.calendar.app;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * The calendar's Dagger 1 module: it lists the calendar classes whose fields are injected (see
 * CalendarModule$$ModuleAdapter) and provides the application context their constructors take.
 * The graph is built once at start, ObjectGraph.create(new CalendarModule(application)), and given
 * to AppContextHolder.init, whose inject(object) then fills an object's @Inject fields.
 */
@Module(library = true, complete = false)
public class CalendarModule {

    private final Context context;

    public CalendarModule(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @Provides
    public Context provideContext() {
        return context;
    }
}
