/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * written from the app's callers, with only the members they use.
 */
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
