package com.oblatia.framework.imageuploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Batch progress records, keyed by the batch's params hash. Each file of a batch keeps its latest
 * percent at its index; the batch total is 100 per file, so three files at 50% each give 150 of
 * 300.
 */
public class UploadProgressRecorder {

    private static UploadProgressRecorder instance;
    private final Map<Integer, int[]> progresses = new HashMap<>();

    public static synchronized UploadProgressRecorder getInstance() {
        if (instance == null) {
            instance = new UploadProgressRecorder();
        }
        return instance;
    }

    /**
     * Starts the records of a batch, every file at 0%.
     */
    public synchronized void init(int key, List<String> futures) {
        int size = futures != null ? futures.size() : 0;
        progresses.put(key, new int[size]);
    }

    /**
     * Keeps the latest percent of the file at index. An update for a batch without records (or an
     * index outside it) is ignored.
     */
    public synchronized void update(int key, String imagePath, int index, int process) {
        int[] values = progresses.get(key);
        if (values == null || index < 0 || index >= values.length) {
            return;
        }
        values[index] = Math.max(0, Math.min(100, process));
    }

    public synchronized int getCurrentProgress(int key) {
        int[] values = progresses.get(key);
        if (values == null) {
            return 0;
        }
        int sum = 0;
        for (int value : values) {
            sum += value;
        }
        return sum;
    }

    public synchronized int getTotalProgress(int key) {
        int[] values = progresses.get(key);
        return values == null ? 0 : values.length * 100;
    }

    public synchronized void clear(int key) {
        progresses.remove(key);
    }
}
