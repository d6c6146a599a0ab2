/*
 * Writes a string to a file, replacing any existing file. A null or empty path or content writes
 * nothing, and errors are only printed.
 */
package com.oblatia.framework.ui.webview.webmodule;

import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

/*package*/ class HtmlSaveTask implements Runnable {

    final HtmlSaveBridge owner;
    final String filePath;
    final String content;

    /*package*/
    HtmlSaveTask(HtmlSaveBridge owner, String filePath, String content) {
        this.owner = owner;
        this.filePath = filePath;
        this.content = content;
    }

    @Override
    public void run() {
        BufferedSink sink = null;
        try {
            if (!StringUtils.isNull(filePath) && !StringUtils.isNull(content)) {
                File file = new File(filePath);
                // The old file is deleted first, so the write starts from an empty file.
                if (file.exists()) {
                    file.delete();
                }
                sink = Okio.buffer(Okio.sink(new File(filePath)));
                // getBytes() uses the platform default charset, which on Android is UTF-8.
                sink.write(content.getBytes());
                sink.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The sink is closed in finally even when the write failed; a failure to close is only
            // printed.
            if (null != sink) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
