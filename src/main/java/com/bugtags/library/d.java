/*
 * Immutable-looking configuration built through its nested builder d.a_2, which extends ac.a_2 and
 * keeps defaults for every field. The constructor copies the builder's values, and the static
 * helpers a and b turn a finished config into ck and b_2 objects. The two protected a overloads
 * write and read the same two keys, "enableUserSignIn" and "trackingNetworkURLFilter", so a stored
 * config can be restored. The builder overrides each base setter so a chain started on d.a_2 keeps
 * returning d.a_2.
 */
package com.bugtags.library;

import com.bugtags.library.obfuscated.ac;
import com.bugtags.library.obfuscated.ck;
import com.bugtags.library.obfuscated.ek;
import com.bugtags.library.obfuscated.el;
import com.bugtags.library.obfuscated.em;

import io.bugtags.agent.b_2;

import java.io.IOException;
import java.util.HashMap;

public class d extends ac {

    /**
     * Network URL filter; stays null unless the builder or a read sets it.
     */
    protected String a;
    /**
     * Sign-in flag, true by default in the builder.
     */
    protected boolean b;

    /**
     * Int from builder a(int), 3 by default.
     */
    private int h;
    private boolean g;
    /**
     * Capacity map keyed by the five BTG...CapacityKey strings.
     */
    private HashMap<String, Integer> i;

    public d(d.a_2 builder) {
        // The base constructor runs first so the fields kept by ac are filled from the same
        // builder.
        super(builder);
        this.a = builder.a;
        this.b = builder.b;
        this.h = builder.t;
        this.g = builder.s;
        // The builder's map is assigned, not copied, so this config and its builder share one
        // HashMap.
        this.i = builder.u;
    }

    public static ck a(d config) {
        // Only the sign-in flag and g reach the ck; the filter, int and capacities do not.
        ck settings = new ck();
        settings.b(config.b());
        settings.a(config.d());
        return settings;
    }

    public static b_2 b(d config) {
        b_2 agentConfig = new b_2();
        agentConfig.a(config.c());
        // The key is present in any map built by d.a_2, since its map starts with it and a(String,
        // int) only replaces existing keys; by default this passes 20.
        agentConfig.a(config.e().get("BTGNetworkLogCapacityKey").intValue());
        return agentConfig;
    }

    public int a() {
        return h;
    }

    public boolean b() {
        return b;
    }

    public String c() {
        return a;
    }

    public boolean d() {
        return g;
    }

    public HashMap<String, Integer> e() {
        return i;
    }

    // 写出配置
    @Override
    protected void a(el writer) throws IOException {
        ((em) writer.a("enableUserSignIn")).a(b);
        // The filter is written only when set, so the reader below must test for it before
        // reading.
        if (a != null) {
            writer.a("trackingNetworkURLFilter").b(a);
        }
    }

    // 读取配置
    @Override
    protected void a(ek reader) {
        // The sign-in flag is always read, while a missing filter key leaves a at its current
        // value.
        b = reader.e("enableUserSignIn");
        if (reader.h("trackingNetworkURLFilter")) {
            a = reader.c("trackingNetworkURLFilter");
        }
    }

    public static class a_2 extends ac.a_2 {

        protected String a = null;
        protected boolean b = true;
        private boolean s = false;
        private int t = 3;
        // 各类日志的默认容量
        private HashMap<String, Integer> u = new HashMap<String, Integer>() {
            {
                // These five entries are the only keys a(String, int) accepts; their values are
                // the defaults until replaced.
                put("BTGUserStepLogCapacityKey", 1000);
                put("BTGConsoleLogCapacityKey", 500);
                put("BTGConsoleLogLengthCapacityKey", 100000);
                put("BTGBugtagsLogCapacityKey", 1000);
                put("BTGNetworkLogCapacityKey", 20);
            }
        };

        public d.a_2 c(String trackingNetworkUrlFilter) {
            this.a = trackingNetworkUrlFilter;
            return this;
        }

        public d.a_2 h(boolean enableUserSignIn) {
            this.b = enableUserSignIn;
            return this;
        }

        public d.a_2 a(int retryCount) {
            this.t = retryCount;
            return this;
        }

        public d.a_2 i(boolean logEnabled) {
            this.s = logEnabled;
            return this;
        }

        public d.a_2 a(String key, int value) {
            // Both checks run before put, so a rejected call leaves the map unchanged. For
            // example, a("BTGNetworkLogCapacityKey", 50) replaces 20, while a value of 0 or an
            // unknown key throws IllegalArgumentException.
            if (!u.containsKey(key)) {
                throw new IllegalArgumentException("illegal key: " + key);
            }
            if (value <= 0) {
                throw new IllegalArgumentException("extraOptions's value should > 0 !");
            }
            u.put(key, value);
            return this;
        }

        // 基类的 setter 转发到返回 d.a_2 的版本
        @Override
        public ac.a_2 m(boolean flag) {
            // Each override sends the base setter to a d.a_2 method. Those methods call super, not
            // the override, so a call ends in ac.a_2 instead of looping back here.
            return l(flag);
        }

        @Override
        public ac.a_2 n(boolean flag) {
            return k(flag);
        }

        @Override
        public ac.a_2 o(boolean flag) {
            return j(flag);
        }

        @Override
        public ac.a_2 p(boolean option) {
            return g(option);
        }

        @Override
        public ac.a_2 q(boolean option) {
            return f(option);
        }

        @Override
        public ac.a_2 r(boolean option) {
            return e(option);
        }

        @Override
        public ac.a_2 s(boolean option) {
            return d(option);
        }

        @Override
        public ac.a_2 t(boolean option) {
            return c(option);
        }

        @Override
        public ac.a_2 u(boolean option) {
            return b(option);
        }

        @Override
        public ac.a_2 v(boolean option) {
            return a(option);
        }

        @Override
        public ac.a_2 b(io.bugtags.platform.c callback) {
            return a(callback);
        }

        @Override
        public ac.a_2 b(io.bugtags.platform.d listener) {
            return a(listener);
        }

        @Override
        public ac.a_2 d(int maxCount) {
            return c(maxCount);
        }

        @Override
        public ac.a_2 d(String channel) {
            return b(channel);
        }

        @Override
        public ac.a_2 e(int bufferSize) {
            return b(bufferSize);
        }

        @Override
        public ac.a_2 e(String endpoint) {
            return a(endpoint);
        }

        public d.a_2 a(boolean option) {
            super.v(option);
            return this;
        }

        public d.a_2 a(io.bugtags.platform.c callback) {
            super.b(callback);
            return this;
        }

        public d.a_2 b(boolean option) {
            super.u(option);
            return this;
        }

        public d.a_2 c(boolean option) {
            super.t(option);
            return this;
        }

        public d.a_2 d(boolean option) {
            super.s(option);
            return this;
        }

        public d.a_2 e(boolean option) {
            super.r(option);
            return this;
        }

        public d.a_2 f(boolean option) {
            super.q(option);
            return this;
        }

        public d.a_2 a(String endpoint) {
            super.e(endpoint);
            return this;
        }

        public d.a_2 b(int bufferSize) {
            super.e(bufferSize);
            return this;
        }

        public d.a_2 b(String channel) {
            super.d(channel);
            return this;
        }

        public d.a_2 j(boolean flag) {
            // Sets the inherited field r directly rather than through a super setter, as do k and
            // l for q and p.
            this.r = flag;
            return this;
        }

        public d.a_2 k(boolean flag) {
            this.q = flag;
            return this;
        }

        public d.a_2 l(boolean flag) {
            this.p = flag;
            return this;
        }

        public d.a_2 g(boolean option) {
            super.p(option);
            return this;
        }

        public d.a_2 a(io.bugtags.platform.d listener) {
            super.b(listener);
            return this;
        }

        public d.a_2 c(int maxCount) {
            super.d(maxCount);
            return this;
        }

        @Override
        public ac b() {
            // Building through the base type still produces a d.
            return a();
        }

        public d a() {
            // The config takes the builder's values at this moment; later setter calls do not
            // change it, except through the shared capacity map.
            return new d(this);
        }
    }
}
