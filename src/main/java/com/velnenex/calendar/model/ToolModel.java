package com.velnenex.calendar.model;

public class ToolModel implements java.io.Serializable {
}
