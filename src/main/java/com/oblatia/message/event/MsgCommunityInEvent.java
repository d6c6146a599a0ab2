/*
 * Event holding a single int type, given at construction.
 */
package com.oblatia.message.event;

public class MsgCommunityInEvent {
    public int type = 0;
    public MsgCommunityInEvent(int type){
        this.type = type;
    }
}
