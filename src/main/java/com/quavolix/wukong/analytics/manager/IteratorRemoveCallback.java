package com.quavolix.wukong.analytics.manager;

import com.oblatia.app.common.callback.CommomCallBack;

import java.util.Iterator;

class IteratorRemoveCallback implements CommomCallBack {
    final RepeatBIManager owner;
    final Iterator iterator;

    IteratorRemoveCallback(RepeatBIManager owner, Iterator iterator) {
        this.owner = owner;
        this.iterator = iterator;
    }

    @Override
    public void onResult(Object result) {
        iterator.remove();
    }
}
