/*
 * Stand-in for PRDownloader (com.downloader), which no registry here serves: the states of a
 * download as PRDownloader.getStatus reports them.
 */
package com.downloader;

public enum Status {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
