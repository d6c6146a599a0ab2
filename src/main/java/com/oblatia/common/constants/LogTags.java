/*
 * Defines the single log tag shared by the APM monitoring classes.
 */
package com.oblatia.common.constants;

public class LogTags {
    public static final String LOG_TAG = "ApmTag";
}
