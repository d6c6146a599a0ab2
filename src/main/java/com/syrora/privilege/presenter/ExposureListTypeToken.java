/*
 * A subclass of Gson's TypeToken that captures ArrayList<ExposureEntity>, so that recordExposure
 * serializes exposures with their generic element type.
 */
package com.syrora.privilege.presenter;

import com.syrora.entity.ExposureEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ExposureListTypeToken extends TypeToken<ArrayList<ExposureEntity>> {
    final PrivilegeMainPresenter presenter;

    ExposureListTypeToken(PrivilegeMainPresenter presenter2) {
        this.presenter = presenter2;
    }
}
