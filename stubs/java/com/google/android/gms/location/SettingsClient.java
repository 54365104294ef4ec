/*
 * Stand-in for Google Play services' SettingsClient: checks a request's needs against the device's
 * LocationManager. High accuracy needs the GPS provider, other requests any provider; when a need
 * is unmet, the resolution opens the system's location settings.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // The check runs in the calling thread, so the Task is already complete on return, where
        // Play services checks asynchronously.
        Status status = check(context, request);
        if (status.isSuccess())
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(status)));
        return Tasks.forException(new ResolvableApiException(status));
    }

    static Status check(Context context, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean any = gps || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest wanted : request.getLocationRequests()) {
            if (wanted.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? !gps : !any) {
                PendingIntent settings = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location settings are not satisfied", settings);
            }
        }
        return Status.RESULT_SUCCESS;
    }
}
