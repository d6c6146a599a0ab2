package com.velnenex.calendar.model;

public class ConcatModel implements java.io.Serializable {
}
