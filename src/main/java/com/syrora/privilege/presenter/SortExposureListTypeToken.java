/*
 * A subclass of Gson's TypeToken that captures ArrayList<ExposureEntity>, so that the sort page's
 * exposure list is serialized with its element type.
 */
package com.syrora.privilege.presenter;

import com.syrora.entity.ExposureEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SortExposureListTypeToken extends TypeToken<ArrayList<ExposureEntity>> {
    final PrivilegeSortPresenter presenter;

    SortExposureListTypeToken(PrivilegeSortPresenter presenter2) {
        this.presenter = presenter2;
    }
}
