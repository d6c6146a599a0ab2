package com.velnenex.calendar.model;

public class ChouchouColumnModel implements java.io.Serializable {
}
