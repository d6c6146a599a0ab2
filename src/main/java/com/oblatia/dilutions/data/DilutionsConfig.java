package com.oblatia.dilutions.data;

import com.oblatia.dilutions.interfaces.DilutionsInterceptor;

import java.util.HashMap;

/**
 * Options of one route call: objects handed to the route, an interceptor and a source tag.
 */
public class DilutionsConfig {
    private final HashMap<String, Object> extras;
    private final DilutionsInterceptor interceptor;
    private final String from;

    private DilutionsConfig(HashMap<String, Object> extras, DilutionsInterceptor interceptor, String from) {
        this.extras = extras;
        this.interceptor = interceptor;
        this.from = from;
    }

    public static Builder create(HashMap<String, Object> extras, DilutionsInterceptor interceptor, String from) {
        return new Builder(extras, interceptor, from);
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public DilutionsInterceptor getInterceptor() {
        return interceptor;
    }

    public String getFrom() {
        return from;
    }

    public static class Builder {
        private final HashMap<String, Object> extras;
        private final DilutionsInterceptor interceptor;
        private final String from;

        Builder(HashMap<String, Object> extras, DilutionsInterceptor interceptor, String from) {
            this.extras = extras;
            this.interceptor = interceptor;
            this.from = from;
        }

        public DilutionsConfig build() {
            return new DilutionsConfig(extras, interceptor, from);
        }
    }
}
