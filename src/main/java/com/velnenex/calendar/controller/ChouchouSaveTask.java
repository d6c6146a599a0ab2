/*
 * Saves one model locally through the controller's manager with the model's own is_delete value
 * and 0 as the last argument, where the fetch and upload tasks pass 1 after the server accepts the
 * data.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.model.ChouchouModel;

class ChouchouSaveTask implements Runnable {
    final ChouchouController controller;

    final ChouchouModel model;

    ChouchouSaveTask(ChouchouController controller, ChouchouModel model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void run() {
        controller.mChouchouManager.get().saveRecord(model.getDatetime(), model.getColor(), model.getShape(), model.getIs_delete(), 0);
    }
}
