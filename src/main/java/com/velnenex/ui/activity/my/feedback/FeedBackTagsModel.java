package com.velnenex.ui.activity.my.feedback;

import java.io.Serializable;

/**
 * A feedback category the user can pick.
 */
public class FeedBackTagsModel implements Serializable {
    public int id;
    public String name;
}
