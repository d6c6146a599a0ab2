package com.oblatia.message.model;

/**
 * 列表里可多选的行。
 */
public interface Selectable {
    boolean getSelected();

    void setSelected(boolean selected);
}
