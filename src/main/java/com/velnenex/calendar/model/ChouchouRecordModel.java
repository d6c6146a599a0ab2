package com.velnenex.calendar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The stool records of one day, newest first.
 */
public class ChouchouRecordModel implements Serializable {
    public List<ChouchouModel> chouchouList = new ArrayList<>();

    public List<ChouchouModel> getChouchouList() {
        return chouchouList;
    }
}
