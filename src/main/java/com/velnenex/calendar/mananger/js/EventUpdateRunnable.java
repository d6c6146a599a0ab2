package com.velnenex.calendar.mananger.js;

import com.velnenex.calendar.event.TypedResult;

class EventUpdateRunnable implements Runnable {
    /**
     * Reference to the enclosing CalendarJsManager; used to access context and handling methods.
     * Kept final to ensure immutability of the manager association.
     */
    final CalendarJsManager manager;

    /**
     * The TypedResult event that triggered this runnable. Carries the temp period value.
     * Kept final as it is a per-event payload.
     */
    final TypedResult event;

    /**
     * Constructor for EventUpdateRunnable.
     *
     * @param manager the CalendarJsManager that created this runnable
     * @param event   the TypedResult instance related to the scheduled update
     */
    EventUpdateRunnable(CalendarJsManager manager, TypedResult event) {
        this.manager = manager;
        this.event = event;
    }

    /**
     * Executed on the scheduled thread (typically main thread via Handler.postDelayed). Calls the
     * manager to process the event using the current context.
     */
    @Override
    public void run() {
        CalendarJsManager.applyTempPeriodEvent(this.manager, this.manager.context, this.event);
    }
}
