package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.a.PartInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Batch result records, keyed by the batch's params hash: the files of the batch and the result
 * each one reported. A batch is finished once every file has a result, and all success when
 * every result is complete.
 */
public class UploadResultRecorder {

    private static UploadResultRecorder instance;
    private final Map<Integer, List<String>> futures = new HashMap<>();
    private final Map<Integer, List<PartInfo>> results = new HashMap<>();

    public static synchronized UploadResultRecorder getInstance() {
        if (instance == null) {
            instance = new UploadResultRecorder();
        }
        return instance;
    }

    public synchronized void init(int key, List<String> files) {
        futures.put(key, files != null ? new ArrayList<>(files) : new ArrayList<String>());
        results.put(key, new ArrayList<PartInfo>());
    }

    /**
     * Results of a batch that has no records (a single upload, or one already released) are not
     * kept.
     */
    public synchronized void addResult(int key, PartInfo partInfo) {
        List<PartInfo> list = results.get(key);
        if (list != null && partInfo != null) {
            list.add(partInfo);
        }
    }

    public synchronized boolean isAllFinished(int key) {
        List<String> files = futures.get(key);
        List<PartInfo> list = results.get(key);
        if (files == null || list == null) {
            return false;
        }
        return list.size() >= files.size();
    }

    public synchronized boolean isAllSuccess(int key) {
        if (!isAllFinished(key)) {
            return false;
        }
        for (PartInfo info : results.get(key)) {
            if (!info.isComplete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The results that succeeded (success true) or failed (success false).
     */
    public synchronized List<PartInfo> getResults(int key, boolean success) {
        List<PartInfo> selected = new ArrayList<>();
        List<PartInfo> list = results.get(key);
        if (list != null) {
            for (PartInfo info : list) {
                if (info.isComplete() == success) {
                    selected.add(info);
                }
            }
        }
        return selected;
    }

    /**
     * The local paths of the files whose upload failed.
     */
    public synchronized List<String> getFailedFutures(int key) {
        List<String> failed = new ArrayList<>();
        for (PartInfo info : getResults(key, false)) {
            failed.add(info.getLegacyUrl());
        }
        return failed;
    }

    public synchronized void clear(int key) {
        futures.remove(key);
        results.remove(key);
    }
}
