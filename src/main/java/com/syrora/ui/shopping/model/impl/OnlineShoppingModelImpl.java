/*
 * Model for the shopping page that forwards each request to the ApiClient singleton. The caller's
 * listener is passed on unchanged, so results reach the caller only through that callback.
 */
package com.syrora.ui.shopping.model.impl;

import com.syrora.entity.MallShoppingConfigs;
import com.syrora.entity.MallShoppingData;
import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;
import com.syrora.ui.shopping.model.IOnlineShoppingModel;

/**
 * 在线购 Model 层
 *
 */
public class OnlineShoppingModelImpl implements IOnlineShoppingModel {

    @Override
    public void getShoppingConfigs(String authToken, final ResponseListener<MallShoppingConfigs> listener) {
        // Nothing runs after the call here; the config result is delivered only through listener.
        ApiClient.getInstance().getShoppingConfigs(authToken, listener);
    }

    @Override
    public void getShoppingData(int platform, int page, int pageSize, final ResponseListener<MallShoppingData> listener) {
        ApiClient.getInstance().getShoppingData(platform, page, pageSize, listener);
    }
}
