package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

/**
 * One line of a bottom menu.
 */
public class BottomMenuModel {
    public String title;
}
