/*
 * Subclasses Gson's TypeToken so the generic type ArrayList<ExposureEntity> survives erasure and
 * Gson can build that list type from JSON.
 */
package com.syrora.ui.shopping.fragment;

import com.syrora.entity.ExposureEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * <p>描述：获取曝光事件数据源token</p>
 */
class ExposureListToken extends TypeToken<ArrayList<ExposureEntity>> {

    final OnlineShoppingFragment fragment;

    ExposureListToken(OnlineShoppingFragment fragment) {
        this.fragment = fragment;
    }
}
