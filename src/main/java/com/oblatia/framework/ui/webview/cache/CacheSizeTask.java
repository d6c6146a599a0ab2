/*
 * Rescans the cache index's directory, sums each direct child's size, counts the children and
 * records each one's last-modified time, then publishes the total and count to the index.
 */
package com.oblatia.framework.ui.webview.cache;

import java.io.File;

class CacheSizeTask implements Runnable {
    final CacheManager.CacheIndex index;

    CacheSizeTask(CacheManager.CacheIndex index) {
        this.index = index;
    }

    @Override
    public void run() {
        File[] files = this.index.cacheDir.listFiles();
        // listFiles returns null for a missing or unreadable directory, and then the stored totals
        // stay unchanged.
        if(files != null) {
            int size = 0;
            int count = 0;
            for(File file : files) {
                size = (int)(size + this.index.calculateSize(file));
                count++;
                this.index.lastModifiedMap.put(file, file.lastModified());
            }

            this.index.totalSize.set(size);
            this.index.fileCount.set(count);
        }
    }
}
