package com.oblatia.framework.ui.widgets.wheel;

/**
 * What a {@link WheelDialog} shows: a title, the items and the item selected at first.
 */
public class WheelOptions {

    private String title;
    private String[] items = new String[0];
    private int selectedPosition;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items != null ? items : new String[0];
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
