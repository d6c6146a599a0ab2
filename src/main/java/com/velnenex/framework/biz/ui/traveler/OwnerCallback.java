package com.velnenex.framework.biz.ui.traveler;

import android.content.Context;

import com.oblatia.framework.ui.common.Callback;

class OwnerCallback
    implements Callback
{
    final TravelerLoginTask owner;
    final String key;
    final Context context;

    OwnerCallback(TravelerLoginTask travelerlogintask, String s, Context context1)
    {
        owner = travelerlogintask;
        key = s;
        context = context1;
    }

    @Override
    public void call()
    {
        owner.saveLoginInfo(key, context);
    }
}
