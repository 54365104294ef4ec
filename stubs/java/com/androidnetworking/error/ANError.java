/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * written from the app's callers, with only the members they use.
 */
package com.androidnetworking.error;

import okhttp3.Response;

/**
 * A failed request: for an HTTP error answer, its code, body and response; for a failure to
 * connect or to read, the cause, code 0 and no response.
 */
public class ANError extends Exception {
    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String PARSE_ERROR = "parseError";

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;
    private final Response response;

    public ANError(Response response, String errorBody) {
        super("HTTP " + response.code() + " " + response.message());
        this.errorCode = response.code();
        this.errorBody = errorBody;
        this.errorDetail = RESPONSE_FROM_SERVER_ERROR;
        this.response = response;
    }

    public ANError(String errorDetail, Throwable cause) {
        super(cause);
        this.errorCode = 0;
        this.errorBody = null;
        this.errorDetail = errorDetail;
        this.response = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Response getResponse() {
        return response;
    }
}
