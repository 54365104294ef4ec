/*
 * Stand-in for PRDownloader (com.downloader), which no registry here serves: written from the
 * app's callers, with only the members they use. Downloads run on daemon worker threads; see
 * DownloadRequest.
 */
package com.downloader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PRDownloader {
    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });
    private static Context context;

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        PRDownloader.context = context.getApplicationContext();
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** The state of a queued, running or paused download; UNKNOWN once it has ended. */
    public static Status getStatus(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    public static void pause(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null)
            request.pause();
    }

    public static void resume(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null)
            request.resume();
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null)
            request.cancel();
    }

    static int register(DownloadRequest request) {
        int id = NEXT_ID.getAndIncrement();
        REQUESTS.put(id, request);
        return id;
    }

    static void unregister(int downloadId) {
        REQUESTS.remove(downloadId);
    }

    static void execute(DownloadRequest request) {
        EXECUTOR.execute(request);
    }
}
