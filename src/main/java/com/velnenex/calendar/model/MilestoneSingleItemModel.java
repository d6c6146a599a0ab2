package com.velnenex.calendar.model;

public class MilestoneSingleItemModel implements java.io.Serializable {
}
