/*
 * Stand-in for Google Play services' location API (com.google.android.gms.location), a device
 * service that this host lacks: written from the app's callers, with only the members they use.
 * The clients answer from the device's own android.location.LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResults;

public class LocationServices {

    /** Names the location API for a GoogleApiClient; no Play services client is built for it here. */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            }, new Api.ClientKey<>());

    /** Checks the settings against the location manager of the client's context. */
    public static final SettingsApi SettingsApi = (client, request) -> PendingResults.immediatePendingResult(
            new LocationSettingsResult(SettingsClient.check(client.getContext(), request)), client);

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
