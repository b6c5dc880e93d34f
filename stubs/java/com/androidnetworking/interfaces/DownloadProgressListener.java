// Part of the small replacement for the download library: called on the main thread as bytes arrive.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
