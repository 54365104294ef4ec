/*
 * Sends the app's server calls (activation-code check, contact form, app-info and prayer-file-info
 * lookups, yearly prayer times) and downloads APK and text files, turning every outcome into
 * onSuccess or onFail on the caller's OnCompleteListener. Most calls go through AndroidNetworking
 * with an "Accept: application/json" header and parse the body with Gson. The prayer-times call
 * instead uses a Volley queue that is kept in a static field and created on first use. The APK
 * download keeps its PRDownloader id in a static field and in Hawk under "idown", so a repeated
 * call acts on the same download. Failures reach the listener as localized strings, or as the
 * server's own message or field errors when the error body carries them.
 */
package com.bravonia.alrbea.APIs;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bravonia.alrbea.AppController;
import com.bravonia.alrbea.Enum.PrayerMethod;
import com.bravonia.alrbea.Interface.OnCompleteListener;
import com.bravonia.alrbea.Interface.OnProgress;
import com.bravonia.alrbea.Model.AppInfo;
import com.bravonia.alrbea.Model.InfoOfCode;
import com.bravonia.alrbea.Model.PrayFileInfo;
import com.bravonia.alrbea.Model.PrayerApi;
import com.bravonia.alrbea.Model.ResponseErrors;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.google.gson.GsonBuilder;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every member is static, so all callers share the Volley queue and the current download id.
 */
public class AlrabeeaTimesRequests {
    /**
     * The other download classes in this package log under this tag too, so all network logging
     * can be filtered by one tag.
     */
    public static final String TAG = "AlrabeeaTimesRequests";
    /** One queue, and so one set of dispatcher threads, for every prayer-times request. */
    private static RequestQueue queue;


    /**
     * POSTs the code and device id and passes the parsed InfoOfCode to onSuccess only when the
     * server returns a non-empty code; every other outcome goes to onFail with a message string.
     */
    public static void checkAndUseActivationCode(final Context context, String url, String userCode, String deviceId, final OnCompleteListener<InfoOfCode, String> onCompleteListener){

        // Missing input returns without any callback, so a caller waiting on the listener never
        // hears back.
        if (context == null || Utils.getValueWithoutNull(url).isEmpty() || Utils.getValueWithoutNull(userCode).isEmpty() || Utils.getValueWithoutNull(deviceId).isEmpty()){
            return;
        }


        // Both values are trimmed, so " ABC " is sent as "ABC".
        ANRequest.PostRequestBuilder anRequest = AndroidNetworking.post(url)
                .addBodyParameter("code" , "" + userCode.trim())
                .addBodyParameter("device_id" , "" + deviceId.trim())
                ;

        anRequest
                .addHeaders("Accept", "application/json")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject jsonObjectResponse) {
                        try {
                            String response = Utils.getValueWithoutNull(jsonObjectResponse.toString());
                            InfoOfCode model = new GsonBuilder().create().fromJson(response  , InfoOfCode.class);
                            // A successful HTTP reply can still be a rejection: an empty code
                            // counts as failure, and the server's message replaces the default
                            // text when present, e.g. {"code":"","message":"Expired"} gives
                            // onFail("Expired").
                            if (model.getCode().isEmpty()){
                                String message = context.getString(R.string.incorrect_activate_code);
                                if (!model.getMessage().isEmpty()){
                                    message = model.getMessage();
                                }
                                onCompleteListener.onFail(message);
                            } else {
                                onCompleteListener.onSuccess(model);
                            }
                        } catch (Exception e){
                            onCompleteListener.onFail(context.getString(R.string.incorrect_activate_code));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {


                        // The server's own text is used only for status 400 or 404 with a body
                        // containing "message"; any other status, or a failure with no response,
                        // gets the default string.
                        if ( (error.getErrorCode() == 400 || error.getErrorCode() == 404)
                                && !Utils.getValueWithoutNull(error.getResponse().toString()).isEmpty()
                                && error.getErrorBody().contains("message")
                        ){
                            InfoOfCode model = new GsonBuilder().create().fromJson(error.getErrorBody()  , InfoOfCode.class);
                            onCompleteListener.onFail(model.getMessage());
                        } else {
                            onCompleteListener.onFail(context.getString(R.string.incorrect_activate_code));
                        }


                        error.printStackTrace();
                    }
                });



    }

    /**
     * POSTs the five trimmed contact fields and forwards the server's message on success; a 422
     * reply is turned into the server's field errors or message.
     */
    public static void contactUs(final Context context, String url, String name, String email, String phone, String subject, String text, final OnCompleteListener<String, Object> onCompleteListener){

        // Every field is required; any null or empty one logs and returns without calling the
        // listener.
        if (context == null || Utils.getValueWithoutNull(url).isEmpty() || Utils.getValueWithoutNull(name).isEmpty() || Utils.getValueWithoutNull(email).isEmpty() || Utils.getValueWithoutNull(phone).isEmpty() || Utils.getValueWithoutNull(subject).isEmpty() || Utils.getValueWithoutNull(text).isEmpty()){
            Log.e(TAG,"contactUs There is A problem");
            return;
        }


        Log.e(TAG,"contactUs url: " + url);

        Log.e(TAG,"contactUs name: " + name);
        Log.e(TAG,"contactUs email: " + email);
        Log.e(TAG,"contactUs phone: " + phone);
        Log.e(TAG,"contactUs subject: " + subject);
        Log.e(TAG,"contactUs text: " + text);

        ANRequest.PostRequestBuilder anRequest = AndroidNetworking.post(url)
                .addBodyParameter("name" , "" + name.trim())
                .addBodyParameter("email" , "" + email.trim())
                .addBodyParameter("phone" , "" + phone.trim())
                .addBodyParameter("subject" , "" + subject.trim())
                .addBodyParameter("text" , "" + text.trim());

        anRequest
                .addHeaders("Accept", "application/json")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject jsonObjectResponse) {
                        Log.d(TAG, "onResponse: " + jsonObjectResponse);
                        try {
                            String response = Utils.getValueWithoutNull(jsonObjectResponse.toString());
                            // The success body is read with the same ResponseErrors model as
                            // errors, and only its message is forwarded.
                            ResponseErrors model = new GsonBuilder().create().fromJson(response  , ResponseErrors.class);
                            onCompleteListener.onSuccess(model.getMessage());
                        } catch (Exception e){
                            onCompleteListener.onFail(context.getString(R.string.there_is_a_problem));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        Log.d(TAG, "contactUs onErrorResponse: " + error.getMessage() + "\t" + error.getStackTrace() + "\t" + error.getErrorCode());
                        Log.d(TAG, "error.getResponse(): " + error.getResponse());
                        Log.d(TAG, "error.getErrorBody(): " + error.getErrorBody());
                        Log.d(TAG, "error.getErrorDetail(): " + error.getErrorDetail());

                        // Status 422 with a body naming "errors" or "message" is treated as
                        // validation failure; field errors win over the plain message, and every
                        // other error gets the generic problem text.
                        if (error.getErrorCode() == 422
                                && !Utils.getValueWithoutNull(error.getResponse().toString()).isEmpty()
                                && (error.getErrorBody().contains("errors") || error.getErrorBody().contains("message"))
                        ){

                            ResponseErrors model = new GsonBuilder().create().fromJson(error.getErrorBody()  , ResponseErrors.class);
                            if (model.hasFieldErrors()){
                                onCompleteListener.onFail(model.getErrors());
                            } else {
                                onCompleteListener.onFail(model.getMessage());
                            }

                        } else {
                            onCompleteListener.onFail(context.getString(R.string.there_is_a_problem));
                        }

                        error.printStackTrace();
                    }
                });



    }

    /**
     * Fills the prayer-times request from stored settings: coordinates from Utils, the chosen
     * prayer method, the Hijri day adjustment from Hawk, and always an annual request for the
     * given year.
     */
    public static void getPrayerTimesWithDefault(String year, String url, OnCompleteListener<PrayerApi  , String> onCompleteListener){

        double latitude = Utils.getLatitude();
        double longitude = Utils.getLongitude();

        PrayerMethod currentPrayerMethod = Utils.getCurrentPrayerMethod();
        int adjustHijriDate = Hawk.get(ConstantsOfApp.ADJUST_HIJRI_DATE_KEY , ConstantsOfApp.ADJUST_HIJRI_DATE_DEFAULT_KEY);

        // With no method chosen yet, PRAYER_METHOD_DEFAULT_KEY is sent instead of an enum value.
        int prayerSystemsSchoolsValue = currentPrayerMethod == null ? ConstantsOfApp.PRAYER_METHOD_DEFAULT_KEY : currentPrayerMethod.value;

        boolean isAnnual = true;

        getPrayerTimesThisYear(url,
                latitude,
                longitude,
                prayerSystemsSchoolsValue,
                adjustHijriDate,
                year
                ,isAnnual,
                onCompleteListener);

    }
    /**
     * Appends every parameter as a query string, GETs it through the shared Volley queue and hands
     * the Gson-parsed PrayerApi to onSuccess; network errors report the try-again text.
     */
    public static void getPrayerTimesThisYear(String url, double latitude, double longitude, int prayerSystemsSchoolsValue, int adjustHijriDate, String year, boolean isAnnual , final OnCompleteListener<PrayerApi  , String> onCompleteListener){


        // A "?" is always added, so the base url must not carry its own query; values go in
        // unencoded, e.g. latitude 21.4, longitude 39.8, method 4, adjustment 0 give
        // "?latitude=21.4&longitude=39.8&method=4&adjustment=0&year=" followed by the year as
        // passed and "&annual=true".
        url += "?latitude=" + latitude + "&longitude=" + longitude  + "&method=" + prayerSystemsSchoolsValue + "&adjustment=" + adjustHijriDate + "&year=" + year + "&annual=" + isAnnual;

        Log.e(TAG,"getPrayerTimesThisYear url: " + url);

        Log.e(TAG,"getPrayerTimesThisYear latitude: " + latitude);
        Log.e(TAG,"getPrayerTimesThisYear longitude: " + longitude);

        Log.e(TAG,"getPrayerTimesThisYear prayerSystemsSchoolsValue: " + prayerSystemsSchoolsValue);
        Log.e(TAG,"getPrayerTimesThisYear adjustHijriDate: " + adjustHijriDate);
        Log.e(TAG,"getPrayerTimesThisYear year: " + year);
        Log.e(TAG,"getPrayerTimesThisYear isAnnual: " + isAnnual);

        if (Utils.getValueWithoutNull(url).isEmpty()
        ){
            Log.e(TAG,"getPrayerTimesThisYear There is A problem");
            return;
        }


        // The queue is built from AppController.baseContext because this method receives no
        // context of its own.
        if (queue == null) queue = Volley.newRequestQueue(AppController.baseContext);
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>(){

                    @Override
                    public void onResponse(String jsonObjectResponse) {
                        Log.d(TAG , "onResponse: " + jsonObjectResponse);
                        try {
                            // Gson parses the raw string, so a non-JSON body throws here and is
                            // reported through onFail.
                            PrayerApi response = new GsonBuilder().create().fromJson(jsonObjectResponse  , PrayerApi.class);
                            Log.d(TAG , "onResponse: " + jsonObjectResponse);
                            onCompleteListener.onSuccess(response);
                        } catch (Exception e){
                            onCompleteListener.onFail(Utils.getString(R.string.incorrect_activate_code));
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no HTTP reply arrived, such as a timeout or no
                // connection, and the status is then logged as -1.
                Log.d(TAG, "getPrayerTimesThisYear onErrorResponse: "
                        + error.getMessage() + "\t"
                        + error.getStackTrace() + "\t"
                        + (error.networkResponse == null ? -1 : error.networkResponse.statusCode));
                error.printStackTrace();
                onCompleteListener.onFail(Utils.getString(R.string.try_again));
                Log.e(TAG,"Error: " + error.getMessage());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        // Each attempt may wait up to 60 seconds, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Caching is off, so every call asks the server again instead of reusing an earlier year's
        // answer.
        jsonObjReq.setShouldCache(false);
        queue.add(jsonObjReq);


    }
    /**
     * PRDownloader id of the most recent APK download; the pause/resume toggle below reads it, and
     * its initial value is 0.
     */
    private static int downloadId;
    /**
     * Downloads the APK named by appInfo's link with PRDownloader, sends whole-number percentages
     * to onProgress and the saved file's full path to onSuccess.
     */
    public static void downloadApkFileByAndroidNetworking(final Context mContext , AppInfo appInfo, final OnCompleteListener<String , Object> onCompleteListener , final OnProgress onProgress , final int version){

        if (mContext == null || appInfo == null || Utils.getValueWithoutNull(appInfo.getLink()).isEmpty()){
            Log.e(TAG,"downloadApkFile There is A problem");
            return;
        }

        String filePath = Utils.getOutputFiles(mContext).getAbsolutePath();
        // Default name is the app name plus the version plus ".apk"; a link ending in "apk"
        // overrides it with its last path segment, e.g. ".../files/app-v2.apk" gives "app-v2.apk".
        String fileName = mContext.getString(R.string.app_name) + appInfo.getVersion() + ".apk";

        String[] split = appInfo.getLink().split("/");
        if (appInfo.getLink().endsWith("apk") && split.length > 0){
            fileName = split[split.length-1];
        }


        Log.d(TAG, "downloadApkFile appName: " + fileName.trim());


        // The app-specific output folder replaces the general one whenever Utils can supply it.
        File file = Utils.getOutputFilesForApp(mContext);
        if (file != null){
            filePath = file.getAbsolutePath();
        }

        Log.e(TAG,"downloadApkFile appInfo.getLink: " + appInfo.getLink());
        Log.e(TAG,"downloadApkFile filePath: " + filePath);
        Log.e(TAG,"downloadApkFile fileName: AlrabeeaTimes.apk");

        // A second call toggles the running download between paused and resumed
        if (Status.RUNNING == PRDownloader.getStatus(downloadId)){
            PRDownloader.pause(downloadId);
            return;
        }

        if (Status.PAUSED == PRDownloader.getStatus(downloadId)){
            PRDownloader.resume(downloadId);
            return;
        }

        // Copies are final so the anonymous listeners below can capture them for building the
        // completed path.
        final String finalFilePath = filePath;
        final String finalAppName = fileName;

        // The new id replaces the old one, so later calls toggle this download and not a previous
        // one.
        downloadId = PRDownloader.download(appInfo.getLink().trim(), filePath.trim(), fileName.trim())
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    // A cancel is answered by pausing the same id.
                    @Override
                    public void onCancel() {
                        PRDownloader.pause(downloadId);
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {


                        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes
                        // gives 51200 / 2048 = 25.
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        onProgress.onProgress((int) progressPercent);

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        try {


                            Log.d(TAG, "downloadApkFileByAndroidNetworking filePath: " + finalFilePath);
                            Log.d(TAG, "downloadApkFileByAndroidNetworking finalAppName: " + finalAppName);

                            // The reported path joins the same folder and name handed to
                            // PRDownloader, so it points at the downloaded file.
                            onCompleteListener.onSuccess(finalFilePath + "/" + finalAppName);

                            // Clearing "idown" marks that no APK download is pending any more.
                            Hawk.put("idown" , 0);

                        } catch (Exception e){
                            PRDownloader.pause(downloadId);
                            onCompleteListener.onFail(mContext.getString(R.string.incorrect_activate_code));
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On a download error the id is paused and the caller gets the try-again
                        // text.
                        PRDownloader.pause(downloadId);
                        onCompleteListener.onFail(mContext.getString(R.string.try_again));
                    }

                });

        // Stores the id in Hawk right after starting, so the running download is also recorded
        // outside this static field.
        Hawk.put("idown" , downloadId);

    }
    /**
     * Fetches url + "/" + fileName with AndroidNetworking into the app output folder under the
     * same name, and passes the local path to onSuccess or the try-again text to onFail.
     */
    public static void downloadTextFileByAndroidNetworking(final Context mContext , String url, final String fileName, final OnCompleteListener<String , Object> onCompleteListener){

        String downloadFileUrl = url + "/" + fileName;
        Log.e(TAG,"downloadTextFileByAndroidNetworking url: " + downloadFileUrl);
        Log.e(TAG,"downloadTextFileByAndroidNetworking fileName: " + fileName);

        // The context is checked only after building the url; a null context logs and returns with
        // no callback.
        if (mContext == null){
            Log.e(TAG,"downloadTextFileByAndroidNetworking There is A problem");
            return;
        }

        String filePath = Utils.getOutputFiles(mContext).getAbsolutePath();

        // Single-element arrays let the anonymous progress listener update them; speed is the
        // bytes gained since the previous callback and is only logged.
        final long[] lastBytesDownloaded = {0};
        final long[] speedOfDownloadFile = {0};

        File file = Utils.getOutputFilesForApp(mContext);
        if (file != null){
            filePath = file.getAbsolutePath();
        }

        Log.e(TAG,"downloadTextFileByAndroidNetworking filePath: " + filePath);

        final String finalFilePath = filePath;
        AndroidNetworking.download(downloadFileUrl, filePath.trim(), fileName)
                .addHeaders("Accept", "application/json")
                .setPriority(Priority.HIGH)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        speedOfDownloadFile[0] = bytesDownloaded - lastBytesDownloaded[0];
                        lastBytesDownloaded[0] = bytesDownloaded;

                        Log.d(TAG, "downloadTextFileByAndroidNetworking totalBytes: " + totalBytes
                                + "\n, bytesDownloaded: " + bytesDownloaded
                                + "\n, (bytesDownloaded * 100.0 / totalBytes): " + (bytesDownloaded * 100.0 / totalBytes)
                                + "\n, speedOfDownloadFile: " + speedOfDownloadFile[0]);

                    }
                })
                .startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                try {

                    Log.d(TAG, "downloadTextFileByAndroidNetworking filePath: " + finalFilePath);
                    Log.d(TAG, "downloadTextFileByAndroidNetworking finalAppName: " + fileName);

                    onCompleteListener.onSuccess(finalFilePath + "/" + fileName);

                } catch (Exception e){
                    onCompleteListener.onFail(mContext.getString(R.string.incorrect_activate_code));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {

                // getResponse() is null when no HTTP reply arrived, so the message is read only
                // when a response exists.
                Log.e(TAG, "downloadTextFileByAndroidNetworking anError.getResponse().message(): " + (anError.getResponse() != null ? anError.getResponse().message() : null));

                onCompleteListener.onFail(mContext.getString(R.string.try_again));
                anError.printStackTrace();
            }
        });


    }

    /**
     * GETs the app information JSON, hands the Gson-parsed AppInfo to onSuccess, and maps a 422
     * reply to field errors or the server message.
     */
    public static void getAppInfo(final Context context, String url, final OnCompleteListener<AppInfo  , Object> onCompleteListener){

        if (context == null || Utils.getValueWithoutNull(url).isEmpty()
        ){
            Log.e(TAG,"getAppInfo There is A problem");
            return;
        }



        Log.e(TAG,"getAppInfo url: " + url);

        ANRequest.GetRequestBuilder anRequestBuilder = AndroidNetworking.get(url);
        anRequestBuilder
                .addHeaders("Accept", "application/json")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject jsonObjectResponse) {
                        Log.d(TAG, "onResponse: " + jsonObjectResponse);
                        try {
                            String response = Utils.getValueWithoutNull(jsonObjectResponse.toString());
                            AppInfo model = new GsonBuilder().create().fromJson(response  , AppInfo.class);
                            onCompleteListener.onSuccess(model);
                        } catch (Exception e){
                            onCompleteListener.onFail(context.getString(R.string.there_is_a_problem));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A null error still calls onFail, so the caller always gets an answer
                        // once the request was sent.
                        if (anError == null){
                            onCompleteListener.onFail(context.getString(R.string.there_is_a_problem));
                            return;
                        }
                        Log.d(TAG, "getAppInfo onErrorResponse: " + anError.getMessage() + "\t" + anError.getStackTrace() + "\t" + anError.getErrorCode());
                        Log.d(TAG, "getAppInfo error.getResponse(): " + anError.getResponse());
                        Log.d(TAG, "getAppInfo error.getErrorBody(): " + anError.getErrorBody());
                        Log.d(TAG, "getAppInfo error.getErrorDetail(): " + anError.getErrorDetail());

                        // Same 422 handling as contactUs: field errors first, then message,
                        // otherwise the generic problem text.
                        if (anError.getErrorCode() == 422
                                && !Utils.getValueWithoutNull(anError.getResponse().toString()).isEmpty()
                                && (anError.getErrorBody().contains("errors") || anError.getErrorBody().contains("message"))
                        ){

                            ResponseErrors model = new GsonBuilder().create().fromJson(anError.getErrorBody()  , ResponseErrors.class);
                            if (model.hasFieldErrors()){
                                onCompleteListener.onFail(model.getErrors());
                            } else {
                                onCompleteListener.onFail(model.getMessage());
                            }

                        } else {
                            onCompleteListener.onFail(context.getString(R.string.there_is_a_problem));
                        }

                        anError.printStackTrace();
                    }
                });



    }
    /**
     * Same flow as getAppInfo, but the JSON is parsed into PrayFileInfo.
     */
    public static void getPrayFileInfo(final Context context, String url, final OnCompleteListener<PrayFileInfo  , Object> onCompleteListener){

        if (context == null || Utils.getValueWithoutNull(url).isEmpty()
        ){
            Log.e(TAG,"getPrayFileInfo There is A problem");
            return;
        }



        Log.e(TAG,"getPrayFileInfo url: " + url);

        ANRequest.GetRequestBuilder anRequestBuilder = AndroidNetworking.get(url);
        anRequestBuilder
                .addHeaders("Accept", "application/json")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject jsonObjectResponse) {
                        Log.d(TAG, "onResponse: " + jsonObjectResponse);
                        try {
                            String response = Utils.getValueWithoutNull(jsonObjectResponse.toString());
                            PrayFileInfo model = new GsonBuilder().create().fromJson(response  , PrayFileInfo.class);

                            onCompleteListener.onSuccess(model);
                        } catch (Exception e){
                            onCompleteListener.onFail(context.getString(R.string.there_is_a_problem));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Null errors are answered with the generic problem text before any field
                        // of the error is read.
                        if (anError == null){
                            onCompleteListener.onFail(context.getString(R.string.there_is_a_problem));
                            return;
                        }
                        Log.d(TAG, "getPrayFileInfo onErrorResponse: " + anError.getMessage() + "\t" + anError.getStackTrace() + "\t" + anError.getErrorCode());
                        Log.d(TAG, "getPrayFileInfo error.getResponse(): " + anError.getResponse());
                        Log.d(TAG, "getPrayFileInfo error.getErrorBody(): " + anError.getErrorBody());
                        Log.d(TAG, "getPrayFileInfo error.getErrorDetail(): " + anError.getErrorDetail());

                        if (anError.getErrorCode() == 422
                                && !Utils.getValueWithoutNull(anError.getResponse().toString()).isEmpty()
                                && (anError.getErrorBody().contains("errors") || anError.getErrorBody().contains("message"))
                        ){

                            ResponseErrors model = new GsonBuilder().create().fromJson(anError.getErrorBody()  , ResponseErrors.class);
                            if (model.hasFieldErrors()){
                                onCompleteListener.onFail(model.getErrors());
                            } else {
                                onCompleteListener.onFail(model.getMessage());
                            }

                        } else {
                            onCompleteListener.onFail(context.getString(R.string.there_is_a_problem));
                        }

                        anError.printStackTrace();
                    }
                });



    }
}
