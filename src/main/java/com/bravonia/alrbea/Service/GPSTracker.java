/*
 * Obtains one device location through the fused location provider and saves it as the stored
 * coordinates. The constructor already starts updates, and the shared callback keeps the first fix
 * in location, stops updates and marks the state Received, or marks it Failed on an empty result.
 * getLocation runs a worker thread that shows a loading dialog, polls the state for up to a
 * minute, shows a success or failure alert and then runs at most one of the given callbacks. The
 * state is read and written under locker because the callback and the worker run on different
 * threads.
 */
package com.bravonia.alrbea.Service;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.BaseAppCompatActivity;
import com.bravonia.alrbea.Utils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.orhanobut.hawk.Hawk;

public class GPSTracker {

    /**
     * NotStarted until getLocation runs, Loading while the worker polls, and Received or Failed
     * once the callback or getLastLocation sets it.
     */
    private enum LocationState {
        NotStarted,
        Loading,
        Received,
        Failed
    }

    private BaseAppCompatActivity activity = null;
    private Object locker = new Object();
    private LocationState state = LocationState.NotStarted;
    private boolean isGPS = false;
    FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    public Location location;
    private Dialog loadingDialog = null;

    public GPSTracker(BaseAppCompatActivity act) {
        this.activity = act;

        mFusedLocationClient = LocationServices
                .getFusedLocationProviderClient(act);

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(20000);
        locationRequest.setFastestInterval(5000);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Failed ends the worker's polling early, but updates keep running until the
                // finally block removes them.
                if (locationResult == null || locationResult.getLocations().size() <= 0) {
                    setState(LocationState.Failed);
                    return;
                }

                if (mFusedLocationClient != null) {
                    mFusedLocationClient.removeLocationUpdates(locationCallback);
                }

                location = locationResult.getLocations().get(0);
                setState(LocationState.Received);

            }
        };
        // Updates start here already, so a fix may be stored before getLocation runs, and
        // getLastLocation then finds location set.
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

    }

    public LocationState getState() {
        synchronized (locker) {
            return state;
        }
    }

    private void setState(LocationState s) {
        synchronized (locker) {
            state = s;
        }
    }

    /**
     * On API 28 and later this asks the system-wide location switch. On earlier versions, either
     * the network provider or the GPS provider being on counts as enabled.
     */
    public boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
            return lm.isLocationEnabled();

        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    /**
     * Runs on a new thread, which never loops, so fixes are delivered on the main looper.
     */
    public void getLocation(Runnable success, Runnable fail) {
        new Thread(() -> {
            Looper.prepare();

            long expire = 0;

            try {
                expire = System.currentTimeMillis() + 60 * 1000;
                activity.safeRunOnUi(() -> loadingDialog = Utils.initLoadingDialogWithString(activity, Utils.getString(R.string.loading_location)));
                activity.safeRunOnUi(() -> loadingDialog.show());

                // Loading overwrites any earlier Received or Failed, which is why getLastLocation
                // checks the location field rather than the state.
                setState(LocationState.Loading);

                getLastLocation();

                // Poll until a location arrives or one minute has passed
                while (getState() == LocationState.Loading && System.currentTimeMillis() < expire) {
                    // Because of the 5 s sleep, a fix is noticed up to 5 s late, and the wait can
                    // run to about 65 s. For example, a fix that arrives at 7 s is seen at the 10
                    // s check.
                    Thread.sleep(5000);
                }
                activity.safeRunOnUi(() -> loadingDialog.dismiss());

                if (getState() == LocationState.Received) {
                    saveLocation();
                    activity.safeRunOnUi(() -> Utils.showSuccessAlert(activity, Utils.getString(R.string.your_location_has_been_successfully_updated)));
                } else {
                    activity.safeRunOnUi(() -> Utils.showFailAlert(activity, Utils.getString(R.string.failed_to_load_location), Utils.getString(R.string.failed_to_load_location_info)));
                }
                // Holds the worker 2 s after the alert is posted, before the finally block runs a
                // callback.
                Thread.sleep(2000);
            } catch (Exception e) {
                // Any exception, such as an interrupt during a sleep, dismisses the dialog and
                // shows the failure alert.
                e.printStackTrace();
                activity.safeRunOnUi(() -> loadingDialog.dismiss());
                activity.safeRunOnUi(() -> Utils.showFailAlert(activity, Utils.getString(R.string.failed_to_load_location), Utils.getString(R.string.failed_to_load_location_info)));
            } finally {
                // Updates stop however the request ended. Exactly one callback runs. Success needs
                // the Received state, so an exception or timeout always leads to fail.
                mFusedLocationClient.removeLocationUpdates(locationCallback);
                if (success != null && getState() == LocationState.Received) {
                    success.run();
                } else if (fail != null) {
                    fail.run();
                }
            }

        }).start();
    }


    /**
     * Reached only in the Received state, when location is set. Besides the coordinates, it clears
     * the isInitialSetup and isCustom flags and sets isUpdatePrayTime in Hawk storage.
     */
    private void saveLocation() {
        Utils.putLatLong(location.getLatitude(), location.getLongitude());
        Hawk.put("isInitialSetup", false);
        Hawk.put("isCustom", false);
        Hawk.put("isUpdatePrayTime", true);
    }


    /**
     * Reuses a fix the callback already stored. Otherwise it requests updates again, delivered on
     * the main looper.
     */
    private void getLastLocation() {
        if (location == null) {
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            return;
        }

        setState(LocationState.Received);
    }


}
