/*
 * Runnable that makes its DebugConfig owner call load each time it runs.
 */
package com.oblatia.common.tasks;

final class FlushTask implements Runnable {
    @Override
    public void run() {
        this.owner.load();
    }

    FlushTask(DebugConfig owner) {
        this.owner = owner;
    }
    final DebugConfig owner;

}
