/*
 * Gives the app's fragments typed access to their host activity and a back action that defers to
 * that activity.
 */
package com.bravonia.alrbea.UI.CustomView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments, which all live in AppCompat activities.
 */
public class AlrabeeaTimesFragment extends Fragment {

    /**
     * The host activity, or null while the fragment is not attached.
     */
    public AppCompatActivity getAppCompatActivity() {
        return (AppCompatActivity) getActivity();
    }

    /**
     * Leaves this fragment the way the back key does, so the host's back rule applies.
     */
    public void onBackPressed() {
        // requireActivity throws when the fragment is detached, whereas getAppCompatActivity
        // returns null in that case.
        requireActivity().onBackPressed();
    }
}
