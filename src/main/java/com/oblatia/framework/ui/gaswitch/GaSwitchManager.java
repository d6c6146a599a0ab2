/*
 * Switches the statistics filter on or off using the remote "ga_switch_base" config. updateSwitch
 * moves the work to the "opt" task key when called on the main thread, and otherwise runs it in
 * place. applySwitch then installs either a filter built from the loaded config or an empty
 * GaFilter. loadConfig writes the enabled, forceOff, simpleOff and paths fields, which applySwitch
 * reads right after, so the two must run in that order. The fields are not synchronized.
 */
package com.oblatia.framework.ui.gaswitch;

import android.os.Looper;

import com.oblatia.app.common.door.ConfigReader;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.GaFilter;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GaSwitchManager {
    /**
     * volatile together with the double null check makes sure another thread sees a fully built
     * instance.
     */
    private static volatile GaSwitchManager instance;
    private boolean enabled = false;
    private boolean simpleOff = false;
    private boolean forceOff=false;
    private List<String> paths = new ArrayList<>();

    public static GaSwitchManager getInstance() {
        if (instance == null) {
            synchronized (GaSwitchManager.class) {
                if (instance == null) {
                    instance = new GaSwitchManager();
                }
            }
        }
        return instance;
    }

    public void updateSwitch(final boolean enable) {
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                TaskManager tm = TaskManager.getInstance();
                tm.submitTask("opt", new GaSwitchTask(this, enable));
            } else {
                applySwitch(enable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据配置设置ga过滤器，未开启时设置一个空过滤器
     */
    final void applySwitch(boolean enable) {
        try {
            // An empty GaFilter is installed whenever enable is false or the config switch is off.
            if (enable) {
                loadConfig();
                GaFilter gaFilter = new GaFilter();
                if (enabled) {
                    gaFilter.setEnabled(enabled);
                    gaFilter.setForceOff(forceOff);
                    gaFilter.setSimpleOff(simpleOff);
                    gaFilter.setPaths(paths);
                    GaController.getInstance(AppContextProvider.getContext()).setFilter(gaFilter);
                } else {
                    GaController.getInstance(AppContextProvider.getContext()).setFilter(new GaFilter());
                }
            } else {
                GaController.getInstance(AppContextProvider.getContext()).setFilter(new GaFilter());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadConfig() {
        // A switch that is off, or an on switch with no JSON, resets every field to false or
        // empty.
        enabled = ConfigReader.isSwitchOn(AppContextProvider.getContext(), "ga_switch_base");
        if (enabled) {
            JSONObject jsonObject = ConfigReader.getConfig(AppContextProvider.getContext(), "ga_switch_base");
            if (jsonObject != null) {
                paths.clear();
                // optInt returns 0 for a missing key, so a flag counts as set only when its value
                // is exactly 1.
                forceOff = jsonObject.optInt("force_off")==1;
                simpleOff = jsonObject.optInt("simple_off")==1;
                String pathString = jsonObject.optString("paths");
                if(!StringUtils.isEmpty(pathString)){
                    // Splits on commas without trimming and skips duplicates. For example, "a,b,a"
                    // gives [a, b], while "a, b" gives "a" and " b".
                    String pathArray[] = pathString.split(",");
                    if(pathArray!=null&&pathArray.length>0){
                        for(String path:pathArray){
                            if(!paths.contains(path)){
                                paths.add(path);
                            }
                        }
                    }
                }else{
                    paths.clear();
                }
            }else{

                enabled = false;
                simpleOff = false;
                forceOff = false;
                paths.clear();
            }

        } else {
            enabled = false;
            simpleOff = false;
            forceOff = false;
            paths.clear();
        }
    }

}
