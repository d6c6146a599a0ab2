package com.talvotix.callback;

import com.talvotix.entity.ProtocolResultEntity;

/**
 * Result of a protocol jump, handed back to the caller that asked for it.
 */
public interface ProtocolCallBack {

    void onResult(ProtocolResultEntity entity);
}
