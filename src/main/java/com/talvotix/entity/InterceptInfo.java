package com.talvotix.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Links to stop loading while a page of the given address (district) is open.
 */
public class InterceptInfo implements Serializable {

    private static final long serialVersionUID = -7008436052738233154L;

    private String district;
    private ArrayList<String> links;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public ArrayList<String> getLinks() {
        return links;
    }

    public void setLinks(ArrayList<String> links) {
        this.links = links;
    }
}
