/*
 * Stand-in for PRDownloader (com.downloader), which no registry here serves: why a download
 * failed. A server answer of 4xx/5xx carries no connection exception; a failed connection or
 * write carries the exception.
 */
package com.downloader;

public class Error {
    private final boolean serverError;
    private final int responseCode;
    private final Exception connectionException;

    Error(int responseCode) {
        this.serverError = true;
        this.responseCode = responseCode;
        this.connectionException = null;
    }

    Error(Exception connectionException) {
        this.serverError = false;
        this.responseCode = 0;
        this.connectionException = connectionException;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return !serverError;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Exception getConnectionException() {
        return connectionException;
    }

    @Override
    public String toString() {
        return serverError ? "server error " + responseCode : "connection error " + connectionException;
    }
}
