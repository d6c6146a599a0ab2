/*
 * Lazily created singleton that reports internal analytics errors as a "gadberror" event through
 * StatisticsHelper.recordEvent. The "disableGaError" switch is read once, in the constructor. When
 * it is set, reportError does nothing for the rest of the process.
 */
package com.oblatia.framework.statistics;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;
import java.util.Map;

public class GaErrorReporter {

    private static final String errorEventName = "gadberror";

    private static volatile GaErrorReporter instance;
    private boolean disabled;

    public static GaErrorReporter getInstance() {
        if (instance == null) {
            synchronized (GaErrorReporter.class) {
                if (instance == null) {
                    instance = new GaErrorReporter();
                }
            }
        }
        return instance;
    }

    public GaErrorReporter() {
        try {
            ProtocolInterpreter interpreter = ProtocolInterpreter.getDefault();
            // If the switch lookup throws, disabled stays false and errors are still reported.
            disabled = interpreter.create(IDoor.class).getStatus(AppContextProvider.getContext(), "disableGaError");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void reportError(String error) {
        try {
            if (disabled) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            // Concatenating with an empty string turns a null error into the text "null".
            map.put("error", "" + error);
            StatisticsHelper.recordEvent(AppContextProvider.getContext(), errorEventName, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
