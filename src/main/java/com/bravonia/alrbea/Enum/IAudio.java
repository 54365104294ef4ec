/*
 * The common view of an azan or ikama sound: name, path, URL, Uri.
 */
package com.bravonia.alrbea.Enum;

import android.net.Uri;

public interface IAudio {
    String getName();

    String getPath();

    int getOrdinal();

    String getURL();
    Uri getUri();
}
