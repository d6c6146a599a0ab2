/*
 * Adds a TopBarEntity payload, held in data, to the fields of CommonH5Entity.
 */
package com.syrora.entity;

public class TopBarInfo extends CommonH5Entity {

    private TopBarEntity data;

    public TopBarEntity getData() {
        return data;
    }

    public void setData(TopBarEntity data) {
        this.data = data;
    }
}
