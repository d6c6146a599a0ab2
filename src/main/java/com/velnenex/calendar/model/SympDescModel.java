package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * The description of one symptom (from the symptom description table): name, icon, what it is,
 * its analysis and the suggestion.
 */
public class SympDescModel implements Serializable {
    public int id;
    public String name;
    public String icon_name;
    public String description;
    public String analysis;
    public String suggest;
}
