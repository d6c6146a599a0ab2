package com.syrora.ui.search.fragment;

import com.google.gson.reflect.TypeToken;
import com.syrora.entity.ExposureEntity;

import java.util.List;

/**
 * Keeps List<ExposureEntity> available to Gson at run time.
 */
class ExposureListType extends TypeToken<List<ExposureEntity>> {
    final SearchResultFragment fragment;

    ExposureListType(SearchResultFragment fragment) {
        this.fragment = fragment;
    }
}
