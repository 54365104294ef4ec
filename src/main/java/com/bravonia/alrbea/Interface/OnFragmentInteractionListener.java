/*
 * Single-method callback through which a Uri is handed to the listener.
 */
package com.bravonia.alrbea.Interface;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
