/*
 * Carries one statistics event: a jump page code with a position, an optional code, click id and
 * extra id, and a map from integer keys to values. Instances come from Builder, and build throws a
 * RuntimeException when no jump page code is set; setters allow later changes.
 * AppStatisticsController.reportEvent reads these fields to set node data and to choose the
 * reported suffix.
 */
package com.oblatia.app.common.otherstatistics;

import android.text.TextUtils;

import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

public class StatisticsEvent {
    private int position;
    private HashMap<Integer, String> parameters = new HashMap<Integer, String>();
    private String jumpPageCode;
    private String code;
    private String clickId;
    private String extraId;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setParameters(HashMap<Integer, String> parameters) {
        this.parameters = parameters;
    }

    public String getCode() {
        return code;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public int getPosition() {
        return position;
    }

    public String getExtraId() {
        return extraId;
    }

    private StatisticsEvent(Builder builder) {
        this.code = builder.code;
        this.jumpPageCode = builder.jumpPageCode;
        this.position = builder.position;
        this.clickId = builder.clickId;
        this.extraId = builder.extraId;
        // The builder's map is assigned as it is, so later changes made through the builder also
        // show here.
        this.parameters = builder.parameters;
        // Checked after all fields are copied, so a null or empty jump page code makes
        // construction, and therefore build, fail.
        if (StringUtils.isNull(jumpPageCode)) {
            throw new RuntimeException("mJumpPageCode is null");
        }
    }

    public String getClickId() {
        return clickId;
    }

    public String getJumpPageCode() {
        return jumpPageCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public HashMap<Integer, String> getParameters() {
        return parameters;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void setJumpPageCode(String jumpPageCode) {
        this.jumpPageCode = jumpPageCode;
    }

    /**
     * Sets the same field as setParameters.
     */
    public void setParameterMap(HashMap<Integer, String> parameters) {
        this.parameters = parameters;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the same map as getParameters.
     */
    public HashMap<Integer, String> getParameterMap() {
        return parameters;
    }

    public static final class Builder {
        private int position;
        private HashMap<Integer, String> parameters = new HashMap<Integer, String>();
        private String code;
        private String jumpPageCode;
        private String clickId;
        /**
         * Used only for parsing inside withExtra; the constructor does not copy it.
         */
        private String extraString;
        private String extraId;

        private Builder() {
        }

        public Builder withPosition(int position) {
            this.position = position;
            return this;
        }


        public Builder withJumpPageCode(String jumpPageCode) {
            this.jumpPageCode = jumpPageCode;
            return this;
        }

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withExtra(String extra) {
            this.extraString = extra;
            // Accepts "key;value": for example "74;123" puts 74 -> "123" into parameters. Null or
            // empty input is ignored, as is input that does not split into exactly two parts or
            // has a non-digit key.
            if (!TextUtils.isEmpty(extraString)) {
                String[] split = extraString.split(";");
                if (split.length == 2) {
                    if (TextUtils.isDigitsOnly(split[0])) {
                        // An empty first part passes the digit check, as do digit strings too
                        // large for an int. Integer.valueOf rejects both, and the input is ignored.
                        try {
                            parameters.put(Integer.valueOf(split[0]), split[1]);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
            return this;
        }

        public Builder withExtraId(String extraId) {
            this.extraId = extraId;
            return this;
        }


        public Builder withClickId(String clickId) {
            this.clickId = clickId;
            return this;
        }


        public StatisticsEvent build() {
            return new StatisticsEvent(this);
        }
    }
}
