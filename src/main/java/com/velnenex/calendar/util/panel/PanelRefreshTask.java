/*
 * Runnable that, when run, calls refresh on the view held by the given ScreenChangeObserver.
 */
package com.velnenex.calendar.util.panel;

class PanelRefreshTask implements Runnable {
    final ScreenChangeObserver panel;

    PanelRefreshTask(ScreenChangeObserver scrreenchangeobserver) {
        panel = scrreenchangeobserver;
    }

    public void run() {
        panel.view.refresh();
    }
}
