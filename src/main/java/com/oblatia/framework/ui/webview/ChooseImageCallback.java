package com.oblatia.framework.ui.webview;

import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.List;

/**
 * The picture a page asked for (tlsj.getChooseImage): its compressed copy is uploaded.
 */
class ChooseImageCallback implements OnSelectPhotoListener {
    final WebViewJsBridge bridge;

    ChooseImageCallback(WebViewJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResultSelect(List<PhotoModel> photos) {
    }

    @Override
    public void onResultSelectCompressPath(List<String> compressPaths) {
        if (compressPaths != null && !compressPaths.isEmpty()) {
            bridge.uploadImage(compressPaths.get(0));
        }
    }
}
