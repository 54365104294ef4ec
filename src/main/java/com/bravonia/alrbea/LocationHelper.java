/*
 * Works out which city the app should use. When the use-current-location setting is off, it
 * returns the stored last city. When it is on, it takes a one-shot fix from the network or GPS
 * provider and turns it into a City on a background thread through the Geocoder, then saves that
 * city. If location services are off, it asks Play services to show a settings dialog. If
 * permission is missing, it tells the listener to request it. The host activity must forward
 * permission and settings results to the two on...Result methods, which retry the lookup. One
 * static LocationManager is fetched again from the given activity before each use.
 */
package com.bravonia.alrbea;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.bravonia.alrbea.ummalqura_objects.City;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationHelper {
    private static final String TAG = "LOCATION_HELPER";
    /**
     * Static and shared by all calls; initLocationManager overwrites it, so it always holds the
     * service taken from the most recent activity passed in.
     */
    private static LocationManager locationManager;

    /**
     * True when the network provider or the GPS provider is enabled; the passive provider is not
     * checked.
     */
    private static boolean isLocationServiceEnabled(Activity activity) {
        initLocationManager(activity);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Only fine location is checked, so a grant of coarse location alone still counts as not
     * granted here.
     */
    private static boolean isLocationPermissionGranted(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With current location off, the listener is called synchronously with the stored city, which
     * is null if none was saved yet. With it on but services disabled, only the settings dialog is
     * requested and the listener is not called; the retry comes through
     * onRequestSettingChangeResult.
     */
    public static void getSelectedCityAsync(final Activity activity, final LocationChangeListener locationChangeListener) {
        if (!PreferencesHelper.getUseCurrentLocation(activity.getApplicationContext())) {
            locationChangeListener.onLocationChanged(activity, getLastUsedLocation(activity));
        } else {
            if (isLocationServiceEnabled(activity)) {
                obtainCurrentLocation(activity, locationChangeListener);
            } else {
                requestSettingChange(activity);
            }
        }
    }

    /**
     * Synchronous lookup of the stored city with no location request; null when nothing has been
     * saved.
     */
    public static City getSelectedCity(Activity activity) {
        return getLastUsedLocation(activity);
    }

    /**
     * The suppression covers requestSingleUpdate; permission is checked just below and a
     * SecurityException is still caught.
     */
    @SuppressWarnings({"MissingPermission"})
    private static void obtainCurrentLocation(final Activity activity, final LocationChangeListener locationChangeListener) {
        if (isLocationPermissionGranted(activity)) {
            try {
                initLocationManager(activity);
                boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                String provider = null;
                // The network provider takes precedence over GPS when both are enabled
                if (gps_enabled)
                    provider = LocationManager.GPS_PROVIDER;
                if (network_enabled)
                    provider = LocationManager.NETWORK_PROVIDER;
                // When neither provider is enabled, provider stays null and nothing happens, so
                // the listener is never called.
                if (provider != null) {
                    // Requests exactly one update; with a null looper, the callback arrives on the
                    // calling thread's looper, so this must be called from a thread that has one,
                    // such as the main thread.
                    locationManager.requestSingleUpdate(provider, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            if (location != null) {
                                // The Geocoder can do network I/O, so the lookup runs in
                                // doInBackground and the result is handed back on the main thread
                                // in onPostExecute.
                                new AsyncTask<Location, Location, City>() {
                                    @Override
                                    protected City doInBackground(Location... locations) {
                                        // The name is an empty string when geocoding fails or
                                        // finds no address, and getCityByName receives it as is
                                        // together with the raw location.
                                        String city = getCityNameFromLocation(locations[0], activity);
                                        return City.getCityByName(locations[0], city, activity);
                                    }

                                    @Override
                                    protected void onPostExecute(City city) {
                                        super.onPostExecute(city);
                                        // The city is saved even if the activity has gone, so a
                                        // later getSelectedCity sees it; the listener is only
                                        // notified while the activity is alive.
                                        PreferencesHelper.setLastUsedCity(activity, city);
                                        if (activity != null && !activity.isDestroyed()) {
                                            locationChangeListener.onLocationChanged(activity, city);
                                        }
                                    }
                                }.execute(location);
                            }
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    }, null);
                }
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }

        } else {
            // The listener is expected to call requestLocationPermission; the answer returns
            // through onRequestPermissionsResult.
            locationChangeListener.onPermissionRequestRequired();
        }
    }

    /**
     * Uses request code 1. The activity type is checked first, so an activity without the callback
     * interface gets an IllegalArgumentException and no dialog.
     */
    public static void requestLocationPermission(Activity activity) {
        if (!(activity instanceof ActivityCompat.OnRequestPermissionsResultCallback)) {
            throw new IllegalArgumentException("Activity must implements ActivityCompat.OnRequestPermissionsResultCallback");
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    private static void initLocationManager(Activity activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    private static City getLastUsedLocation(Activity activity) {
        return PreferencesHelper.getLastUsedCity(activity);
    }

    /**
     * Builds a high-accuracy request (10 s interval, 5 s fastest) only to check the settings
     * against it. Only RESOLUTION_REQUIRED is acted on, by showing the system dialog with request
     * code 1; every other status code is ignored.
     */
    private static void requestSettingChange(final Activity activity) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity).addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequestHighAccuracy = LocationRequest.create();
        locationRequestHighAccuracy.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequestHighAccuracy.setInterval(10000);
        locationRequestHighAccuracy.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequestHighAccuracy);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {

                final com.google.android.gms.common.api.Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(activity,
                                    1);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }


    /**
     * Returns the locality of the first of at most one address, or "" on an IOException or an
     * empty result; the locality itself can be null when the address has none.
     */
    private static String getCityNameFromLocation(Location location, Context context) {
        Geocoder gcd = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && addresses.size() > 0)
            return addresses.get(0).getLocality();
        else
            return "";
    }

    /**
     * requestCode, permissions and grantResults are ignored; the real permission state is checked
     * again, and a denial does nothing.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults, LocationChangeListener locationChangeListener) {
        if (isLocationPermissionGranted(activity)) {
            getSelectedCityAsync(activity, locationChangeListener);
        }
    }

    /**
     * The request and result codes are ignored; the lookup is retried only if a provider is now
     * enabled.
     */
    public static void onRequestSettingChangeResult(Activity activity, int requestCode, int resultCode, Intent data, LocationChangeListener locationListener) {
        if (isLocationServiceEnabled(activity)) {
            getSelectedCityAsync(activity, locationListener);
        }
    }

    /**
     * Callbacks from getSelectedCityAsync: one reports a needed permission request, and the other
     * delivers the chosen city, which may be null.
     */
    public interface LocationChangeListener {
        void onPermissionRequestRequired();

        void onLocationChanged(Activity activity, City city);
    }
}
