package com.oblatia.sdk.common.database;

import com.oblatia.sdk.common.database.annotation.Id;

import java.io.Serializable;

/**
 * The base of stored objects: an "id" primary key the database gives.
 */
public class BaseDO implements Serializable {
    @Id
    public long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
