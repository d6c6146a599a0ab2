package com.oblatia.message.ui.msg.youzijie;

import android.content.Context;

import com.velnenex.period.base.manager.BaseManager;

/**
 * 柚子街消息的数据管理（网络请求基类）。
 */
public class YouzijieManager extends BaseManager {

    public YouzijieManager(Context context) {
        super(context);
    }
}
