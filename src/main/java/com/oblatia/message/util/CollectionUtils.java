package com.oblatia.message.util;

import java.util.Collection;

/**
 * 集合的空判断与长度（null 视为空）。
 */
public class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int length(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
