package com.quavolix.wukong.model;

/**
 * One configured click binding: the event reported when a view of the given class path is
 * clicked on the given page.
 */
public class BindingEventItem {
    private String pageName;
    private String className;
    private String eventType;
    private String eventID;
    private String eventName;

    public BindingEventItem() {
    }

    public BindingEventItem(String pageName, String className, String eventType, String eventID, String eventName) {
        this.pageName = pageName;
        this.className = className;
        this.eventType = eventType;
        this.eventID = eventID;
        this.eventName = eventName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getClassName() {
        return className;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventID() {
        return eventID;
    }

    public String getEventName() {
        return eventName;
    }
}
