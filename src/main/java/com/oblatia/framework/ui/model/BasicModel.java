package com.oblatia.framework.ui.model;

import java.io.Serializable;

/**
 * An entry of a pick list (a province, city or region): its code and its name.
 */
public class BasicModel implements Serializable {

    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
