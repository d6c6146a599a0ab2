package com.oblatia.framework.imageuploader.oblatia;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.summer.IConfig;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

public class UploadUrls {
    private static String startPath = "/multipart/start";
    private static String uploadPath = "/multipart/upload";
    private static String mergePath = "/multipart/merge";
    private static String host = "files.example";
    private static String quicHost = "qfiles.example";

    // Host header value, only needed when a configured host replaces the default one
    public static String getHeaderHost() {
        // A Host header is returned only when a configured host replaces the default, so the
        // request reaches that host while naming the default one; example: in the test environment
        // it is "test-files.example".
        String ip = fetchHostConfig();
        if (!StringUtils.isEmpty(ip)) {
            return getEnvPrefix() + host;
        }
        return null;
    }

    public static String getHost() {
        String ip = fetchHostConfig();
        if (!StringUtils.isEmpty(ip)) {
            return ip;
        }
        return "https://" + getEnvPrefix() + host;
    }

    public static String getQuicHeaderHost() {
        // Always null, so callers never add a Host header on the QUIC path.
        return null;
    }

    public static String getQuicHost() {
        // fetchQuicConfig never returns null, so only spec[1] ("quic_host") decides; an empty
        // value falls back to the built-in QUIC name with the same prefix.
        String[] spec = fetchQuicConfig();
        if (spec == null || StringUtils.isEmpty(spec[1])) {
            return "https://" + getEnvPrefix() + quicHost;
        }
        return "https://" + getEnvPrefix() + spec[1];
    }

    public static String getUploadPath() {
        return uploadPath;
    }

    public static String getMergePath() {
        return mergePath;
    }

    public static String getStartPath() {
        return startPath;
    }

    /**
     * True only when "quic_host" is non-empty; "quic_ip" is not consulted.
     */
    public static boolean isQuicAvailable() {
        boolean used = false;
        try {
            String[] spec = fetchQuicConfig();
            if (spec == null || StringUtils.isEmpty(spec[1])) {
                used = false;
            } else {
                used = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return used;
    }

    private static String getEnvPrefix() {
        String prefix = "";
        try {
            // The test environment is checked first; if both checks were true, "test-" would win,
            // and a failure leaves the prefix empty.
            if (ConfigManager.getInstance(AppContextProvider.getContext()).isTestEnv()) {
                prefix = "test-";
            } else if (ConfigManager.getInstance(AppContextProvider.getContext()).isPreEnv()) {
                prefix = "yf-";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prefix;
    }

    private static String fetchHostConfig() {
        try {
            JSONObject data = ProtocolInterpreter.getDefault()
                    .create(IConfig.class).getValue(AppContextProvider.getContext(), "my_oss_ip");
            if (data != null) {
                JSONObject list = data.optJSONObject("list");
                if (list != null) {
                    // optString gives "" for a missing key, so a list without "host" returns "",
                    // which callers treat as unset.
                    String ip = list.optString("host");
                    if (!StringUtils.isEmpty(ip)) {
                        // Side effect on every lookup: a non-empty host is registered with
                        // DomainManager again.
                        DomainManager.getInstance().addExtraDomain(ip);
                    }
                    return ip;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String[] fetchQuicConfig() {
        // Index 0 holds "quic_ip" and index 1 holds "quic_host"; both stay null when the config or
        // its list is missing.
        String[] result = new String[2];
        try {
            JSONObject data = ProtocolInterpreter.getDefault()
                    .create(IConfig.class).getValue(AppContextProvider.getContext(), "my_oss_ip");
            if (data != null) {
                JSONObject list = data.optJSONObject("list");
                if (list != null) {
                    result[0] = list.optString("quic_ip");
                    result[1] = list.optString("quic_host");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
