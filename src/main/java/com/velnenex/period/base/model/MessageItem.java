package com.velnenex.period.base.model;

import java.io.Serializable;

/**
 * One row that a custom message adapter adds to the message list. The list stamps each item with
 * the hash code of the adapter that supplied it; that hash is the item's type, by which later
 * calls (view, click, delete, read) find their adapter again.
 */
public class MessageItem implements Serializable {

    private int adapterHash;
    protected String updatedDate = "";
    protected int updates;

    public void setAdapterHash(int adapterHash) {
        this.adapterHash = adapterHash;
    }

    public int getType() {
        return adapterHash;
    }

    /**
     * The time the row sorts by, "yyyy-MM-dd HH:mm:ss".
     */
    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * The unread count shown on the row.
     */
    public int getUpdates() {
        return updates;
    }

    public void setUpdates(int updates) {
        this.updates = updates;
    }
}
