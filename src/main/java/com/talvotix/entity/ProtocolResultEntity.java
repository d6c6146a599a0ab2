package com.talvotix.entity;

import java.io.Serializable;

/**
 * Result of a protocol jump: rt is 1 when the jump was made.
 */
public class ProtocolResultEntity implements Serializable {

    private int rt;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }
}
