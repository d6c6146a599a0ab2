package com.quavolix.wukong.analytics.entity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * One exposure to report for a view: the event name, its parameters, the row position and the
 * activity that shows it. Built with {@link #newBuilder()}.
 */
public class AnalyticsEntity {

    public final String eventName;
    public final HashMap<String, Object> params;
    public final int position;
    public final WeakReference<Activity> activity;

    private AnalyticsEntity(Builder builder) {
        this.eventName = builder.eventName == null ? "" : builder.eventName;
        this.params = builder.params;
        this.position = builder.position;
        this.activity = new WeakReference<>(builder.activity);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String eventName;
        private HashMap<String, Object> params = new HashMap<>();
        private int position = -1;
        private Activity activity;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder withParams(Map<String, Object> params) {
            this.params = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
            return this;
        }

        public Builder withPosition(int position) {
            this.position = position;
            return this;
        }

        public AnalyticsEntity build() {
            return new AnalyticsEntity(this);
        }
    }
}
