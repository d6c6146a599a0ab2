/*
 * Task posted by the guide view that removes its overlay when the timer runs out.
 */
package com.syrora.ui.shopping.view;

/**
 * <p>描述：在线购  - 移出欢迎教程 内部类</p>
 */
class GuideTeachRunnable implements Runnable {

    final OnlineShoppingGuideView guideView;

    GuideTeachRunnable(OnlineShoppingGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        guideView.removeTeachView();
    }
}
