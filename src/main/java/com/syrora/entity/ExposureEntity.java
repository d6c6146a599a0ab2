/*
 * Holds four string identifiers for an item, each starting as an empty string, so the getters
 * return "" rather than null unless a setter was given null. Unlike the other classes here, it is
 * neither Serializable nor marked @Keep.
 */
package com.syrora.entity;

public class ExposureEntity {
    private String itemid = "";
    private String index = "";
    private String label = "";
    private String productid = "";

    public String getIndex() {
        return index;
    }

    public String getItemid() {
        return itemid;
    }

    public String getLabel() {
        return label;
    }

    public String getProductid() {
        return productid;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }
}
