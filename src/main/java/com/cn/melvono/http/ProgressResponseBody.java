/*
 * Wraps an OkHttp response body so that download progress can be watched. Type and length come
 * from the wrapped body. source() wraps the wrapped body's source once in a counting source, and
 * each read reports the running total, with done set when the stream returns -1. Callbacks run on
 * the thread that reads the body.
 */
package com.cn.melvono.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 包装的响应体, reports download progress
 */
public class ProgressResponseBody extends ResponseBody {

    /**
     * The body whose bytes are read; its source is consumed only through bufferedSource.
     */
    private final ResponseBody responseBody;
    /**
     * May be null; reads then just pass through uncounted.
     */
    private final ProgressResponseListener listener;
    /**
     * Created on the first source() call and then reused, so every read goes through one counter;
     * wrapping again would start a second count from zero.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() throws IOException {
        if (bufferedSource == null) {
            // Captured once; -1 when the wrapped body does not know its length.
            final long contentLength = contentLength();
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // The end-of-stream result -1 is not added, so the total stays equal to the
                    // bytes actually read.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (listener != null) {
                        // Example: a 300-byte body read as 200, 100, then end of stream reports
                        // (200, 300, false), (300, 300, false), (300, 300, true); done depends
                        // only on reaching end of stream, not on the length.
                        listener.onResponseProgress(totalBytesRead, contentLength, bytesRead == -1);
                    }
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
