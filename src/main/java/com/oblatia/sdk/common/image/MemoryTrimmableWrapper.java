/*
 * Forwards trim calls to a wrapped MemoryTrimmable. isDelegate compares by reference, so callers
 * can find the wrapper that holds a given trimmable.
 */
package com.oblatia.sdk.common.image;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;

public class MemoryTrimmableWrapper implements MemoryTrimmable {

    MemoryTrimmable delegate;

    public MemoryTrimmableWrapper(MemoryTrimmable delegate) {
        this.delegate = delegate;
    }

    public boolean isDelegate(MemoryTrimmable memoryTrimmable) {
        return  this.delegate == memoryTrimmable;
    }

    @Override
    public void trim(MemoryTrimType memoryTrimType) {
        this.delegate.trim(memoryTrimType);
    }
}
