package com.oblatia.framework.ui.views;

/**
 * The first layout of a ClipImageView once it and its image have a size: the image is centred,
 * scaled to cover the crop frame and placed, and the view shows it so.
 */
class InitialLayoutRunnable implements Runnable {
    final ClipImageView view;

    InitialLayoutRunnable(ClipImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.resetMatrix();
        view.applyInitialScale();
        view.applyLocation();
        view.setImageMatrix(view.displayMatrix);
    }
}
