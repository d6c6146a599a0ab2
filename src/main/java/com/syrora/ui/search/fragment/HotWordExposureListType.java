package com.syrora.ui.search.fragment;

import com.google.gson.reflect.TypeToken;
import com.syrora.entity.HotWordExposureEntity;

import java.util.List;

/**
 * Keeps List<HotWordExposureEntity> available to Gson at run time.
 */
class HotWordExposureListType extends TypeToken<List<HotWordExposureEntity>> {
    final SearchFragment fragment;

    HotWordExposureListType(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
