package com.velnenex.framework.ui.widgets.wheel;

/**
 * What a {@link WheelPickerDialog} shows: a title, the options and the option selected at first.
 */
public class WheelPickerOptions {

    private String title;
    private String[] options = new String[0];
    private int defaultIndex;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options != null ? options : new String[0];
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }
}
