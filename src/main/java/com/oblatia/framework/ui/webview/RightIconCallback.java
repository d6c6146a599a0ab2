package com.oblatia.framework.ui.webview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/**
 * Puts the loaded icon of the title bar's right button in place, width x width; when it can't be
 * loaded the button shows its text instead.
 */
class RightIconCallback implements AbstractImageLoader.onCallBack {
    final WebViewFragment fragment;
    final int width;

    RightIconCallback(WebViewFragment fragment, int width) {
        this.fragment = fragment;
        this.width = width;
    }

    @Override
    public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... extend) {
        if (fragment.tvRight == null || bitmap == null) {
            return;
        }
        Drawable drawable = new BitmapDrawable(fragment.tvRight.getResources(), bitmap);
        drawable.setBounds(0, 0, width, width);
        fragment.tvRight.setText("");
        fragment.tvRight.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onFail(String url, Object... args) {
        if (fragment.tvRight != null) {
            fragment.tvRight.setText(fragment.mRightBtnText);
        }
    }
}
