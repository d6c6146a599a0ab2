package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * One choice of the stool record (a colour or a texture): its picture, its name and whether it is
 * chosen.
 */
public class ChouchouSelectionModel implements Serializable {
    public int imageRes;
    public String name;
    public boolean checked;

    public ChouchouSelectionModel(int imageRes, String name) {
        this.imageRes = imageRes;
        this.name = name;
    }
}
