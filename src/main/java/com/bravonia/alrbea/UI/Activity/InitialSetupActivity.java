/*
 * Runs the setup as a small state machine whose state lives in Hawk rather than in the activity.
 * next reads the stored activation code and the setup and change-location flags, then shows the
 * code step or the location step, or leaves for MainActivity. Every way a step can finish ends by
 * calling next again, so the screen always matches what is stored. The location step is offered
 * only once a code is stored.
 */
package com.bravonia.alrbea.UI.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bravonia.alrbea.APIs.AlrabeeaTimesRequests;
import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.OnCompleteListener;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Model.InfoOfCode;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Service.GPSTracker;
import com.bravonia.alrbea.UI.Activity.Country.CountryActivity;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;

/**
 * The step between the splash screen and MainActivity. Without a stored activation code it asks
 * for one and lets the licence server check it; a refused code keeps the user here. Then, on the
 * first setup or when the location is to be changed, it asks for the location: by GPS, from the
 * country and city list, or as typed coordinates.
 */
public class InitialSetupActivity extends BaseAppCompatActivity {

    private View codeLayout;
    private View locationLayout;
    private EditText codeEditText;
    private Button activateButton;
    private TextView messageTextView;
    private GPSTracker gpsTracker;

    /**
     * Created as a field because result launchers must be registered before the activity starts. A
     * granted permission goes straight on to the GPS lookup; a refusal only shows a message and
     * leaves the step open.
     */
    private final ActivityResultLauncher<String> locationPermission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    locateByGps();
                } else {
                    messageTextView.setText(R.string.setup_location_permission_denied);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.initActivity(this);
        setContentView(R.layout.activity_initial_setup);
        codeLayout = findViewById(R.id.code_LinearLayout_InitialSetupActivity);
        locationLayout = findViewById(R.id.location_LinearLayout_InitialSetupActivity);
        codeEditText = findViewById(R.id.code_EditText_InitialSetupActivity);
        activateButton = findViewById(R.id.activate_Button_InitialSetupActivity);
        messageTextView = findViewById(R.id.message_TextView_InitialSetupActivity);
        activateButton.setOnClickListener(view -> checkCode());
        findViewById(R.id.chooseLocation_Button_InitialSetupActivity).setOnClickListener(view -> chooseLocation());
        findViewById(R.id.typeLocation_Button_InitialSetupActivity).setOnClickListener(view -> typeLocation());
    }

    /**
     * Runs again when CountryActivity returns, so a city picked there moves the setup on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        next();
    }

    /**
     * Shows the step that is still open, or starts MainActivity once none is.
     */
    private void next() {
        // Stops MainActivity from starting again when a callback calls next after the activity is
        // already finishing.
        if (isFinishing()) {
            return;
        }
        InfoOfCode infoOfCode = Hawk.get(ConstantsOfApp.INFO_OF_CODE_KEY, null);
        // A stored InfoOfCode with an empty code counts as no code at all.
        boolean needsCode = infoOfCode == null || infoOfCode.getCode().isEmpty();
        // IS_INITIAL_SETUP_KEY defaults to true, so a fresh install with nothing stored needs a
        // location. UPDATE_LOCATION_KEY defaults to false, so only an explicit request reopens
        // this step later.
        boolean needsLocation = Hawk.get(ConstantsOfApp.IS_INITIAL_SETUP_KEY, true)
                || Hawk.get(ConstantsOfApp.UPDATE_LOCATION_KEY, false);
        if (!needsCode && !needsLocation) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // The two layouts never show together, and the code comes first. With neither code nor
        // location, only the code step shows; once a code is stored, the location step replaces
        // it.
        codeLayout.setVisibility(needsCode ? View.VISIBLE : View.GONE);
        locationLayout.setVisibility(needsCode ? View.GONE : View.VISIBLE);
    }

    private void checkCode() {
        // Surrounding spaces are trimmed, so a field of only spaces counts as empty and never
        // reaches the server.
        String code = codeEditText.getText().toString().trim();
        if (code.isEmpty()) {
            messageTextView.setText(R.string.setup_enter_code);
            return;
        }
        // Disabled while the request runs, so a second tap cannot send the code twice; both
        // answers enable it again.
        activateButton.setEnabled(false);
        messageTextView.setText(R.string.setup_checking_code);
        // The ANDROID_ID is sent with the code to identify this device to the licence check.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AlrabeeaTimesRequests.checkAndUseActivationCode(this, ConstantsOfApp.CHECK_OR_ADD_LICENSES, code, deviceId,
                new OnCompleteListener<InfoOfCode, String>() {
                    @Override
                    public void onSuccess(InfoOfCode infoOfCode) {
                        safeRunOnUi(() -> {
                            // The code is stored before next runs, so next finds it and moves on
                            // to the location step or to MainActivity.
                            Hawk.put(ConstantsOfApp.INFO_OF_CODE_KEY, infoOfCode);
                            messageTextView.setText("");
                            activateButton.setEnabled(true);
                            next();
                        });
                    }

                    @Override
                    public void onFail(String message) {
                        safeRunOnUi(() -> {
                            // The server's message is shown as is and nothing is stored, so the
                            // code step stays open.
                            messageTextView.setText(message);
                            activateButton.setEnabled(true);
                        });
                    }
                });
    }

    /**
     * The list of R.array.location_detection_Methods: 0 is GPS, 1 the country and city list.
     */
    private void chooseLocation() {
        Utils.initShowMapsViewDialog(this, ViewsAlrabeeaTimes.RADIO_BUTTON,
                Arrays.asList(getResources().getStringArray(R.array.location_detection_Methods)),
                getString(R.string.define_location_for_one_time),
                getString(R.string.app_need_your_permission_to_get_location), new OnSuccessful<Integer>() {
                    @Override
                    public void onSuccessful(boolean isSuccess, Integer index) {
                        // A false answer leaves the step as it was.
                        if (!isSuccess) {
                            return;
                        }
                        // Compared after unboxing. With the permission already granted, index 0
                        // skips the request and locates at once.
                        if (index == 0) {
                            if (ContextCompat.checkSelfPermission(InitialSetupActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED) {
                                locateByGps();
                            } else {
                                locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                            }
                        } else if (index == 1) {
                            // No result is awaited. onResume calls next when the user comes back,
                            // and next finds whatever CountryActivity stored.
                            startActivity(new Intent(InitialSetupActivity.this, CountryActivity.class));
                        }
                    }
                }).show();
    }

    private void locateByGps() {
        // One tracker is created on first use and reused for later GPS attempts on this screen.
        if (gpsTracker == null) {
            gpsTracker = new GPSTracker(this);
        }
        // Only a success callback is passed, and it completes the step through locationSaved on
        // the UI thread.
        gpsTracker.getLocation(() -> safeRunOnUi(this::locationSaved), null);
    }

    private void typeLocation() {
        Utils.inputLocationDialog(this, getString(R.string.setup_type_location), getString(R.string.alert), true,
                new OnSuccessful() {
                    @Override
                    public void onSuccessful(boolean status) {
                        // Only a true status moves on; otherwise the location step stays showing.
                        if (status) {
                            locationSaved();
                        }
                    }
                });
    }

    /**
     * GPS and typed coordinates clear the first-setup flag themselves; the change-location flag
     * is cleared here, as CountryActivity does.
     */
    private void locationSaved() {
        // Must come before next; otherwise next would still see the flag set and show the location
        // step again.
        Utils.setUpdateLocation(false);
        next();
    }
}
