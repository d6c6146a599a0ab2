package com.velnenex.calendar.model;

public class TemperatureJsModel implements java.io.Serializable {
}
