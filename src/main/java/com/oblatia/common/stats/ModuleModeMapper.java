/*
 * Maps a package or class-name string to a numeric module mode, using rules made of
 * semicolon-separated substrings. The rules live in an insertion-ordered synchronized map, seeded
 * by the constructor, and putModuleRule can replace or add them. getModeForPackage returns the key
 * of the first rule with a substring contained in the input, and falls back to AppManager's
 * current mode.
 */
package com.oblatia.common.stats;

import com.oblatia.framework.app.AppManager;
import com.oblatia.sdk.core.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModuleModeMapper {
    public static final int MODE_PERIOD = 0;//经期
    public static final int MODE_PREGNANCY = 1;//孕期
    public static final int MODE_CALENDAR_EXTRA = 2;//日历扩展包
    public static final int MODE_MOTHER = 3;//宝宝
    public static final int MODE_COMMUNITY = 4;//社区
    public static final int MODE_ECO = 5;//电商
    public static final int MODE_NEWS = 6;//资讯
    public static final int MODE_CRSDK = 7;//广告
    /**
     * Insertion order is the matching order, which is why a LinkedHashMap is used.
     */
    private Map<Integer, String> moduleMap = Collections.synchronizedMap(new LinkedHashMap<Integer, String>());

    public ModuleModeMapper() {
        initModuleMap();
    }

    private void initModuleMap() {
        moduleMap.put(MODE_PERIOD, "com.quavolix.calendar;com.oblatia.message;com.quavolix.tool;cn.quavolix.sleep;com.quavolix.makeupmirror;com.oblatia.home.tips;com.lingan.seeyou.ui.activity.period;com.lingan.seeyou.skin");
        // Same rule text as the period entry, which is checked first, so the seeded rules never
        // return this mode.
        moduleMap.put(MODE_CALENDAR_EXTRA, "com.quavolix.calendar;com.oblatia.message;com.quavolix.tool;cn.quavolix.sleep;com.quavolix.makeupmirror;com.oblatia.home.tips;com.lingan.seeyou.ui.activity.period;com.lingan.seeyou.skin");
        moduleMap.put(MODE_MOTHER, "com.lingan.seeyou.ui.activity.mother;com.lingan.seeyou.ui.activity.new_home.mother_home;com.oblatia.pregnancy.plugin.ui.home.mother;com.oblatia.pregnancy.ybb;com.oblatia.svideowrapper.album;com.oblatia.svpicker;com.oblatia.seeyoubaby");
        moduleMap.put(MODE_PREGNANCY, "com.oblatia.yunqi;com.oblatia.pregnancy");
        moduleMap.put(MODE_COMMUNITY, "com.lingan.seeyou.ui.activity.community");
        moduleMap.put(MODE_ECO, "com.oblatia.eco");
        moduleMap.put(MODE_CRSDK, "com.quavolix.crsdk");
        moduleMap.put(MODE_NEWS, "com.quavolix.news");
    }

    /**
     * Replacing an existing module keeps its original place in the matching order; a new module is
     * appended and checked last. Empty rules are ignored.
     */
    public void putModuleRule(int module, String rule) {
        try {
            if (StringUtils.isEmpty(rule)) {
                return;
            }
            moduleMap.put(module, rule);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getModeForPackage(String packageName) {
        try {
            if (StringUtils.isEmpty(packageName)) {
                // Empty input gets the app's current mode instead of a rule match.
                return AppManager.getInstance().getMode();
            }
            // Rules are checked in insertion order. The mother rule is put before the pregnancy
            // rule because "com.oblatia.pregnancy" also occurs inside mother-module fragments.
            for (Map.Entry<Integer, String> entry : moduleMap.entrySet()) {
                int key = entry.getKey();
                String value = entry.getValue();
                if (StringUtils.isEmpty(value)) {
                    continue;
                }
                // Matching is by plain substring: "com.oblatia.eco.ui.Cart" contains
                // "com.oblatia.eco" and yields 5.
                if (value.contains(";")) {
                    String[] splits = value.split(";");
                    if (splits != null && splits.length > 0) {
                        for (String split : splits) {
                            if (packageName.contains(split)) {
                                return key;
                            }
                        }
                    }
                } else {
                    if (packageName.contains(value)) {
                        return key;
                    }
                }
            }
            // No rule matched, so the app's current mode is returned.
            return AppManager.getInstance().getMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when something above throws.
        return -1;
    }

}
