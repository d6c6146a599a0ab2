package com.oblatia.app.common.abtest.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The A/B tests the user is in; each {@link ABTestAlias} is one test: its ids and its variables.
 */
public class ABTestBean implements Serializable {

    /** One A/B test: the experiment and branch ids, its alias and the variables of the branch. */
    public static class ABTestAlias implements Serializable {
        public String exp_id;
        public String branch_id;
        public String alias;
        public JSONObject vars = new JSONObject();

        public boolean getBoolean(String key, boolean defaultValue) {
            if (vars == null || !vars.containsKey(key)) {
                return defaultValue;
            }
            Object value = vars.get(key);
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            return "true".equalsIgnoreCase(String.valueOf(value)) || "1".equals(String.valueOf(value));
        }

        public int getInt(String key, int defaultValue) {
            if (vars == null || !vars.containsKey(key)) {
                return defaultValue;
            }
            try {
                return vars.getIntValue(key);
            } catch (Exception e) {
                return defaultValue;
            }
        }

        public String getString(String key, String defaultValue) {
            if (vars == null || !vars.containsKey(key)) {
                return defaultValue;
            }
            return vars.getString(key);
        }
    }
}
