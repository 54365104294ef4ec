/*
 * Makes sure location is switched on, asking the user through the Play services location settings
 * dialog when needed. turnGPSOn reports true at once when the GPS provider is already on;
 * otherwise it checks the high-accuracy settings request built in the constructor. A successful
 * check reports true, a resolvable failure launches the system dialog, and any other failure
 * reports false. The dialog's outcome does not reach the listener: the launcher stores its result
 * code in the static resultData and sets resultReceived for other code to read.
 */
package com.bravonia.alrbea.Service;

import android.content.Context;
import android.location.LocationManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bravonia.alrbea.UI.Activity.BaseAppCompatActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class GpsUtils {
    private BaseAppCompatActivity activity;
    private LocationManager locationManager;

    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationRequest locationRequest;
    private ActivityResultLauncher<IntentSenderRequest> resolutionForResult;

    /**
     * Holds -10 until the settings dialog returns a result code; resultReceived turns true at that
     * point.
     */
    public static AtomicInteger resultData = new AtomicInteger(-10);
    public static AtomicBoolean resultReceived = new AtomicBoolean(false);


    public GpsUtils(BaseAppCompatActivity activity) {
        this.activity = activity;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        mSettingsClient = LocationServices.getSettingsClient(activity);

        // This 10 s high-accuracy request only describes the required settings to the settings
        // check; no fixes are received through it here.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        mLocationSettingsRequest = builder.build();
        builder.setAlwaysShow(true);
    }

    public void turnGPSOn(onGpsListener onGpsListener) {
        // A new launcher is registered on every call, and its callback writes only the static
        // fields.
        resolutionForResult = activity.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            resultData.set(result.getResultCode());
            resultReceived.set(true);
        });

        // When the GPS provider is already on, the settings check is skipped and the listener
        // hears true.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (onGpsListener != null) {
                onGpsListener.gpsStatus(true);
            }
            return;
        }

        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(activity, locationSettingsResponse -> {
                    if (onGpsListener != null) {
                        onGpsListener.gpsStatus(true);
                    }
                })
                .addOnFailureListener(activity, e -> {
                    // The failure is cast to ApiException. RESOLUTION_REQUIRED launches the dialog;
                    // any other status tells the listener that GPS stays off.
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        // The listener is not called on this path; the user's choice arrives only
                        // through the launcher callback.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException rae = (ResolvableApiException) e;

                                IntentSenderRequest isr = new IntentSenderRequest.Builder(rae.getResolution()).build();
                                resolutionForResult.launch(isr);
                            } catch (Exception sie) {
                                sie.printStackTrace();
                            }
                            break;
                        default:
                            if (onGpsListener != null) {
                                onGpsListener.gpsStatus(false);
                            }
                            break;
                    }

                });

    }

    /**
     * Receives true when GPS is on or the settings are already satisfied, and false when they
     * cannot be resolved. The listener may be null, since every call checks it.
     */
    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }
}
