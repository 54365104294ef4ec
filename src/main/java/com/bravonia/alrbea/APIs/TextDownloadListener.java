/*
 * Reports an AndroidNetworking download as finished by passing folder + "/" + name to the
 * OnCompleteListener, and any error as the try-again string. Path and name must match what the
 * download was given, because the listener only joins them and never checks the file.
 */
package com.bravonia.alrbea.APIs;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bravonia.alrbea.Interface.OnCompleteListener;
import com.bravonia.alrbea.R;

class TextDownloadListener implements DownloadListener {
    final OnCompleteListener onCompleteListener;
    final String finalFilePath;
    final String fileName;
    final Context mContext;

    TextDownloadListener(String finalFilePath, String fileName, OnCompleteListener onCompleteListener, Context mContext) {
        this.finalFilePath = finalFilePath;
        this.fileName = fileName;
        this.onCompleteListener = onCompleteListener;
        this.mContext = mContext;
    }

    @Override
    public void onDownloadComplete() {
        try {
            Log.d(AlrabeeaTimesRequests.TAG, "downloadTextFileByAndroidNetworking filePath: " + finalFilePath);
            Log.d(AlrabeeaTimesRequests.TAG, "downloadTextFileByAndroidNetworking finalAppName: " + fileName);

            onCompleteListener.onSuccess(finalFilePath + "/" + fileName);

        } catch (Exception e){
            // A failure while reporting success gets the less_than_a_minute_remaining string, not
            // the try-again text used for download errors.
            onCompleteListener.onFail(mContext.getString(R.string.less_than_a_minute_remaining));
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ANError anError) {

        // getResponse() can be null with no HTTP reply, so it is checked before reading its
        // message.
        Log.e(AlrabeeaTimesRequests.TAG, "downloadTextFileByAndroidNetworking anError.getResponse().message(): " + (anError.getResponse() != null ? anError.getResponse().message() : null));

        onCompleteListener.onFail(mContext.getString(R.string.try_again));
        anError.printStackTrace();
    }
}
