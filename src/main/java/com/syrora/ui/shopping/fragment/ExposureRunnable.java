/*
 * Task that sets the fragment's isFirstPage flag to true before calling uploadExposure, so that
 * call already sees the flag set.
 */
package com.syrora.ui.shopping.fragment;

/**
 * <p>描述：上传数据曝光事件埋点 task 运行内部类 </p>
 */
class ExposureRunnable implements Runnable {

    final OnlineShoppingFragment fragment;

    ExposureRunnable(OnlineShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isFirstPage = true;
        fragment.uploadExposure();
    }
}
