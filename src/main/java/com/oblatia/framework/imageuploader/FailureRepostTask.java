/*
 * Runnable that hands a failed upload result back to its listener wrapper, which uploads again
 * through the fallback uploader on whatever thread runs this task.
 */
package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.a.PartInfo;

/**
 * 授权重试
 */
class FailureRepostTask implements Runnable {
    final OssImageUploader.ResultListenerWrapper owner;
    final PartInfo result;
 
    public FailureRepostTask(OssImageUploader.ResultListenerWrapper owner, PartInfo result) {
        this.owner = owner;
        this.result = result;
    }
    @Override
    public void run() {
        owner.signAndDispatch(result);
    }
}
