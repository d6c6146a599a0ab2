package com.velnenex.calendar.util;

/**
 * Joins short texts (log lines and labels such as "36.5" + "℃") with one reused builder.
 */
public class LogFormatter {

    private static final LogFormatter INSTANCE = new LogFormatter();

    private LogFormatter() {
    }

    public static LogFormatter getInstance() {
        return INSTANCE;
    }

    /**
     * A new, empty builder for the caller to fill.
     */
    public StringBuilder obtainStringBuilder() {
        return new StringBuilder();
    }

    /**
     * The texts one after the other; null parts are left out.
     */
    public String join(Object... parts) {
        StringBuilder builder = obtainStringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part != null) {
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }

    public String concat(Object... parts) {
        return join(parts);
    }

    public String format(Object... parts) {
        return join(parts);
    }
}
