/*
 * Runnable that saves one read record through the controller's dataManager.
 * KnowledgeController.saveReadRecord submits it as a local task, and the int returned by the save
 * is dropped.
 */
package com.velnenex.calendar.activity.knowledgedata;

import com.velnenex.calendar.activity.knowledge.model.KnowledgeReadDo;

class KnowledgeInsertTask implements Runnable {
    final KnowledgeReadDo readRecord;
    final KnowledgeController controller;

    KnowledgeInsertTask(KnowledgeController controller, KnowledgeReadDo readRecord) {
        this.controller = controller;
        this.readRecord = readRecord;
    }

    @Override
    public void run() {
        controller.dataManager.saveReadRecord(readRecord);
    }
}
