package com.oblatia.message.ui.msg.youma;

import android.content.Context;

import com.velnenex.period.base.manager.BaseManager;

/**
 * 柚妈消息的数据管理（网络请求基类）。
 */
public class YoumaManager extends BaseManager {

    public YoumaManager(Context context) {
        super(context);
    }
}
