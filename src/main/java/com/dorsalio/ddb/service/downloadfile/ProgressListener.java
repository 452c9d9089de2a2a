/*
 * Receives download progress: bytes read so far, the expected total, and a completion flag.
 */
package com.dorsalio.ddb.service.downloadfile;

/**
 * 下载进度监听
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long totalBytes, boolean done);
}
