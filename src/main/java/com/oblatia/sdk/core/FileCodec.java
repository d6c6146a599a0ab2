package com.oblatia.sdk.core;

import java.io.File;
import java.io.IOException;

/**
 * Decoder of encoded files (the downloaded calendar scripts). The decoding itself is not part of
 * this build: decode always fails with an IOException, so callers take their failure path (for
 * CalendarJsManager.readEncodedFile, an empty script).
 */
public class FileCodec {

    public static void decode(File source, File target, String key) throws IOException {
        throw new IOException("decoding of " + (source == null ? "null" : source.getName()) + " is not available");
    }
}
