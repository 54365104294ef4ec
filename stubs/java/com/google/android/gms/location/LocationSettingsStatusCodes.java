/* Stand-in for Google Play services' LocationSettingsStatusCodes: the common codes serve. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Unlike Play services, SETTINGS_CHANGE_UNAVAILABLE is not defined here, so only the common codes
 * exist.
 */
public class LocationSettingsStatusCodes extends CommonStatusCodes {
    private LocationSettingsStatusCodes() {
    }
}
