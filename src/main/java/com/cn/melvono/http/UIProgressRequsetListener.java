/*
 * Moves upload progress onto the main thread: each progress call is posted to a main-looper
 * handler, which then calls onUIRequestProgress with the same values in the same order.
 */
package com.cn.melvono.http;

import android.os.Handler;
import android.os.Looper;

/**
 * 上传进度回调, delivered on the main thread
 */
public abstract class UIProgressRequsetListener implements ProgressRequestListener {

    /**
     * Bound to the main looper whatever thread creates the listener.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onRequestProgress(final long bytesWritten, final long contentLength, final boolean done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread, so the upload may have moved on by then; the
                // values are those captured when the call was posted.
                onUIRequestProgress(bytesWritten, contentLength, done);
            }
        });
    }

    public abstract void onUIRequestProgress(long bytesWritten, long contentLength, boolean done);
}
