package com.oblatia.framework.ui.widgets.expression.model;

import java.io.Serializable;

/**
 * One custom (picture) expression of the expression panel; it is sent as its name.
 */
public class ExpressionSubModel implements Serializable {

    public String name;

    public ExpressionSubModel() {
    }

    public ExpressionSubModel(String name) {
        this.name = name;
    }
}
