package com.velnenex.calendar.model;

public class TemperatureJsDataModel implements java.io.Serializable {
}
