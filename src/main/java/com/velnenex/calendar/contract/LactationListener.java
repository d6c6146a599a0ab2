/*
 * Callbacks an implementer provides for loading, selection by menu id, a saved check on a
 * LactationModel, and release.
 */
package com.velnenex.calendar.contract;

import com.velnenex.calendar.model.LactationModel;

public interface LactationListener {

    void onLoad();

    void onSelected(int menuId);

    boolean isLactationSaved(LactationModel model);

    void onRelease();

}
