/*
 * Stand-in for PRDownloader (com.downloader), which no registry here serves: written from the
 * app's callers, with only the members they use.
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
