/*
 * Copies a URL's contents, on AsyncTask's background thread, into the output file Utils gives for
 * "AlrabeeaTimes.apk". Progress percentages, the finished file's path or a try-again message are
 * posted back to the main thread through Handlers on the context's main looper.
 */
package com.bravonia.alrbea.APIs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.bravonia.alrbea.Interface.OnCompleteListener;
import com.bravonia.alrbea.Interface.OnProgress;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class ApkDownloadTask extends AsyncTask<Void, Void, Void> {
    final String url;
    final Context mContext;
    /**
     * Raw type, so onSuccess receives the path String without a compile-time type check.
     */
    final OnCompleteListener onCompleteListener;
    final OnProgress onProgress;

    ApkDownloadTask(String url, Context mContext, OnCompleteListener onCompleteListener, OnProgress onProgress) {
        this.url = url;
        this.mContext = mContext;
        this.onCompleteListener = onCompleteListener;
        this.onProgress = onProgress;
    }

    @Override
    protected Void doInBackground(Void... arg) {
        try {
            URL url = new URL(this.url);

            URLConnection connection = url.openConnection();
            connection.connect();

            // The reported content length is the denominator for every progress percentage.
            int totalFileLengthUrl = connection.getContentLength();

            //get input stream
            InputStream input = new BufferedInputStream(url.openStream());
            //get output stream

            File file = Utils.getOutputFiles(mContext , "AlrabeeaTimes.apk");

            if (file != null ){

                if (!file.exists()) {
                    file.createNewFile();
                }

                OutputStream output = new FileOutputStream(file);


                // The file is copied in chunks of at most 1024 bytes, and count bytes are written
                // from each read.
                byte data[] = new byte[1024];
                long fileDownloadedSize = 0; //length of downloaded data
                long currentProgress = 0; //current progress of downloaded file


                int count;
                while ((count = input.read(data)) != -1) {
                    fileDownloadedSize += count;

                    // Percent of the reported length, e.g. 3,000 of 10,000 bytes gives 30.
                    int iProgress = (int) (fileDownloadedSize * 100 / totalFileLengthUrl);

                    // Report progress on the main thread only when the percentage changes
                    if (currentProgress != iProgress){
                        currentProgress = iProgress;
                        final int finalProgress = (int) currentProgress;
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onProgress.onProgress(finalProgress);
                            }
                        });
                        Log.d(AlrabeeaTimesRequests.TAG, "downloadApkFile Progress: " + currentProgress);
                    }

                    //write data to output file
                    output.write(data, 0, count);
                }

                //flush output
                output.flush();

                //close streams
                output.close();
                input.close();


                // Success is posted only after both streams are flushed and closed, so the
                // listener sees the complete file.
                new Handler(mContext.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onCompleteListener.onSuccess(file.getAbsolutePath());
                    }
                });



            } else {
                Log.d(AlrabeeaTimesRequests.TAG, "downloadApkFile Error");
                // With no output file nothing is read into a file, and the caller gets the
                // try-again text.
                new Handler(mContext.getMainLooper()).post(() -> onCompleteListener.onFail(mContext.getString(R.string.try_again)));
            }
        } catch (Exception e) {
            // Any exception, from a bad URL to a write failure, is reported as try-again on the
            // main thread.
            Log.e(AlrabeeaTimesRequests.TAG, "downloadApkFile Error: " + e.getMessage());
            new Handler(mContext.getMainLooper()).post(() -> onCompleteListener.onFail(mContext.getString(R.string.try_again)));
        }
        return null;
    }
}
