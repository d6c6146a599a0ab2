package com.syrora.ui.shopping.model;

import com.syrora.entity.MallShoppingConfigs;
import com.syrora.entity.MallShoppingData;
import com.syrora.http.ResponseListener;

/**
 * MVP 模式
 * Model 层接口
 * <p>
 * 1.其中两个接口方法，需要返回自定义的回调
 */
public interface IOnlineShoppingModel {

    /**
     * 获取 商品配置
     *
     * @param authToken
     * @param listener
     */
    void getShoppingConfigs(String authToken, final ResponseListener<MallShoppingConfigs> listener);

    /**
     * 获取商品数据列表
     *
     * @param platform
     * @param page
     * @param pageSize
     * @param listener
     */
    void getShoppingData(int platform, int page, int pageSize, final ResponseListener<MallShoppingData> listener);
}
