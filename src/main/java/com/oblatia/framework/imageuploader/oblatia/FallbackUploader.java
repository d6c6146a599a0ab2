package com.oblatia.framework.imageuploader.oblatia;

import com.oblatia.framework.http.BizHttpProtocol;

/**
 * The upload OssImageUploader falls back to when the OSS token or the OSS upload fails: the same
 * file, in parts, through the app's own upload service.
 */
public class FallbackUploader extends OblatiaUploader {

    public FallbackUploader(BizHttpProtocol protocol) {
        super(protocol);
    }
}
