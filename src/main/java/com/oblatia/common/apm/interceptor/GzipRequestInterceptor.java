/*
 * OkHttp interceptor that gzip-compresses an outgoing body when the request already declares
 * Content-Encoding gzip; other requests pass through unchanged. The body goes through two
 * wrappers. streamBody wraps it in a GzipSink, and gzipBody writes that compressed stream into an
 * in-memory buffer so the rebuilt request has a known length. The method and headers stay the
 * same.
 */
package com.oblatia.common.apm.interceptor;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // only requests with a body that declare gzip Content-Encoding are compressed
        if (originalRequest.body() == null || !"gzip".equals(originalRequest.header("Content-Encoding"))) {
            return chain.proceed(originalRequest);
        }
        Request compressedRequest = originalRequest.newBuilder()
                .method(originalRequest.method(), gzipBody(streamBody(originalRequest.body())))
                .build();
        return chain.proceed(compressedRequest);
    }

    // buffers the body so that its content length is known
    private RequestBody gzipBody(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // A snapshot leaves the buffer unconsumed, so this body can be written more than
                // once, for example on a retry.
                sink.write(buffer.snapshot());
            }
        };
    }

    // compresses the body with gzip while it is written
    private RequestBody streamBody(RequestBody original) {
        final RequestBody body = original;
        RequestBody ret = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // -1 tells OkHttp that the compressed length is unknown until the body is written.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink s = Okio.buffer(new GzipSink(sink));
                body.writeTo(s);
                // Closing flushes the remaining deflated data and the gzip trailer into the target
                // sink.
                s.close();
            }
        };
        try {
            if (ret.contentLength() > original.contentLength()) {
                ret = original;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }
}
