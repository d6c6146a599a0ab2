/*
 * Holds a panel's id and name in public fields with matching getters.
 */
package com.velnenex.calendar.model;

public class PanelModel {
    /**
     * 板块ID
     * */
    public String id;
    /**
     * 板块名
     * */
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
