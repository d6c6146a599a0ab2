package com.velnenex.framework.ui.widgets.expression.model;

/**
 * One tab of the expression panel: the default emoji (id 0) or a pack of custom expressions.
 */
public class ExpressionConfigModel {
    public int id;
    public String name;
}
