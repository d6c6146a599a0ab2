package com.velnenex.calendar.model;

public class LactationTutorialModel implements java.io.Serializable {
}
