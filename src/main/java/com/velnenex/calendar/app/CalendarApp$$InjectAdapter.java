/*
 * Dagger binding that provides AppContextHolder under the CalendarApp keys and marks it singleton;
 * get builds a new holder on each call, and since the holder's state is static every instance sees
 * the same context and graph.
 */
package com.velnenex.calendar.app;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class CalendarApp$$InjectAdapter extends Binding<AppContextHolder>
    implements Provider<AppContextHolder> {
  public CalendarApp$$InjectAdapter() {
    super("com.velnenex.calendar.app.CalendarApp", "members/com.velnenex.calendar.app.CalendarApp",
          /*singleton=*/true, AppContextHolder.class);
  }

  @Override public AppContextHolder get() {
    AppContextHolder result = new AppContextHolder();
    return result;
  }
}
