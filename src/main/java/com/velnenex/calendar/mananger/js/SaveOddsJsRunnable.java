package com.velnenex.calendar.mananger.js;

class SaveOddsJsRunnable implements Runnable {
    /**
     * The owning JsConfigTasker used to trigger the download. Provides access to CalendarJsManager.
     */
    final JsConfigTasker owner;

    /**
     * URL of the pregnancy-odds JavaScript file to download and persist.
     */
    final String url;

    /**
     * Constructs a runnable that downloads and stores pregnancy-odds JS asynchronously.
     *
     * @param owner the JsConfigTasker instance creating this runnable
     * @param url   the JS file URL to be downloaded and saved under a predefined key
     */
    SaveOddsJsRunnable(JsConfigTasker owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    /**
     * Executed by a Handler scheduled thread. Triggers the CalendarJsManager to download JS from
     * the given URL and store it under the pregnancy-odds storage key.
     */
    @Override
    public void run() {
        this.owner.manager.downloadJs(this.url, CalendarJsManager.PREGNANCY_ODDS_LOCAL_KEY);
    }
}
