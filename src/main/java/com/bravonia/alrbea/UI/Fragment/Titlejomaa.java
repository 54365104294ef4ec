/*
 * Edits the Friday khutba title by reusing the moving-message layout. The image spinner, its label
 * and the date row are hidden, and the title and switch labels are changed. An enable switch
 * stores "titlejomaaenable" and shows or hides the title, text field and save button, while a
 * click stores the typed text under "titlejomaa" and shows a success alert. onViewCreated runs
 * initView, setParameter and setAction in that order, so stored values are loaded before any
 * listener exists.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

public class Titlejomaa extends AlrabeeaTimesFragment implements DatePickerDialog.OnDateSetListener,View.OnClickListener {
    private static final String TAG = "Titlejomaa";
    private ScrollView confirmMessageScrollView;
    private TextView moveBetweenImageTextView;
    private TextView titleTextView, cancelTextView;
    private EditText messageEditText;
    private TextView activeTextView;
    private LinearLayout dateLinearLayout;
    private SwitchCompat activeSwitchCompat;
    private Spinner moveBetweenImageSpinner, timesNumberOfAppearSpinner;
    private TextView startDateTextView, endDateTextView;
    private Button saveButton;
    /**
     * Public static, so these values are shared by every instance and any other class.
     */
    public static int year, day, month;
    public static int startYearDate, startDayDate, startMonthDate;
    public static int endYearDate, endDayDate, endMonthDate;
    private String titleDatePickerDialog;

    public Titlejomaa() {
    }

    public static Titlejomaa newInstance() {
        return new Titlejomaa();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_moving_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setParameter();
        setAction();
    }

    private void initView(View view) {
        confirmMessageScrollView = view.findViewById(R.id.confirm_message_ScrollView_CreateMovingMessageFragment);

        moveBetweenImageSpinner = view.findViewById(R.id.moveBetweenImage_Spinner_AddPhotoFragment);
        moveBetweenImageSpinner.setVisibility(View.GONE);

        moveBetweenImageTextView = view.findViewById(R.id.moveBetweenImage_TextView_AddPhotoFragment);
        moveBetweenImageTextView.setVisibility(View.GONE);

        titleTextView = view.findViewById(R.id.title_TextView_CreateMovingMessageFragment);
        titleTextView.setText(Utils.getString(R.string.write_khutba_title));

        cancelTextView = view.findViewById(R.id.cancel_TextView_CreateMovingMessageFragment);

        activeSwitchCompat = view.findViewById(R.id.active_SwitchCompat_CreateMovingMessageFragment);
        activeTextView = view.findViewById(R.id.active_TextView_CreateMovingMessageFragment);
        activeTextView.setText(Utils.getString(R.string.enable_khutba_title));

        messageEditText = view.findViewById(R.id.message_EditText_CreateMovingMessageFragment);
        dateLinearLayout = view.findViewById(R.id.date_LinearLayout_CreateMovingMessageFragment);
        dateLinearLayout.setVisibility(View.GONE);
        startDateTextView = view.findViewById(R.id.startDate_TextView_CreateMovingMessageFragment);
        endDateTextView = view.findViewById(R.id.endDate_TextView_CreateMovingMessageFragment);
        saveButton = view.findViewById(R.id.save_Button_CreateMovingMessageFragment);
    }

    private void setParameter() {
        SettingsActivity.setTextTitle(Utils.getString(R.string.khutba_title));
        // The switch is restored before setAction attaches its listener, so activeOrDisplay does
        // not run on load. The fields keep their layout visibility until the switch is toggled.
        activeSwitchCompat.setChecked(Hawk.get("titlejomaaenable", false));
        Utils.setColorStateListToSwitchCompat(getAppCompatActivity(), activeSwitchCompat);
        setData();

    }

    private void setAction() {
        startDateTextView.setOnClickListener(this);
        endDateTextView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Each toggle writes the flag at once, with no save step, and updates the visibility of
        // the title, text field and save button.
        activeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Hawk.put("titlejomaaenable", isChecked);
                activeOrDisplay(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {

        Hawk.put("titlejomaa",messageEditText.getText().toString());
        Utils.showSuccessAlert(getAppCompatActivity(),getString(R.string.news_added_successfully));
    }

    private boolean isValid() {
        // Every field is checked rather than stopping at the first empty one, so all empty fields
        // get an error mark in one pass.
        boolean isValid = true;
        if (messageEditText.getText().toString().isEmpty()) {
            isValid = false;
            messageEditText.setError(getString(R.string.this_field_is_required));
        }
        if (startDateTextView.getText().toString().isEmpty()) {
            isValid = false;
            startDateTextView.setError(getString(R.string.this_field_is_required));
        }
        if (endDateTextView.getText().toString().isEmpty()) {
            isValid = false;
            endDateTextView.setError(getString(R.string.this_field_is_required));
        }
        return isValid;
    }

    private void clearAllView() {
        messageEditText.setText("");
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
    }

    /**
     * Only these three views change. The switch and its label stay visible, so the feature can
     * always be turned back on.
     */
    private void activeOrDisplay(boolean isEnabel) {
        if (isEnabel) {
            titleTextView.setVisibility(View.VISIBLE);
            messageEditText.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
            messageEditText.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }
    }


    private void setData() {
        // The field is cleared first, so with nothing stored it ends up as the empty default
        // rather than keeping earlier text.
        clearAllView();
        messageEditText.setText(Hawk.get("titlejomaa",""));
    }
}
