/*
 * Keeps the application context and a Dagger object graph in static fields that the first init
 * call sets. inject fills an object's members from that graph, does nothing before init and prints
 * and swallows failures.
 */
package com.velnenex.account.app;

import android.content.Context;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AccountInjector {
	protected static Context appContext;
	protected static ObjectGraph objectGraph;

	@Inject
	public AccountInjector() {
	};

	public void init(Context context, ObjectGraph objectGraph) {
		// Later calls keep the first context and graph.
		if (AccountInjector.appContext != null) {
			return;
		}
		AccountInjector.appContext = context.getApplicationContext();
		AccountInjector.objectGraph = objectGraph;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static <T> void inject(T t) {
		try {
			if (objectGraph == null)
				return;
			objectGraph.inject(t);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
