package com.velnenex.app.common.callback;

import com.oblatia.app.common.skin.OnNotifationListener;

/**
 * A listener that receives one result of any type through {@link #onResult(Object)}.
 */
public abstract class CommonCallback implements OnNotifationListener {

    public abstract void onResult(Object result);

    @Override
    public void onNitifation(Object value) {
        onResult(value);
    }
}
