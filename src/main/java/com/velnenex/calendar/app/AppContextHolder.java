/*
 * Holds the application context and a Dagger ObjectGraph in static fields shared by all instances,
 * set once through init or initFromGraph and then used by the static inject helper to fill other
 * objects' members.
 */
package com.velnenex.calendar.app;

import android.content.Context;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppContextHolder {
    protected static Context appContext;
    private static final String TAG = "CalendarApp";

    @Inject
    public AppContextHolder() {
    }

    public void init(Context context,ObjectGraph graph) {
        // init and initFromGraph behave identically: the first call wins, and later calls,
        // including ones with a different graph, change nothing.
        if(appContext != null){
            return;
        }
        appContext = context.getApplicationContext();
        objectGraph = graph;
    }

    public void initFromGraph(Context context, ObjectGraph graph){
        if(appContext != null){
            return;
        }
        appContext = context.getApplicationContext();
        objectGraph = graph;
    }

    protected static ObjectGraph objectGraph;

    public static Context getAppContext() {
        return appContext;
    }

    public static <T> void inject(T object){
         try {
             // Before initialization inject does nothing, and any exception thrown by the graph is
             // printed and swallowed, so callers never learn that injection failed.
             if(objectGraph == null){
                 return;
             }
             objectGraph.inject(object);
         }catch (Exception e){
             e.printStackTrace();
         }
    }

}
