/*
 * Keeps one process-wide table of playback progress per audio resource id, holding a position and
 * a duration for each. setTimes creates or overwrites an entry, and the getters and hasDuration
 * read it back. remove drops an entry. An empty or null id is ignored: writes do nothing, and
 * reads return 0 or false. A negative duration counts as unknown.
 */
package com.oblatia.framework.ui.audio;

import android.text.TextUtils;

import java.util.HashMap;

public class AudioPositionCache {

    /**
     * The JVM creates the instance when Holder is first loaded, which happens on the first
     * getInstance call.
     */
    static class Holder {
        static AudioPositionCache instance = new AudioPositionCache();
    }

    /**
     * Holds one record per resource id. The record is reused and updated by later setTimes calls
     * rather than replaced.
     */
    private HashMap<String, AudioProgressRecord> entries = new HashMap<>();

    private AudioPositionCache() {
    }

    public static AudioPositionCache getInstance() {
        return Holder.instance;
    }

    public boolean contains(String resId){
        if (!TextUtils.isEmpty(resId)) {
            return entries.containsKey(resId);
        }

        return false;
    }

    /**
     * Creates the record on the first write for an id, then overwrites both fields. For example,
     * setTimes("a", 5000, -1) makes getPosition("a") return 5000, getDuration("a") return 0 and
     * hasDuration("a") return false.
     */
    public void setTimes(String resId, long position, long duration) {
        if (TextUtils.isEmpty(resId)) {
            return;
        }

        AudioProgressRecord record = entries.get(resId);
        if (record == null) {
            record = new AudioProgressRecord();
            entries.put(resId, record);
        }

        record.position = position;
        record.duration = duration;
    }

    public long getPosition(String resId) {
        if (!TextUtils.isEmpty(resId)) {
            AudioProgressRecord record = entries.get(resId);
            if (record != null) {
                return record.position;
            }
        }

        return 0;
    }

    public long getDuration(String resId) {
        if (!TextUtils.isEmpty(resId)) {
            AudioProgressRecord record = entries.get(resId);
            // A negative stored duration is reported as 0, the same as a missing record. Only
            // hasDuration tells the two cases apart from a real 0.
            if (record != null && record.duration >= 0) {
                return record.duration;
            }
        }

        return 0;
    }

    public boolean hasDuration(String resId) {
        boolean has = false;
        if (!TextUtils.isEmpty(resId)) {
            AudioProgressRecord record = entries.get(resId);
            if (record != null && record.duration >= 0) {
                has = true;
            }
        }

        return has;
    }

    public void remove(String resId) {
        if (!TextUtils.isEmpty(resId)) {
            entries.remove(resId);
        }
    }
}
