package com.velnenex.calendar.util.panel;

/**
 * Tells a helper's callback on the UI thread; failures are logged.
 */
class RecordUiRunnable implements Runnable {
    final BaseHelper helper;
    final BaseHelper.Callback callback;

    RecordUiRunnable(BaseHelper helper, BaseHelper.Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
