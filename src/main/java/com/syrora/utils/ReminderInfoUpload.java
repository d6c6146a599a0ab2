/*
 * Keeps reminder conversion records as a JSON string in SharedPreferMagic and reports them through
 * ApiClient. Uploads combine new records with cached ones; ReminderUploadCallback then calls
 * saveToCache, which merges by unique identifier, drops records marked successful and writes the
 * rest back. One shared instance comes from getInstance.
 */
package com.syrora.utils;

import com.syrora.entity.ReminderConvertInfo;
import com.syrora.http.ApiClient;
import com.syrora.utils.presf.SharedPreferMagic;
import com.library.util.CollectionUtil;
import com.library.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReminderInfoUpload {


    /**
     * Returns null, not an empty list, when nothing is stored or when parsing throws; callers
     * check for that.
     */
    private List<ReminderConvertInfo> readCache() {
        try {
            String strFromCache = SharedPreferMagic.getInstance().getReminderConvertInfo();
            if (CollectionUtil.hasText(strFromCache)) {
                // The TypeToken subclass keeps the element type, so parsing receives
                // List<ReminderConvertInfo> as its target type.
                Type cacheDataType = new ReminderConvertTypeToken(this).getType();
                return (List)(JsonUtil.fromJson(strFromCache, cacheDataType));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    private void uploadToServer(List<ReminderConvertInfo> infos) {
        // Null or empty lists send no request, and the same list object goes to the callback so
        // that results can be written onto it.
        if (infos != null && !infos.isEmpty()) {
            ApiClient.getInstance().reportReminderInfo(infos, new ReminderUploadCallback(this, infos));
        }
    }

    /**
     * Example, with letters standing for identifiers: cache [A1, B1] and first [B2, C2] give [A1,
     * B2, C2]. Cache entries come first, a first entry displaces a cached one with the same
     * identifier, and duplicates inside first are kept.
     */
    public List<ReminderConvertInfo> mergeWithCache(List<ReminderConvertInfo> first) {
        List<ReminderConvertInfo> result = new ArrayList();
        List<ReminderConvertInfo> fromCache = readCache();

        // 将所有缓存中，与 first 中具有相同 UniqueIdentify 的成员移除
        if (CollectionUtil.isNotEmpty(first)) {
            Iterator iterator = first.iterator();

            while(iterator.hasNext()) {
                ReminderConvertInfo firstInfo = (ReminderConvertInfo)iterator.next();
                if (firstInfo != null) {
                    String firstIdentify = firstInfo.getUniqueIdentify();
                    if (CollectionUtil.isNotEmpty(fromCache)) {
                        Iterator iterator1 = fromCache.iterator();

                        while(iterator1.hasNext()) {
                            ReminderConvertInfo cacheInfo = (ReminderConvertInfo)iterator1.next();
                            if (cacheInfo != null) {
                                String cacheIdentify = cacheInfo.getUniqueIdentify();
                                if (firstIdentify.equals(cacheIdentify)) {
                                    // Removing through the iterator lets the list from readCache
                                    // be changed in place while it is scanned, without a
                                    // ConcurrentModificationException.
                                    iterator1.remove();
                                }
                            }
                        }
                    }
                }
            }

            if (CollectionUtil.isNotEmpty(fromCache)) {
                result.addAll(fromCache);
            }

            // If first is null or empty this line is never reached and an empty list is returned,
            // even when the cache holds records.
            result.addAll(first);
        }

        return result;
    }

    /**
     * Appends the cached records to the caller's own list, without the identifier matching that
     * mergeWithCache does, then uploads that list.
     */
    public void uploadWithCache(List<ReminderConvertInfo> infos) {
        if (infos != null && !infos.isEmpty()) {
            List<ReminderConvertInfo> fromCache = readCache();
            if (CollectionUtil.isNotEmpty(fromCache)) {
                infos.addAll(fromCache);
            }

            uploadToServer(infos);
        }
    }

    public void saveToCache(List<ReminderConvertInfo> first) {
        // Example: a merged list [A, B] in which A is marked successful leaves [B] to be stored.
        List<ReminderConvertInfo> newCacheList = mergeWithCache(first);

        if (CollectionUtil.isNotEmpty(newCacheList)) {
            Iterator iterator = newCacheList.iterator();

            while(iterator.hasNext()) {
                ReminderConvertInfo cacheInfo = (ReminderConvertInfo)iterator.next();
                if (cacheInfo != null && cacheInfo.isOperationSuc()) {
                    iterator.remove();
                }
            }
        }

        // When nothing remains, the stored value becomes the empty string.
        String newCacheJson = "";
        if (CollectionUtil.isNotEmpty(newCacheList)) {
            newCacheJson = JsonUtil.toJson(newCacheList);
        }

        SharedPreferMagic.getInstance().saveReminderConvertInfo(newCacheJson);
    }

    /**
     * Sends whatever is cached, and does nothing when readCache returns null or an empty list.
     */
    public void uploadSaved() {
        List<ReminderConvertInfo> fromCache = readCache();
        uploadToServer(fromCache);
    }

    private ReminderInfoUpload() {
    }

    public static ReminderInfoUpload getInstance() {
        return ReminderInfoUpload.SingleTon.INSTANCE.reminderInfoUpload;
    }

    /**
     * Enum holder: the single instance is created when SingleTon is first initialized, which
     * happens through getInstance.
     */
    static enum SingleTon {
        INSTANCE;

        private final ReminderInfoUpload reminderInfoUpload = new ReminderInfoUpload();

        private SingleTon() {
        }
    }
}
