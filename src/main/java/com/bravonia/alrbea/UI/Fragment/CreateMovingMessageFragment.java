/*
 * Inflates the create-moving-message layout and returns it without looking up any views or
 * attaching listeners. The view and adapter fields below therefore stay null after onCreateView.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bravonia.alrbea.Enum.News;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.CustomView.SpinnerAdapter;

public class CreateMovingMessageFragment extends AlrabeeaTimesFragment {
    private static final String TAG = "CreateMovingMessageFragment";
    /**
     * These date parts are static, so every instance and any other class share them, and they keep
     * their values when the fragment is recreated.
     */
    public static int day, month, year;
    public static int startDayDate, startMonthDate, startYearDate;
    public static int endDayDate, endMonthDate, endYearDate;

    private TextView titleTextView;
    private TextView cancelTextView;
    private EditText messageEditText;
    private Spinner moveBetweenImageSpinner;
    private TextView startDateTextView;
    private LinearLayout dateLinearLayout;
    private TextView endDateTextView;
    private TextView activeTextView;
    private SwitchCompat activeSwitchCompat;
    private Button saveButton;
    private ScrollView confirmMessageScrollView;


    private String titleDatePickerDialog;
    News news;
    private SpinnerAdapter<String> moveBetweenImageSpinnerAdapter;

    //region onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_create_moving_message, container, false);
    }

    //endregion
}
