/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * written from the app's callers, with only the members they use. Like the real library it hands
 * the transport to okhttp3; listeners are called on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    private static final long PROGRESS_INTERVAL_MILLIS = 100;

    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> bodyParameters;
    /**
     * Priority is only stored and returned in this stub; the library orders its request executor
     * by it.
     */
    private final Priority priority;
    private final String dirPath;
    private final String fileName;
    private DownloadProgressListener downloadProgressListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ANRequest(String method, String url, Map<String, String> headers, Map<String, String> bodyParameters,
                      Priority priority, String dirPath, String fileName) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.bodyParameters = bodyParameters;
        this.priority = priority;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public Priority getPriority() {
        return priority;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        downloadProgressListener = listener;
        return this;
    }

    private Request toOkHttpRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet())
            builder.addHeader(header.getKey(), header.getValue());
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> parameter : bodyParameters.entrySet())
                form.add(parameter.getKey(), parameter.getValue());
            builder.post(form.build());
        }
        return builder.build();
    }

    /** Sends the request; a 2xx body that is a JSON object goes to onResponse, anything else to onError. */
    public void getAsJSONObject(JSONObjectRequestListener listener) {
        send(listener::onError, body -> {
            String text = body == null ? "" : body.string();
            try {
                JSONObject json = new JSONObject(text);
                post(() -> listener.onResponse(json));
            } catch (Exception e) {
                post(() -> listener.onError(new ANError(ANError.PARSE_ERROR, e)));
            }
        });
    }

    /** Writes the answer to dirPath/fileName, reporting progress on the way. */
    public void startDownload(DownloadListener listener) {
        send(listener::onError, body -> {
            File dir = new File(dirPath);
            if (!dir.mkdirs() && !dir.isDirectory())
                throw new IOException("cannot create " + dir);
            long total = body == null ? -1 : body.contentLength();
            long done = 0;
            long lastProgress = 0;
            File target = new File(dir, fileName);
            try (InputStream in = body == null ? InputStream.nullInputStream() : body.byteStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    long now = System.currentTimeMillis();
                    if (downloadProgressListener != null
                            && (now - lastProgress >= PROGRESS_INTERVAL_MILLIS || done == total)) {
                        lastProgress = now;
                        long bytes = done;
                        post(() -> downloadProgressListener.onProgress(bytes, total));
                    }
                }
            }
            post(listener::onDownloadComplete);
        });
    }

    /** What a request does with the body of a 2xx answer (null when there is none). */
    private interface BodyHandler {
        void handle(ResponseBody body) throws IOException;
    }

    /**
     * Sends the request. A 2xx answer's body goes to the handler; any other answer, a failure to
     * connect and an IOException of the handler go to onError.
     */
    private void send(Consumer<ANError> onError, BodyHandler handler) {
        final Call call;
        try {
            call = AndroidNetworking.getClient().newCall(toOkHttpRequest());
        } catch (RuntimeException e) {
            post(() -> onError.accept(new ANError(ANError.CONNECTION_ERROR, e)));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> onError.accept(new ANError(ANError.CONNECTION_ERROR, e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        handler.handle(body);
                        return;
                    }
                    ANError error = new ANError(response, body == null ? "" : body.string());
                    post(() -> onError.accept(error));
                } catch (IOException e) {
                    post(() -> onError.accept(new ANError(ANError.CONNECTION_ERROR, e)));
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Shared part of the three builders. */
    private abstract static class Builder {
        final String method;
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> bodyParameters = new LinkedHashMap<>();
        Priority priority = Priority.MEDIUM;
        String dirPath;
        String fileName;

        Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public ANRequest build() {
            return new ANRequest(method, url, headers, bodyParameters, priority, dirPath, fileName);
        }
    }

    public static class GetRequestBuilder extends Builder {
        public GetRequestBuilder(String url) {
            super("GET", url);
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }
    }

    public static class PostRequestBuilder extends Builder {
        public PostRequestBuilder(String url) {
            super("POST", url);
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }
    }

    public static class DownloadBuilder extends Builder {
        public DownloadBuilder(String url, String dirPath, String fileName) {
            super("GET", url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public DownloadBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }
    }
}
