package com.velnenex.calendar.model;

public class ChouchouSelectionModel implements java.io.Serializable {
}
