/*
 * Callbacks for a toggle state, a text change, a title being set, and a reset.
 */
package com.velnenex.calendar.contract;

public interface ViewListener {

    void onToggle(boolean on);

    void onTextChanged(String text);

    void onTitleSet(String title);

    void onReset();

}
