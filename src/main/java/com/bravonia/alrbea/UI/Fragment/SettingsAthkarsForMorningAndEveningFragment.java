/*
 * Builds the morning and evening athkar settings screen. initView looks up the views and creates
 * two adapters that each hold one row. SetParameter fills every view from Hawk storage and the
 * azkar time helpers, and SetAction ties the two checkboxes to Hawk writes. SetParameter can run
 * many times, because the time dialogs opened by the two buttons call it again after a choice, so
 * it clears and refills the adapters instead of appending. Counter changes from either row come
 * back through onItemClick, which stores them under the morning or evening key that SetParameter
 * reads.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.AthkarType;
import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.PrayerTime;
import com.bravonia.alrbea.Interface.SettingsAdapterCallback;
import com.bravonia.alrbea.Model.SubSettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettings.MainSettingsAdapter;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class SettingsAthkarsForMorningAndEveningFragment extends AlrabeeaTimesFragment implements SettingsAdapterCallback {
    private static final String TAG = "SettingsAthkarsForMorningAndEveningFragment";
    private View athkarView;

    private CheckBox citationForMorningCheckBox;
    private TextView citationForMorningTextView, citationForMorningDescribeTextView;
    private View space1View;
    /**
     * Package-private, like the seek bar below and the matching evening fields, so the
     * checked-change listener classes in this package can enable or disable them.
     */
    TextView citationForMorningTimeTextView;
    SeekBar citationForMorningTimeSeekBar;
    private int citationForMorningTime;

    private CheckBox citationForEveningCheckBox;
    private TextView citationForEveningTextView, citationForEveningDescribeTextView;
    private View space2View;
    TextView citationForEveningTimeTextView;
    SeekBar citationForEveningTimeSeekBar;
    private int citationForEveningTime;

    /**
     * Package-private so the confirm callbacks can clear them before calling SetParameter; each
     * holds at most one row, the morning or the evening duration counter.
     */
    MainSettingsAdapter mainSettingsAdapter;
    MainSettingsAdapter eveningSettingsAdapter;
    private RecyclerView settingItemRecyclerView;
    private RecyclerView eveningRecyclerView;

    private Button morningTimeButton, eveningTimeButton;
    private Spinner spinnerMorning, spinnerEvening;

    public static SettingsAthkarsForMorningAndEveningFragment newInstance() {
        return new SettingsAthkarsForMorningAndEveningFragment();
    }

    /**
     * Static and public, so the date parts set by SetParameter are shared by every instance and
     * readable from other classes; the Date variants receive the same values.
     */
    public static int day, month, year, dayDate, yearDate, monthDate;

    /**
     * initView must run first because SetParameter and SetAction use the views it finds. SetAction
     * runs last, so the setChecked calls inside the first SetParameter fire no listener and do not
     * rewrite Hawk.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        athkarView = inflater.inflate(R.layout.fragment_settings_athkar, container, false);
        initView();
        SetParameter();
        SetAction();

        return athkarView;
    }

    private Context context;

    private void initView() {
        citationForMorningCheckBox = athkarView.findViewById(R.id.citationForMorning_CheckBox_AthkarFragment);
        citationForMorningTextView = athkarView.findViewById(R.id.citationForMorning_TextView_AthkarFragment);
        citationForMorningDescribeTextView = athkarView.findViewById(R.id.citationForMorningDescribe_TextView_AthkarFragment);
        space1View = athkarView.findViewById(R.id.space1_View_AthkarFragment);
        citationForMorningTimeTextView = athkarView.findViewById(R.id.citationForMorningTime_TextView_AthkarFragment);
        citationForMorningTimeSeekBar = athkarView.findViewById(R.id.citationForMorningTime_SeekBar_AthkarFragment);

        citationForEveningCheckBox = athkarView.findViewById(R.id.citationForEvening_CheckBox_AthkarFragment);
        citationForEveningTextView = athkarView.findViewById(R.id.citationForEvening_TextView_AthkarFragment);
        citationForEveningDescribeTextView = athkarView.findViewById(R.id.citationForEveningDescribe_TextView_AthkarFragment);
        space2View = athkarView.findViewById(R.id.space2_View_AthkarFragment);
        citationForEveningTimeTextView = athkarView.findViewById(R.id.citationForEveningTime_TextView_AthkarFragment);
        citationForEveningTimeSeekBar = athkarView.findViewById(R.id.citationForEveningTime_SeekBar_AthkarFragment);


        settingItemRecyclerView = athkarView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingFragment);
        eveningRecyclerView = athkarView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingFragmentE);
        // Both adapters start empty and report clicks to this fragment, which tells their rows
        // apart in onItemClick.
        this.mainSettingsAdapter = new MainSettingsAdapter(getContext(), new ArrayList<>(), this);
        this.eveningSettingsAdapter = new MainSettingsAdapter(getContext(), new ArrayList<>(), this);

        morningTimeButton = athkarView.findViewById(R.id.b1);
        eveningTimeButton = athkarView.findViewById(R.id.b2);
    }

    /**
     * Rebuilds the screen state from storage. The dialog callbacks registered here call it again,
     * so each call replaces the button listeners and refills both lists rather than adding to
     * them.
     */
    void SetParameter() {
        SettingsActivity.setTextTitle(getString(R.string.athkar));

        // The dialog's selection callback ignores its arguments and reruns SetParameter, so the
        // reminder text is recomputed after a choice.
        morningTimeButton.setOnClickListener(v -> Utils.initAzkarTimeDialog(getAppCompatActivity(), AthkarType.MorningAthkar, (pos, vl) -> SetParameter()));

        eveningTimeButton.setOnClickListener(v -> Utils.initAzkarTimeDialog(getAppCompatActivity(), AthkarType.EveningAthkar, (pos, vl) -> SetParameter()));

        // Each part of today's date is parsed from its own formatted string, so "07" for the month
        // gives 7; a result that is not all digits would make parseInt throw
        // NumberFormatException.
        year = Integer.parseInt(Utils.getEnglishDateTime("yyyy"));
        month = Integer.parseInt(Utils.getEnglishDateTime("MM"));
        day = Integer.parseInt(
                Utils.getEnglishDateTime("dd"));
        yearDate = year;
        monthDate = month;
        dayDate = day;

        // Builds two lines: the type text and the duration joined by a colon, then the remind
        // label and the announce time in 12-hour form, such as 05:30 AM.
        citationForMorningTimeTextView.setText(Utils.getAzkarTimeTypeText(AthkarType.MorningAthkar) + ":" + Utils.getAzkarTimeDuration(AthkarType.MorningAthkar) + "\n" + getString(R.string.remind_time) + ":" + Utils.getTimeFormatted(PrayerTime.getTimeToAnnounceAthkar(AthkarType.MorningAthkar), "hh:mm a"));
        citationForEveningTimeTextView.setText(Utils.getAzkarTimeTypeText(AthkarType.EveningAthkar) + ":" + Utils.getAzkarTimeDuration(AthkarType.EveningAthkar) + "\n" + getString(R.string.remind_time) + ":" + Utils.getTimeFormatted(PrayerTime.getTimeToAnnounceAthkar(AthkarType.EveningAthkar), "hh:mm a"));

        // Clearing first keeps the morning list at one row on every rerun; the counter starts at 5
        // when no athkarsmorningPrayer value is stored yet.
        mainSettingsAdapter.clear();
        SubSettingAlrabeeaTimes settingAlrabeeaTimes;

        settingAlrabeeaTimes = new SubSettingAlrabeeaTimes(getString(R.string.citation_for_morning), ViewsAlrabeeaTimes.ADD_MINUS_NUMBER, getString(R.string.duration_of_after_prayer), Hawk.get("athkarsmorningPrayer", 5), false);
        mainSettingsAdapter.add(settingAlrabeeaTimes);
        settingItemRecyclerView.setAdapter(mainSettingsAdapter);
        eveningSettingsAdapter.clear();
        // The evening row is read from athkarsevningPrayer with default 5; its title is the text
        // onItemClick matches to choose the evening key.
        settingAlrabeeaTimes = new SubSettingAlrabeeaTimes(getString(R.string.citation_for_evening), ViewsAlrabeeaTimes.ADD_MINUS_NUMBER, getString(R.string.duration_of_after_prayer) + ".", Hawk.get("athkarsevningPrayer", 5), false);

        eveningSettingsAdapter.add(settingAlrabeeaTimes);
        eveningRecyclerView.setAdapter(eveningSettingsAdapter);

        // Both durations default to 30 when nothing is stored.
        this.citationForMorningTime = Hawk.get("citationForMorningTime", 30);
        this.citationForEveningTime = Hawk.get("citationForEveningTime", 30);

        // A missing flag counts as shown, so on a first run both checkboxes are ticked and their
        // time controls are enabled.
        boolean isShowCitationForMorningTime = Hawk.get("isShowCitationForMorningTime", true);
        this.citationForMorningCheckBox.setChecked(isShowCitationForMorningTime);
        citationForMorningTimeTextView.setEnabled(isShowCitationForMorningTime);
        citationForMorningTimeSeekBar.setEnabled(isShowCitationForMorningTime);
        boolean isShowCitationForEveningTime = Hawk.get("isShowCitationForEveningTime", true);
        this.citationForEveningCheckBox.setChecked(isShowCitationForEveningTime);
        citationForEveningTimeTextView.setEnabled(isShowCitationForEveningTime);
        citationForEveningTimeSeekBar.setEnabled(isShowCitationForEveningTime);
    }

    /**
     * Each checkbox toggles its own time text and seek bar and writes both the isThere and isShow
     * keys with the new state; SetParameter reads the isShow key back on its next run.
     */
    private void SetAction() {
        this.citationForMorningCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            citationForMorningTimeTextView.setEnabled(isChecked);
            citationForMorningTimeSeekBar.setEnabled(isChecked);

            Hawk.put("isThereCitationForMorningTime", isChecked);
            Hawk.put("isShowCitationForMorningTime", isChecked);
            // Reads back from Hawk the value just written, for the log.
            Log.i(TAG, "SetAction: " + Hawk.get("isShowCitationForMorningTime", true));
        });
        this.citationForEveningCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            citationForEveningTimeTextView.setEnabled(isChecked);
            citationForEveningTimeSeekBar.setEnabled(isChecked);

            Hawk.put("isThereCitationForEveningTime", isChecked);
            Hawk.put("isShowCitationForEveningTime", isChecked);
        });
    }

    /**
     * Both adapters share this callback, and each list has a single row at position 0. Because of
     * that, the row is identified by comparing its text with the evening title. Any other text,
     * including the morning title, is saved under the morning key. A null title throws
     * NullPointerException.
     */
    @Override
    public void onItemClick(ViewsAlrabeeaTimes viewsAlrabeeaTimes, int position, int values, String title) {
        mainSettingsAdapter.getItem(position);
        System.out.println(title);
        eveningSettingsAdapter.getItem(position);
        if (position == 0) {
            if (title.trim().equals(getString(R.string.citation_for_evening))) {
                Hawk.put("athkarsevningPrayer", values);
            } else {
                Hawk.put("athkarsmorningPrayer", values);
            }
        }

    }
}
