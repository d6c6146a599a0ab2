package com.velnenex.ui.activity.my.feedback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One feedback record: type 1 what the user wrote, 2 the service's reply.
 */
public class FeedBackModel implements Serializable {
    public int type;
    public String content;
    public String created_at;
    public List<String> images = new ArrayList<String>();
}
