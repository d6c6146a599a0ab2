/*
 * Receives page HTML from JavaScript and writes it to the file given by setPath, replacing any
 * earlier contents.
 */
package com.oblatia.framework.ui.webview.module;

import android.webkit.JavascriptInterface;

import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

/**
 * 保存html文件
 */
@Deprecated
public class HtmlFileWriter {
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    @JavascriptInterface
    public void processHTML(String html) {
        BufferedSink sink = null;
        try {
            // An empty path or empty HTML writes nothing and leaves any existing file untouched.
            // The bytes use the platform default charset.
            if (!StringUtils.isEmpty(path) && !StringUtils.isEmpty(html)) {
                sink = Okio.buffer(Okio.sink(new File(path)));
                sink.write(html.getBytes());
                sink.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
