/*
 * Stand-in for Google Play services' fused location client: it listens to the device's
 * android.location.LocationManager, whose enabled providers stand for the fused provider's
 * sources.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Listens to each enabled provider that the priority allows (GPS only for high accuracy) on the
     * given looper, or on the calling thread's looper when it is null. A provider's last fix that is
     * no older than the interval is handed on at once, as the fused provider hands on a recent fix.
     * A previous request for the same callback is replaced by this one.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Handler handler = new Handler(looper != null ? looper : Looper.myLooper());
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                synchronized (listeners) {
                    if (!listeners.getOrDefault(callback, Collections.emptyList()).contains(this)) return;
                }
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        synchronized (listeners) {
            listeners.computeIfAbsent(callback, c -> new ArrayList<>()).add(listener);
        }
        try {
            for (String provider : locationManager.getProviders(true)) {
                if (provider.equals(LocationManager.PASSIVE_PROVIDER)
                        || provider.equals(LocationManager.GPS_PROVIDER) && request.getPriority() != LocationRequest.PRIORITY_HIGH_ACCURACY)
                    continue;
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && System.currentTimeMillis() - last.getTime() <= request.getInterval())
                    handler.post(() -> listener.onLocationChanged(last));
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0, listener, handler.getLooper());
            }
        } catch (SecurityException e) {
            removeLocationUpdates(callback);
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> removed;
        synchronized (listeners) {
            removed = listeners.remove(callback);
        }
        if (removed != null)
            for (LocationListener listener : removed)
                locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
