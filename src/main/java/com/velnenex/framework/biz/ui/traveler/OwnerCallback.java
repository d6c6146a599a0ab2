/*
 * Callback that, when invoked, saves login info through its TravelerLoginTask, using the key and
 * context captured at construction; the callback itself holds no other state.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.content.Context;

import com.oblatia.framework.ui.common.Callback;

class OwnerCallback
    implements Callback
{
    final TravelerLoginTask owner;
    final String key;
    final Context context;

    OwnerCallback(TravelerLoginTask owner, String key, Context context)
    {
        this.owner = owner;
        this.key = key;
        this.context = context;
    }

    @Override
    public void call()
    {
        owner.saveLoginInfo(key, context);
    }
}
