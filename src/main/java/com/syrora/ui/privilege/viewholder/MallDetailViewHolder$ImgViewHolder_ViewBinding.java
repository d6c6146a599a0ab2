/*
 * Binds ImgViewHolder's image view from the source view, failing at bind time if the id is missing
 * or has the wrong type. unbind releases it once, and a repeated unbind call throws
 * IllegalStateException.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MallDetailViewHolder$ImgViewHolder_ViewBinding implements Unbinder {
    private MallDetailViewHolder.ImgViewHolder target;

    @UiThread
    public MallDetailViewHolder$ImgViewHolder_ViewBinding(MallDetailViewHolder.ImgViewHolder target,
            View source) {
        this.target = target;

        target.ivMallDetailImg = Utils.findRequiredViewAsType(source, R.id.ivMallDetailImg, "field 'ivMallDetailImg'", ImageView.class);
    }

    @Override
    @CallSuper public void unbind() {
        // The null target marks bindings as cleared; it is set to null before the field so reuse
        // is caught.
        MallDetailViewHolder.ImgViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMallDetailImg = null;
    }
}
