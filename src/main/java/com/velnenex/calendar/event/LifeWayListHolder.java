/*
 * Wraps a list of LifeWayModel; a null argument becomes an empty ArrayList, so lifeWayList is
 * non-null right after construction.
 */
package com.velnenex.calendar.event;

import com.velnenex.calendar.model.LifeWayModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for life way model list
 */
public class LifeWayListHolder {
    public List<LifeWayModel> lifeWayList;

    public LifeWayListHolder(List<LifeWayModel> aList) {
        this.lifeWayList = (aList != null) ? aList : new ArrayList<LifeWayModel>();
    }
}
