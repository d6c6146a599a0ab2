package com.velnenex.framework.ui.widgets.wheel;

/**
 * Told the positions chosen in a {@link WheelPickerDialog}.
 */
public interface WheelSelectListener {
    void onSelected(Integer... index);
}
