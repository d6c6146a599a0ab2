/*
 * Singleton that reads APM switches and thresholds from the remote config through
 * ProtocolInterpreter's IConfig. Each switch reads a per-feature disable flag. When the lookup
 * throws, the ANR, crash and overall switches count as enabled, while the frame switch counts as
 * disabled. Numeric thresholds come from the "list" object inside the apm_config value and fall
 * back to defaults when they are missing, zero or negative. Only the interval is cached after its
 * first read.
 */
package com.oblatia.common.settings;

import android.content.Context;

import com.oblatia.framework.summer.IConfig;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;

import org.json.JSONObject;

import static com.oblatia.common.constants.LogTags.LOG_TAG;

public class ApmConfig {

    private static ApmConfig instance;
    /**
     * 30,000 ms, that is 30 seconds, used whenever no positive interval is configured.
     */
    private static final long DEFAULT_INTERVAL = 1000 * 30;// 单位毫秒
    private static final int DEFAULT_MISS_FRAME_COUNT = 15;// 默认单位，次
    private static final int DEFAULT_FRAME_HAPPEN_COUNT = 2;// 默认单位，个

    /**
     * KEY_CONFIG names a JSON value, while the four disable keys are read as boolean status flags
     * through getStatus.
     */
    private static final String KEY_CONFIG = "apm_config";
    private static final String KEY_FRAME_DISABLE = "apm_config_3_frame_disable";
    private static final String KEY_CRASH_DISABLE = "apm_config_3_crash_disable";
    private static final String KEY_ANR_DISABLE = "apm_config_anr_3_disable";
    private static final String KEY_DISABLE = "apm_config_3_disable";

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ApmConfig getInstance() {
        if (instance == null) {
            instance = new ApmConfig();
        }
        return instance;
    }

    /**
     * 获取漏帧缓存策略，连续几帧不走
     */
    public int getMissFrameCount(Context mContext) {

        try {
            JSONObject config = ProtocolInterpreter.getDefault().create(IConfig.class)
                    .getValue(mContext, KEY_CONFIG);
            if (config == null) {
                return DEFAULT_MISS_FRAME_COUNT;
            }
            // Expected shape is {"list": {"miss_frame_count": N}}. A missing list, a missing key
            // (optInt then gives 0) or a value of 0 or less all return 15.
            JSONObject object = config.optJSONObject("list");

            if (object != null) {
                int tempInterval = object.optInt("miss_frame_count");
                if (tempInterval > 0)
                    return tempInterval;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return DEFAULT_MISS_FRAME_COUNT;
        }
        return DEFAULT_MISS_FRAME_COUNT;

    }

    /**
     * 获取漏帧缓存策略，累计出现几次
     */
    public int getFrameHappenCount(Context mContext) {
        try {
            JSONObject config = ProtocolInterpreter.getDefault().create(IConfig.class)
                    .getValue(mContext, KEY_CONFIG);
            if (config == null) {
                return DEFAULT_FRAME_HAPPEN_COUNT;
            }
            JSONObject object = config.optJSONObject("list");

            if (object != null) {
                // For example, a frame_happen_count of 3 returns 3, while 0 or -1 returns the
                // default of 2.
                int tempHappenCount = object.optInt("frame_happen_count");
                if (tempHappenCount > 0)
                    return tempHappenCount;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return DEFAULT_FRAME_HAPPEN_COUNT;
        }
        return DEFAULT_FRAME_HAPPEN_COUNT;
    }


    public boolean isAnrEnabled(Context mContext) {

        try {
            boolean disable = ProtocolInterpreter.getDefault().create(IConfig.class)
                    .getStatus(mContext, KEY_ANR_DISABLE);
            if (disable) {
                LogUtils.logInfoFormatted(LOG_TAG, "Config禁用APM ANR");
                return false;
            }
        } catch (Exception e) {
            // A failed lookup counts as enabled, so ANR checking stays on when the config cannot
            // be read.
            e.printStackTrace();
        }


        return true;
    }

    public boolean isApmEnabled(Context mContext) {

        try {
            boolean disable = ProtocolInterpreter.getDefault().create(IConfig.class)
                    .getStatus(mContext, KEY_DISABLE);
            if (disable) {
                LogUtils.logInfoFormatted(LOG_TAG, "Config禁用APM");
                return false;
            }
        } catch (Exception e) {
            // A failed lookup leaves APM as a whole enabled.
            e.printStackTrace();
        }


        return true;
    }

    public boolean isCrashEnabled(Context mContext) {

        try {
            boolean disable = ProtocolInterpreter.getDefault().create(IConfig.class)
                    .getStatus(mContext, KEY_CRASH_DISABLE);
            if (disable) {
                LogUtils.logInfoFormatted(LOG_TAG, "Config禁用APM CRASH");
                return false;
            }
        } catch (Exception e) {
            // A failed lookup leaves crash capture enabled.
            e.printStackTrace();
        }


        return true;
    }

    /**
     * 获取漏帧是否启用的策略
     */
    public boolean isFrameEnabled(Context mContext) {
        try {
            boolean disable = ProtocolInterpreter.getDefault().create(IConfig.class)
                    .getStatus(mContext, KEY_FRAME_DISABLE);
            if (disable) {
                LogUtils.logInfoFormatted(LOG_TAG, "Config禁用APM Frame");
                return false;
            }
        } catch (Exception e) {
            // Unlike the other switches, an exception here turns frame monitoring off.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The value -1 marks that no interval has been computed yet. Once it is set, later calls never
     * read the config again, even if the config changes.
     */
    private long cachedInterval = -1;

    /**
     * 获取间隔，单位毫秒
     */
    public long getInterval(final Context mContext) {

        try {
            if (cachedInterval != -1) {
                return cachedInterval;
            }
            JSONObject config = ProtocolInterpreter.getDefault().create(IConfig.class)
                    .getValue(mContext, "apm_config");
            if (config == null) {
                cachedInterval = DEFAULT_INTERVAL;
            } else {
                JSONObject object = config.optJSONObject("list");
                if (object != null) {
                    long tempInterval = object.optLong("interval");
                    // For example, an interval of 60000 caches 60000 ms, while 0, a negative value
                    // or a missing key caches 30000.
                    if (tempInterval > 0) {
                        cachedInterval = tempInterval;
                    } else {
                        cachedInterval = DEFAULT_INTERVAL;
                    }
                } else {
                    cachedInterval = DEFAULT_INTERVAL;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception also caches the default, so a single failed read fixes the interval at
            // 30 seconds for as long as this singleton lives.
            cachedInterval = DEFAULT_INTERVAL;
        }
        return cachedInterval;
    }

}
