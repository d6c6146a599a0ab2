/*
 * Persists push client type choices in a named preference store and keeps registration ids in
 * memory. Current and base types come from fields once set in this instance, otherwise from
 * preferences. The base type defaults to 2, and the current type falls back to the stored base
 * type. isTypeStale tracks when the type was last checked and resets that time whenever it reports
 * staleness. Registration ids are keyed by a per-type string from regIdKey, kept only in a HashMap
 * rather than in preferences, and exported by toJson.
 */
package com.oblatia.pushsdk.settings;

import android.content.Context;

import com.oblatia.framework.storage.NamedPrefStore;
import com.oblatia.framework.util.DateUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送渠道缓存类
 *
 */
public class PushClientTypeStore {

    private static final String SP_NAME = "new_push_client_type_sp";
    private static final String TYPE_KEY = "new_push_client_type";
    private static final String BASE_TYPE_KEY = "new_push_client_base_type";
    private static final String TYPE_TIME_KEY = "new_push_client_type_time";
    private static final String FIRST_INSTALL_KEY = "new_push_client_first_install_01";

    // reg_id key
    private static final String XIAOMI_REG_ID_KEY = "xiaomi_reg_id";
    private static final String JPUSH_REG_ID_KEY = "jpush_reg_id";
    private static final String OPPO_REG_ID_KEY = "oppo_reg_id";
    private static final String VIVO_REG_ID_KEY = "vivo_reg_id";

    private static final String HUAWEI_REG_ID_KEY = "huawei_reg_id";
    private static final String HONOR_REG_ID_KEY = "honor_reg_id";

    /**
     * -1 means not set in this instance, so getType reads preferences instead.
     */
    private int currentType = -1;
    private int baseType = -1;
    private NamedPrefStore prefs = null;
    /**
     * Maps regIdKey strings to ids; the contents are lost when the instance is discarded.
     */
    private HashMap<String, String> regIds = new HashMap<>();
    private Context context = null;

    public PushClientTypeStore(Context context) {
        this.context = context;
        this.prefs = new NamedPrefStore(this.context, SP_NAME, true);
    }

    private Calendar getTypeTime() {
        // -1 marks that nothing is stored, so this returns null until updateTypeTime has run once.
        long time = this.prefs.getLongWithContext(TYPE_TIME_KEY, this.context, -1L);
        if (time == -1L) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public int getBaseType() {
        if (this.baseType != -1) return this.baseType;
        // The default of 2 applies only when neither the field nor preferences hold a base type.
        return this.prefs.getInt(BASE_TYPE_KEY, 2);
    }

    public int getType() {
        if (this.currentType != -1) return this.currentType;
        // Lookup order: field, then stored type, then stored base type, then 2. Example: with no
        // stored type and a stored base type of 7, this returns 7.
        return this.prefs.getInt(TYPE_KEY, this.prefs.getInt(BASE_TYPE_KEY, 2));
    }

    public void setType(int type) {
        this.currentType = type;
        this.prefs.putInt(TYPE_KEY, type);
    }

    public HashMap<String, String> getRegIds() {
        return this.regIds;
    }

    public boolean isFirstInstall() {
        return this.prefs.getBoolean(FIRST_INSTALL_KEY, true);
    }

    /**
     * Returns true on the first call ever, and again once DateUtils.daysBetween counts at least
     * one day since the stored time. Each true result stores the current time, so a second call
     * right after returns false. Any exception yields false.
     */
    public boolean isTypeStale() {
        try {
            Calendar time = this.getTypeTime();
            if (time == null) {
                this.updateTypeTime();
                return true;
            }
            int days = DateUtils.daysBetween(time, Calendar.getInstance());
            if (days >= 1) {
                this.updateTypeTime();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void updateTypeTime() {
        this.prefs.putLong(TYPE_TIME_KEY, System.currentTimeMillis());
    }

    public void setFirstInstall(boolean val) {
        this.prefs.putBoolean4(FIRST_INSTALL_KEY, val);
    }

    /**
     * Keys come out in HashMap order, so their order in the JSON is not fixed. An empty map gives
     * "{}", and an entry whose put throws JSONException is printed and left out.
     */
    public String toJson() {
        Iterator keys = this.regIds.keySet().iterator();
        JSONObject info = new JSONObject();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = this.regIds.get(key);
            try {
                info.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info.toString();
    }

    public void saveRegId(int pushClientType, String regId) {
        String key = this.regIdKey(pushClientType);
        // Types without a key map to "", so their ids are dropped. A later id for the same type
        // replaces the earlier one.
        if (!StringUtils.isNotEmpty(key)) return;
        this.regIds.put(key, regId);
    }

    public void setBaseType(int baseType) {
        this.baseType = baseType;
        this.prefs.putInt(BASE_TYPE_KEY, this.baseType);
    }

    public String getRegId(int pushClientType) {
        String key = this.regIdKey(pushClientType);
        // Returns "" both for types without a key and for types with no saved id.
        if (!this.regIds.containsKey(key)) return "";
        return this.regIds.get(key);
    }

    /**
     * Only types 2, 3, 4, 6, 7 and 11 have keys; every other value yields the empty string.
     */
    private String regIdKey(int pushClientType) {
        String key = "";
        switch (pushClientType) {
            case 2:
                key = XIAOMI_REG_ID_KEY;
                break;
            case 3:
                key = JPUSH_REG_ID_KEY;
                break;
            case 4:
                key = OPPO_REG_ID_KEY;
                break;
            case 6:
                key = VIVO_REG_ID_KEY;
                break;
            case 7:
                key = HUAWEI_REG_ID_KEY;
                break;
            case 11:
                key = HONOR_REG_ID_KEY;
                break;
            default:
                break;
        }
        return key;
    }

}
