/*
 * Robolectric tests for the location step of InitialSetupActivity and for CountryActivity's
 * country and city picker. Each test stores an activation code, builds the setup screen, whose
 * location panel start requires to be visible, then takes one route: the country list, typed
 * coordinates, or a GPS fix. The tests then check the Hawk keys written, and that the setup screen
 * finishes and starts MainActivity. chooseMethod drives the method dialog and, for the list route,
 * builds the CountryActivity from the intent the setup screen started, while tap picks a list row
 * by its text.
 */
package com.bravonia.alrbea.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bravonia.alrbea.jobs.Screens.holder;
import static com.bravonia.alrbea.jobs.Screens.idle;
import static com.bravonia.alrbea.jobs.Screens.waitFor;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.Model.InfoOfCode;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.Country.CountryActivity;
import com.bravonia.alrbea.UI.Activity.InitialSetupActivity;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Issues 9 and 20: the location step of InitialSetupActivity, behind an activation that the test
 * stores. GPS takes its fix from the host's location manager.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LocationJobTest {

    /**
     * The controller is kept so the list test can pause and stop the setup screen while the picker
     * runs and restart it afterwards.
     */
    private ActivityController<InitialSetupActivity> setup;
    private InitialSetupActivity activity;

    @Before
    public void setUp() {
        // Only the activation code is stored here; any other starting keys are set by the test
        // that needs them.
        InfoOfCode code = new InfoOfCode();
        code.setCode("CODE-1234");
        Hawk.put(ConstantsOfApp.INFO_OF_CODE_KEY, code);
    }

    @Test
    public void countryThenCityIsStoredAndTheMainScreenStarts() {
        start();
        // Row 1 of the method dialog is the country list: six countries, and after a country is
        // chosen, its five cities.
        CountryActivity picker = chooseMethod(1);
        RecyclerView rows = picker.findViewById(R.id.optionChoose_RecyclerView_CountryActivity);
        assertEquals(6, rows.getAdapter().getItemCount());
        tap(rows, "Saudi Arabia");
        assertEquals(5, rows.getAdapter().getItemCount());
        tap(rows, "مكة المكرمة");
        // Choosing a city closes the picker and stores its coordinates, the country code and the
        // setup flags.
        assertTrue(picker.isFinishing());
        assertEquals(21.4225, Utils.getLatitude(), 1e-9);
        assertEquals(39.8262, Utils.getLongitude(), 1e-9);
        assertEquals("sa", Hawk.get("countryCode"));
        assertFalse(Hawk.get("isInitialSetup", true));
        assertFalse(Hawk.get("isCustom", true));
        assertTrue(Hawk.get("isUpdatePrayTime", false));

        // Bringing the setup screen back to the front is what makes it start the main screen and
        // finish.
        setup.restart().resume();
        assertMainStarted();
    }

    @Test
    public void searchBoxFindsOmanAndItsCitiesFromTheOmanDatabase() {
        // Built without an intent, so the picker starts at its country list.
        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class).setup().get();
        RecyclerView rows = picker.findViewById(R.id.optionChoose_RecyclerView_CountryActivity);
        EditText search = picker.findViewById(R.id.search_EditText_CountryActivity);
        // An Arabic query also matches, leaving only the Oman row.
        search.setText("عمان");
        assertEquals(1, rows.getAdapter().getItemCount());
        tap(rows, "Oman");
        // Tapping a country swaps the list for that country's cities, taken from the Oman data.
        assertTrue(rows.getAdapter().getItemCount() > 1);
        search.setText("Sohar");
        assertEquals(1, rows.getAdapter().getItemCount());
        tap(rows, "Sohar");
        // The table gives degrees and minutes: 24° 22', 56° 45'.
        assertEquals(24 + 22 / 60.0, Utils.getLatitude(), 1e-9);
        assertEquals(56 + 45 / 60.0, Utils.getLongitude(), 1e-9);
        // Country code as stored.
        assertEquals("om", Hawk.get("countryCode"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void changeLocationGoesToTypedCoordinatesAndRefusesAnEmptyField() {
        // What MainSettingsFrag's "change location" leaves before it starts this screen.
        Hawk.put(ConstantsOfApp.IS_INITIAL_SETUP_KEY, false);
        // The update-location flag set here is what hides the code panel and is cleared once a
        // location is taken.
        Utils.setUpdateLocation(true);
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.code_LinearLayout_InitialSetupActivity).getVisibility());

        // With the longitude empty the dialog is refused with a toast, and nothing is stored or
        // started.
        activity.findViewById(R.id.typeLocation_Button_InitialSetupActivity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_latitude)).setText("21.5");
        dialog.findViewById(R.id.dlg_yes).performClick();
        idle();
        assertEquals("يجب ادخال قيمة", ShadowToast.getTextOfLatestToast());
        assertNull(Hawk.get("latitude"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Both fields filled: the coordinates are stored, the update flag is cleared and the main
        // screen starts.
        activity.findViewById(R.id.typeLocation_Button_InitialSetupActivity).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_latitude)).setText("21.5");
        ((EditText) dialog.findViewById(R.id.dlg_longitude)).setText("39.2");
        dialog.findViewById(R.id.dlg_yes).performClick();
        idle();
        assertEquals(21.5, Utils.getLatitude(), 1e-9);
        assertEquals(39.2, Utils.getLongitude(), 1e-9);
        assertFalse(Hawk.get(ConstantsOfApp.UPDATE_LOCATION_KEY, true));
        assertMainStarted();
    }

    @Test
    public void gpsFixFromTheDeviceIsStoredAndTheMainScreenStarts() {
        // Granted before start, so choosing GPS goes straight to the location manager without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        chooseMethod(0);
        Location medina = new Location(LocationManager.GPS_PROVIDER);
        medina.setLatitude(24.4672);
        medina.setLongitude(39.6111);
        medina.setTime(System.currentTimeMillis());
        // The shadow location manager delivers this fix to the listeners the screen registered.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(medina);
        // Storing the fix and finishing happen after later looper work, so this waits for the
        // finish.
        waitFor("location stored", activity::isFinishing);
        assertEquals(24.4672, Utils.getLatitude(), 1e-9);
        assertEquals(39.6111, Utils.getLongitude(), 1e-9);
        assertFalse(Hawk.get(ConstantsOfApp.IS_INITIAL_SETUP_KEY, true));
        assertMainStarted();
    }

    @Test
    public void gpsRefusedPermissionKeepsTheLocationStep() {
        // No permission is granted here, so choosing GPS asks for it and the request can be
        // answered by hand.
        start();
        chooseMethod(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Feeding in a denial keeps setup unfinished, with the location panel shown and a message
        // telling why.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        TextView message = activity.findViewById(R.id.message_TextView_InitialSetupActivity);
        assertEquals(activity.getString(R.string.setup_location_permission_denied), message.getText().toString());

        assertTrue(Hawk.get(ConstantsOfApp.IS_INITIAL_SETUP_KEY, true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.location_LinearLayout_InitialSetupActivity).getVisibility());
        assertFalse(activity.isFinishing());
    }

    private void start() {
        // setup() runs create, start and resume; the location panel must be showing for any route
        // to be chosen.
        setup = Robolectric.buildActivity(InitialSetupActivity.class).setup();
        activity = setup.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.location_LinearLayout_InitialSetupActivity).getVisibility());
    }

    /** Picks a row of the location-method dialog; row 1 returns the CountryActivity it starts. */
    private CountryActivity chooseMethod(int row) {
        activity.findViewById(R.id.chooseLocation_Button_InitialSetupActivity).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView methods = dialog.findViewById(R.id.dlg_list);
        // Rows hold radio buttons; the click selects the method and yes confirms it.
        holder(methods, row).findViewById(R.id.option_AppCompatRadioButton_OptionChooseViewHolder).performClick();
        idle();
        dialog.findViewById(R.id.dlg_yes).performClick();
        idle();
        // Only the list route hands over to another activity; the other routes stay on the setup
        // screen and return null.
        if (row != 1) return null;
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryActivity.class.getName(), next.getComponent().getClassName());
        // Pausing and stopping the setup screen copies what happens when the picker covers it, so
        // a later restart behaves as a return.
        setup.pause().stop();
        return Robolectric.buildActivity(CountryActivity.class, next).setup().get();
    }

    private void assertMainStarted() {
        // getNextStartedActivity consumes the intent, so call this helper once per start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void tap(RecyclerView rows, String text) {
        // Matches by contains, not by equality, and clicks the first row that matches; if no row
        // matches it throws an AssertionError.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = holder(rows, i);
            if (((TextView) row.findViewById(R.id.country_TextView_CountryViewHolder)).getText().toString().contains(text)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    @Test
    public void typedLocationThatIsNotANumberIsRefused() {
        start();
        activity.findViewById(R.id.typeLocation_Button_InitialSetupActivity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_latitude)).setText("-");
        ((EditText) dialog.findViewById(R.id.dlg_longitude)).setText("39.2");
        dialog.findViewById(R.id.dlg_yes).performClick();
        idle();
        assertEquals("يجب ادخال قيمة", ShadowToast.getTextOfLatestToast());
        assertNull(Hawk.get("latitude"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptiedSearchTextShowsTheWholeListAgain() {
        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class).setup().get();
        RecyclerView rows = picker.findViewById(R.id.optionChoose_RecyclerView_CountryActivity);
        EditText search = picker.findViewById(R.id.search_EditText_CountryActivity);
        // The filter applies to the level shown: it cuts six countries to one, and clearing it
        // brings all six back.
        search.setText("Saudi");
        assertEquals(1, rows.getAdapter().getItemCount());
        search.setText("");
        assertEquals(6, rows.getAdapter().getItemCount());
        tap(rows, "Saudi Arabia");
        // At the city level a query with no match empties the list, and clearing it restores the
        // five cities, not the countries.
        search.setText("no such city");
        assertEquals(0, rows.getAdapter().getItemCount());
        search.setText("");
        assertEquals(5, rows.getAdapter().getItemCount());
    }
}
