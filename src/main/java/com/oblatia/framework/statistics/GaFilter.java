package com.oblatia.framework.statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Which GA paths are not sent: everything (forceOff), everything but "/bi_active" (simpleOff),
 * or the listed paths. An unset filter blocks nothing.
 */
public class GaFilter {

    private boolean enabled;
    private boolean forceOff;
    private boolean simpleOff;
    private List<String> paths = new ArrayList<>();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setForceOff(boolean forceOff) {
        this.forceOff = forceOff;
    }

    public void setSimpleOff(boolean simpleOff) {
        this.simpleOff = simpleOff;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths == null ? new ArrayList<String>() : paths;
    }

    public boolean isFilterEnabled() {
        return enabled;
    }

    public boolean isBlockAll() {
        return forceOff;
    }

    public boolean isBlockAllExceptBiActive() {
        return simpleOff;
    }

    public List<String> getPathList() {
        return paths;
    }
}
