/*
 * Callback for download progress: bytes read so far, the total length, and whether the stream has
 * ended.
 */
package com.cn.melvono.http;

/**
 * 下载进度回调
 */
public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
