// Stand-in for the QUIC transport library (com.oblatia.framework.quicdroid, a native network
// transport that no registry serves): QUIC is never available here, so uploads take plain HTTPS.
package com.oblatia.framework.quicdroid;

import com.oblatia.framework.imageuploader.oblatia.OblatiaUploaderProgressListener;

public class QUICAndroid {

    private static final QUICAndroid INSTANCE = new QUICAndroid();

    public static QUICAndroid getInstance() {
        return INSTANCE;
    }

    /** No QUIC engine is loaded. */
    public boolean isAvailable() {
        return false;
    }

    /** The QUIC engine's own progress listener: none without the engine. */
    public OblatiaUploaderProgressListener getProgressListener() {
        return null;
    }
}
