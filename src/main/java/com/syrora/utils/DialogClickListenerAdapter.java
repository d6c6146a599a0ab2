/*
 * Bridges SyroRaDialog's button clicks to the separate left and right listeners from DialogUtil.
 * When a listener is null, that button's click is ignored.
 */
package com.syrora.utils;

import com.syrora.view.SyroRaDialog;

class DialogClickListenerAdapter
implements SyroRaDialog.OnDialogClickListener
{
    /**
     * Both listeners are optional and are checked for null before each call.
     */
    final DialogUtil.OnLeftClickListener leftListener;
    final DialogUtil.OnRightClickListener rightListener;

    DialogClickListenerAdapter(DialogUtil.OnLeftClickListener leftListener, DialogUtil.OnRightClickListener rightListener)
    {
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    public void onLeftClick()
    {
        if (this.leftListener != null)
            this.leftListener.onLeftClick();
    }

    @Override
    public void onRightClick()
    {
        if (this.rightListener != null)
            this.rightListener.onRightClick();
    }
}
