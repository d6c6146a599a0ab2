/*
 * Keeps exposure bookkeeping per page id. It holds three id sets (enabled, disabled and exposed
 * pages), a map of live ExposureQueue objects per page, and a separate map of cached queues.
 * Managers register entities with putPageEntry, updateEntity and findPageEntry, and gate checks
 * with isEnabledPage. flushPage sends a page's entities to BiEventDispatcher. Cached queues are
 * dropped when a page is marked exposed, and can be pruned by container or tag. Skip delays per
 * Activity or Fragment class come from a config that a PageSkipConfigTask, submitted at
 * construction, loads.
 */
package com.quavolix.wukong.analytics.manager;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.HashSet;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.StringUtils;
import com.quavolix.wukong.core.dispatch.BiEventDispatcher;
import com.quavolix.wukong.core.queue.ExposureQueue;
import com.quavolix.wukong.analytics.entity.BiEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PageManager {
    private static final String TAG = "PageManager";
    private static PageManager instance;

    /**
     * 允许的page页面
     */
    private Set<String> enabledPages = null;
    /**
     * 不允许的page页面
     */
    private Set<String> disabledPages = null;

    /**
     * 已经曝光的page页面
     */
    private Set<String> exposedPages = null;

    /**
     * Live per-page queues. putPageEntry fills them, and findPageEntry, updateEntity and flushPage
     * read them.
     */
    private ConcurrentHashMap<String, ExposureQueue> pageEntries = null;

    /**
     * Cached per-page queues, filled by cacheEntity. removeTrackedEntries and removeEntriesByTag
     * look them up by a container's hashCode as a string.
     */
    private ConcurrentHashMap<String, ExposureQueue> cachedPageEntries = null;

    private final String pageSkipTrackKey = "page_skip_track";
    /**
     * Maps a class simple name to a delay in seconds. It is null until PageSkipConfigTask runs,
     * and volatile so that readers see the map the task assigns.
     */
    volatile HashMap<String, Object> skipConfig = null;

    /**
     * Converts seconds to milliseconds, so a value of 3 becomes 3000. A missing config or key
     * gives 0, which callers treat as no delay.
     */
    private long getSkipDelayMillis(String key) {
        return (skipConfig != null && skipConfig.containsKey(key)) ? (((Integer) skipConfig.get(key)) * 1000L) : 0L;
    }

    private PageManager() {
        enabledPages = new HashSet<>();
        disabledPages = new HashSet<>();
        exposedPages = new HashSet<>();
        pageEntries = new ConcurrentHashMap<>();
        cachedPageEntries = new ConcurrentHashMap<>();
        // Loading the skip config is left to the task manager, so every delay reads 0 until that
        // task has run.
        TaskManager.getInstance().submitTask("opt", new PageSkipConfigTask(this));

    }

    /**
     * Creates the single instance lazily. It is synchronized so that concurrent first calls get
     * the same object.
     */
    public static synchronized PageManager getInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }

    /**
     * An empty id is never enabled.
     */
    public boolean isEnabledPage(String pageId) {
        if (StringUtils.isEmpty(pageId))
            return false;
        return enabledPages.contains(pageId);
    }

    public boolean isDisabledPage(String pageId) {
        if (StringUtils.isEmpty(pageId))
            return false;
        return disabledPages.contains(pageId);
    }

    public void removeExposedPage(String pageId) {
        if (exposedPages != null)
            exposedPages.remove(pageId);
    }

    public boolean isExposedPage(String pageId) {
        return exposedPages != null ? exposedPages.contains(pageId) : false;
    }

    /**
     * 添加可以曝光的页面
     */
    public void addExposedPage(String pageId) {
        if (exposedPages.contains(pageId) == false)
            exposedPages.add(pageId);

        // Marking a page exposed discards its cached queue.
        if (cachedPageEntries.containsKey(pageId)) {
            cachedPageEntries.remove(pageId);
        }
    }

    /**
     * 添加可以检查曝光的页面
     */
    public void addEnabledPage(String pageId) {
        if (enabledPages.contains(pageId) == false)
            enabledPages.add(pageId);
    }

    public void removeEnabledPage(String pageId) {
        if (enabledPages != null)
            enabledPages.remove(pageId);
    }


    /**
     * 添加禁止曝光的页面
     */
    public void addDisabledPage(String pageId) {
        if (disabledPages.contains(pageId) == false)
            disabledPages.add(pageId);
    }

    public void putPageEntry(BiEntity entity) {
        if (entity == null)
            return;
        if (StringUtils.isEmpty(entity.pageId))
            return;

        // If two threads create a queue at once, putIfAbsent keeps only one. The losing thread
        // adopts the queue already stored.
        ExposureQueue queue = pageEntries.get(entity.pageId);
        if (queue == null) {
            queue = new ExposureQueue();
            ExposureQueue existing = pageEntries.putIfAbsent(entity.pageId, queue);
            if (existing != null)
                queue = existing;
        }
        queue.add(entity);
    }

    /**
     * Sends every entity in the page's live queue to BiEventDispatcher. An empty id or unknown
     * page does nothing, and this method removes nothing from the queue.
     */
    public void flushPage(String pageId) {
        if (!StringUtils.isNotEmpty(pageId))
            return;
        if (!pageEntries.containsKey(pageId))
            return;
        Map<String, BiEntity> entities = pageEntries.get(pageId).getEntries();
        for (String k : entities.keySet()) {
            BiEntity e = entities.get(k);
            BiEventDispatcher.getInstance().dispatch(e);
        }
    }

    public ExposureQueue findPageEntry(BiEntity entity) {
        if (entity == null)
            return null;
        if (StringUtils.isEmpty(entity.pageId))
            return null;
        return pageEntries.get(entity.pageId);
    }

    public void removeEntityFromPage(BiEntity entity) {
        if (entity == null)
            return;
        if (StringUtils.isEmpty(entity.pageId))
            return;
        ExposureQueue queue = pageEntries.get(entity.pageId);
        if (queue == null)
            return;
        Map<String, BiEntity> map = queue.getEntries();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Removal goes through the key-set iterator, which allows deleting every key equal to
            // the entity's id while looping.
            if (entity.entityId.equals(key)) {
                iterator.remove();
            }
        }
    }

    /**
     * Always returns the entity it was given. The queue's update is called only when the entity's
     * page has a live queue.
     */
    public BiEntity updateEntity(BiEntity entity) {
        if (entity == null)
            return entity;
        if (StringUtils.isEmpty(entity.pageId))
            return entity;

        ExposureQueue queue = pageEntries.get(entity.pageId);
        if (queue == null)
            return entity;

        queue.update(entity);
        return entity;
    }

    /**
     * Unlike putPageEntry, this method creates the queue with a plain get followed by put.
     */
    public void cacheEntity(BiEntity entity) {
        if (entity == null)
            return;
        if (StringUtils.isEmpty(entity.pageId))
            return;

        ExposureQueue queue = cachedPageEntries.get(entity.pageId);
        if (queue == null) {
            queue = new ExposureQueue();
            cachedPageEntries.put(entity.pageId, queue);
        }
        queue.add(entity);
    }

    /**
     * True only when the entity's page has a cached queue containing its entityId.
     */
    public boolean hasCachedEntity(BiEntity entity) {
        if (entity == null)
            return false;
        if (StringUtils.isEmpty(entity.pageId))
            return false;
        ExposureQueue queue = cachedPageEntries.get(entity.pageId);
        if (queue == null)
            return false;

        Map<String, BiEntity> map = queue.getEntries();
        if (map == null)
            return false;

        if (map.containsKey(entity.entityId)) {
            return true;
        }

        return false;
    }

    public void removeTrackedEntries(Object container) {
        try {
            if (container == null)
                return;

            // Cached queues are keyed by the container's hashCode as a decimal string, so hash 42
            // gives "42".
            ExposureQueue queue = cachedPageEntries.get("" + container.hashCode());
            if (queue == null)
                return;
            Map<String, BiEntity> map = queue.getEntries();
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                BiEntity e = map.get(key);
                // Only clearable entities are removed. Any exception, such as a null entity under
                // a key, is caught and printed.
                if (e.clearable) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans all cached queues but acts only on the one keyed by the container's hash string. A
     * null container throws inside the try and is only printed.
     */
    public void removeEntriesByTag(Object container, String tag) {
        if (tag == null)
            return;

        try {
            for (Map.Entry<String, ExposureQueue> entry : cachedPageEntries.entrySet()) {
                if (!entry.getKey().equals("" + container.hashCode())) {
                    continue;
                }

                ExposureQueue queue = entry.getValue();
                if (queue == null) {
                    continue;
                }
                Map<String, BiEntity> map = queue.getEntries();
                Iterator<String> iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    BiEntity e=map.get(key);
                    // An entry is removed only if it is clearable and its tags contain the given
                    // tag.
                    if(e.clearable && e.tags!=null && e.tags.contains(tag)){
                        iterator.remove();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map itself, so callers see and can change the stored queues.
     */
    public ConcurrentHashMap<String, ExposureQueue> getPageEntries() {
        return pageEntries;
    }

    public int countPageEntries() {
        return countEntries(pageEntries);
    }

    public int countCachedEntries() {
        return countEntries(cachedPageEntries);
    }

    /**
     * Sums the entry counts of all queues. A queue removed between keySet and get comes back null
     * and is skipped.
     */
    private int countEntries(ConcurrentHashMap<String, ExposureQueue> collection) {

        int count = 0;
        for (Object key : collection.keySet()) {
            ExposureQueue queue = collection.get(key);
            if (queue == null)
                continue;
            count += queue.getEntries().size();
        }
        return count;
    }

    /**
     * A delay for the fragment's own class wins. A result of 0 falls back to the host activity's
     * delay, which is 0 when the fragment has no activity.
     */
    public long getFragmentSkipDelay(Fragment fragment) {
        if (fragment == null) {
            return 0L;
        }

        long skipDelay = getSkipDelayMillis(fragment.getClass().getSimpleName());
        return skipDelay != 0L ? skipDelay : getActivitySkipDelay(fragment.getActivity());

    }

    /**
     * Returns the delay in milliseconds for the activity's simple class name, or 0 for a null or
     * unconfigured activity.
     */
    public long getActivitySkipDelay(Activity activity) {
        if (activity == null) {
            return 0L;
        }
        return getSkipDelayMillis(activity.getClass().getSimpleName());
    }

}
