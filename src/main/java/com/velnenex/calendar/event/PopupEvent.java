package com.velnenex.calendar.event;

/**
 * Asks the home calendar to show the popup of a panel; hasNext tells whether another popup
 * follows, target is the view or data it points to.
 */
public class PopupEvent {
    public int hasNext;
    public Object target;

    public PopupEvent(int hasNext, Object target) {
        this.hasNext = hasNext;
        this.target = target;
    }
}
