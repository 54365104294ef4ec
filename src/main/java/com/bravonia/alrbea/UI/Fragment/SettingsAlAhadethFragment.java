/*
 * Lets the user switch hadith display on or off and set how long it lasts, saving both in Hawk
 * storage. SetParameter restores the saved state into the views, and SetAction then attaches
 * listeners that write changes back. The duration is kept twice, once as an "HH:MM:SS" string for
 * the view and the picker, and once as a number built from those parts.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.CustomView.MyTimePickerDialog;
import com.bravonia.alrbea.UI.CustomView.TimePicker;
import com.orhanobut.hawk.Hawk;

public class SettingsAlAhadethFragment extends AlrabeeaTimesFragment {

    private CheckBox alAhadethCheckBox;
    private TextView alAhadethTextView, alAhadethDurationTextView;
    private static final String TAG = "SettingsAhadethFragment";
    private View settingsAlAhadethView;

    public SettingsAlAhadethFragment() {
    }

    public static SettingsAlAhadethFragment newInstance() {
        SettingsAlAhadethFragment fragment = new SettingsAlAhadethFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        settingsAlAhadethView = inflater.inflate(R.layout.fragment_settings_al_ahadeth, parent, false);
        initView();
        SetParameter();
        SetAction();
        return settingsAlAhadethView;
    }

    private void initView() {
        SettingsActivity.setTextTitle(getString(R.string.al_ahadeth));

        alAhadethCheckBox = settingsAlAhadethView.findViewById(R.id.alAhadeth_CheckBox_SettingsAlAhadethFragment);
        alAhadethTextView = settingsAlAhadethView.findViewById(R.id.alAhadeth_TextView_SettingsAlAhadethFragment);
        alAhadethDurationTextView = settingsAlAhadethView.findViewById(R.id.alAhadethDuration_TextView_SettingsAlAhadethFragment);
    }


    private void SetParameter() {
        // The duration field is shown only while the feature is enabled, with "00:00:00" when no
        // value has been saved.
        boolean alAhadethIsChecked = Hawk.get("isEnablealAhadeth", false);
        alAhadethCheckBox.setChecked(alAhadethIsChecked);

        if (alAhadethIsChecked) {
            alAhadethDurationTextView.setVisibility(View.VISIBLE);
            alAhadethDurationTextView.setText(Hawk.get("alAhadethDurationString", "00:00:00"));
        } else {
            alAhadethDurationTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The listeners are attached after SetParameter's setChecked, so restoring the saved state
     * does not fire the checkbox listener and reset the duration.
     */
    private void SetAction() {

        alAhadethDurationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored "01:05:00" splits into "01", "05" and "00", which Integer.valueOf
                // parses as 1, 5 and 0 to start the picker.
                String[] alahadethDuration = Hawk.get("alAhadethDurationString", "00:00:00").split(":");
                MyTimePickerDialog mTimePicker = new MyTimePickerDialog(getAppCompatActivity(), new MyTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute, int second) {
                        // Each part is padded to two digits, so 1 hour, 5 minutes and 0 seconds
                        // become "01:05:00".
                        alAhadethDurationTextView.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second));
                        Hawk.put("alAhadethDurationString", alAhadethDurationTextView.getText().toString());
                        // The numeric form adds each part multiplied by its ConstantsOfApp unit,
                        // so it always matches the saved string.
                        Hawk.put("alAhadethDurationLong", hourOfDay * ConstantsOfApp.HOURS_MILLI_SECOND + minute * ConstantsOfApp.MINUTES_MILLI_SECOND + second * ConstantsOfApp.SECONDS_MILLI_SECOND);
                    }
                }, Integer.valueOf(alahadethDuration[0]), Integer.valueOf(alahadethDuration[1]), Integer.valueOf(alahadethDuration[2]), true);
                mTimePicker.show();
            }
        });

        alAhadethCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Hawk.put("isEnablealAhadeth", isChecked);
                if (isChecked) {
                    alAhadethDurationTextView.setVisibility(View.VISIBLE);
                    // Only the view is reset here, so the picker still reads the saved string, or
                    // "00:00:00" once the keys have been deleted.
                    alAhadethDurationTextView.setText("00:00:00");
                } else {
                    alAhadethDurationTextView.setVisibility(View.GONE);
                    // Turning the feature off removes both duration keys, so turning it on again
                    // starts from zero.
                    Hawk.delete("alAhadethDurationString");
                    Hawk.delete("alAhadethDurationLong");
                }
            }
        });
    }
}
