/*
 * Callback for upload progress: bytes written so far, the total length, and whether they are
 * equal.
 */
package com.cn.melvono.http;

/**
 * 上传进度回调
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
