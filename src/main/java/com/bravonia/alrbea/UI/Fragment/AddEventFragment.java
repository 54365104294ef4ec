/*
 * Lets the user turn funeral messages on or off and save one, pairing a template message from one
 * spinner with a prayer from another. onCreateView calls initView, SetParameter and SetAction in
 * that order. Views and adapters must exist before they are configured. The switch listener is
 * attached only after clearAllView has set the switch from the stored flag, so restoring the state
 * does not write the flag back. The on/off flag is kept in Hawk under isEnableFuneralMessages, and
 * the message is a Realm EventAlrabeeaTimes of type funeralMessages. Saving deletes every such
 * record, then inserts a new one whose id comes from a Hawk counter.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.Model.EventAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.CustomView.SpinnerAdapter;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddEventFragment extends AlrabeeaTimesFragment {
    private static final String TAG = AddEventFragment.class.getSimpleName();

    /**
     * Root view inflated in onCreateView; initView finds every child view through it, so it must
     * be set before initView runs.
     */
    private View addEventView;
    /**
     * Today's year, month and day, reset from the device clock on each initView; being static,
     * these values are shared by every instance of the fragment.
     */
    public static int year = 0;
    public static int month = 0;
    public static int day = 0;
    /**
     * Copies of year, month and day made in initView; saveEventFuneralMessages joins these three
     * into the stored date string.
     */
    public static int yearDate = 0;
    public static int monthDate = 0;
    public static int dayDate = 0;

    private Spinner prayNameSpinner;
    private TextView templateMessagesTextView;
    private Spinner templateMessagesSpinner;
    private Button saveButton;
    private SpinnerAdapter<String> stringSpinnerAdapter;
    private SpinnerAdapter<String> templateMessagesSpinnerAdapter;
    private boolean isJomaa, isRamadan;
    private String titleDatePickerDialog;
    private Dialog loadingDialog;
    /**
     * Tags that run parallel to the prayer list: saveEventFuneralMessages reads indexes 0 to 4 for
     * the five daily prayers and index 5 for Jomaa, so the array needs at least six entries.
     */
    private List<String> prayerTagList;

    private LinearLayout activeCancelLinearLayout;
    private TextView cancelTextView, activeTextView;
    private SwitchCompat activeSwitchCompat;

    /**
     * Titles indexed like the template message bodies; a selected body whose position lies past
     * the end of this array is saved with an empty title.
     */
    private String[] templateMessagesTitleArray;

    public AddEventFragment() {
    }

    public static AddEventFragment newInstance() {
        AddEventFragment fragment = new AddEventFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        addEventView = inflater.inflate(R.layout.fragment_add_event, container, false);
        initView();
        SetParameter();
        SetAction();
        return addEventView;

    }

    private void initView() {
        prayNameSpinner = addEventView.findViewById(R.id.prayName_Spinner_AddEventFragment);
        templateMessagesTextView = addEventView.findViewById(R.id.templateMessages_TextView_AddEventFragment);
        templateMessagesSpinner = addEventView.findViewById(R.id.templateMessages_Spinner_AddEventFragment);
        saveButton = addEventView.findViewById(R.id.save_Button_AddEventFragment);
        activeCancelLinearLayout = addEventView.findViewById(R.id.activeCancel_LinearLayout_AddEventFragment);
        cancelTextView = addEventView.findViewById(R.id.cancel_TextView_AddEventFragment);
        activeSwitchCompat = addEventView.findViewById(R.id.active_SwitchCompat_AddEventFragment);
        activeTextView = addEventView.findViewById(R.id.active_TextView_AddEventFragment);
        // Shown when a valid save starts and dismissed at the end of saveEventFuneralMessages.
        loadingDialog = Utils.initLoadingDialog(getContext());
        // Spinner entries come straight from string arrays, so a selected position equals the
        // array index that saveEventFuneralMessages and setData rely on.
        stringSpinnerAdapter = new SpinnerAdapter<>(getAppCompatActivity(), new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.prayer_name))));
        templateMessagesSpinnerAdapter = new SpinnerAdapter<>(getAppCompatActivity(), new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.template_messages_body_array))));
        prayerTagList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.prayer_tag)));
        templateMessagesTitleArray = getResources().getStringArray(R.array.template_messages_title_array);
        // Each date part is a formatted string parsed as an int, so a month text of 03 becomes 3;
        // this is why the saved date has no leading zeros.
        year = Integer.parseInt(Utils.getEnglishDateTime("yyyy"));
        month = Integer.parseInt(Utils.getEnglishDateTime("MM"));
        day = Integer.parseInt(Utils.getEnglishDateTime("dd"));
        yearDate = year;
        monthDate = month;
        dayDate = day;
        isJomaa = Utils.isJomaa();
        isRamadan = Utils.isRamadan();
        titleDatePickerDialog = getString(R.string.start_date);

    }

    private void SetParameter() {
        SettingsActivity.setTextTitle(getString(R.string.funeral_messages));
        Utils.setColorStateListToSwitchCompat(getAppCompatActivity(), activeSwitchCompat);
        templateMessagesSpinner.setAdapter(templateMessagesSpinnerAdapter);
        prayNameSpinner.setAdapter(stringSpinnerAdapter);
        // Runs after both adapters are attached so the reset selections apply; setData, when
        // reached, may replace them later from its background thread.
        clearAllView();

    }

    private void SetAction() {

        // Each toggle stores the flag at once and shows or hides the editing controls; it does not
        // delete or change any saved Realm record.
        activeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Hawk.put("isEnableFuneralMessages", isChecked);
                activeOrDisplay(isChecked);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An invalid choice returns after isValid's failure alert, before the loading
                // dialog is shown.
                if (!isValid()) return;
                loadingDialog.show();
                Utils.getInstanceOfRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // only one funeral message is kept: remove the previous ones first
                        RealmResults<EventAlrabeeaTimes> eventAlrabeeaTimes = Utils.getInstanceOfRealm().where(EventAlrabeeaTimes.class).equalTo("type", "funeralMessages").findAll();
                        // deleteAllFromRealm is skipped when nothing matches, so a first save only
                        // inserts.
                        if (eventAlrabeeaTimes != null && eventAlrabeeaTimes.size() > 0) {
                            eventAlrabeeaTimes.deleteAllFromRealm();
                        }

                        // Posting defers the insert until this transaction has committed, because
                        // saveEventFuneralMessages opens its own transaction with beginTransaction
                        // and Realm transactions cannot be nested.
                        new Handler(getAppCompatActivity().getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                saveEventFuneralMessages();
                            }
                        });
                    }
                });

            }
        });
    }


    /**
     * Maps the prayer spinner position to a prayer time, a display name and a tag, then writes one
     * EventAlrabeeaTimes in a manual transaction. Positions 0 to 4 are Fajr, Dhuhr, Asr, Maghrib
     * and Isha. Any other position, such as 5, is treated as Jomaa: it reuses the adjusted Dhuhr
     * time with the Jomaa name and tag index 5.
     */
    private void saveEventFuneralMessages() {
        String time;
        String prayerName;
        String tag;
        switch (prayNameSpinner.getSelectedItemPosition()) {
            case 0:
                time = PrayerType.Fajr.prayerTime.getWithAdjustment();
                prayerName = getString(R.string.fajr);
                tag = prayerTagList.get(0);
                break;
            case 1:
                time = PrayerType.Dhuhr.prayerTime.getWithAdjustment();
                prayerName = getString(R.string.dhuhr);
                tag = prayerTagList.get(1);
                break;
            case 2:
                time = PrayerType.Asr.prayerTime.getWithAdjustment();
                prayerName = getString(R.string.asr);
                tag = prayerTagList.get(2);
                break;
            case 3:
                time = PrayerType.Maghrib.prayerTime.getWithAdjustment();
                prayerName = getString(R.string.maghrib);
                tag = prayerTagList.get(3);
                break;
            case 4:
                time = PrayerType.Isha.prayerTime.getWithAdjustment();
                prayerName = getString(R.string.isha);
                tag = prayerTagList.get(4);
                break;
            default:
                time = PrayerType.Dhuhr.prayerTime.getWithAdjustment();
                prayerName = getString(R.string.jomaa);
                tag = prayerTagList.get(5);
        }

        // The id counter is read inside the transaction and raised after insertOrUpdate. A stored
        // value of 7 gives this record id 7 and the next save id 8; an empty store starts at 1.
        Utils.getInstanceOfRealm().beginTransaction();
        int id = Hawk.get("eventAlrabeeaTimesId", 1);
        String messageEvent;
        String title = "";

        // The message is the selected body text, trimmed, and the title is read at the same
        // position only when that position exists in the title array.
        if (templateMessagesSpinner.getSelectedItem() != null) {
            messageEvent=String.valueOf(templateMessagesSpinner.getSelectedItem()).trim();
            if (templateMessagesSpinner.getSelectedItemPosition() < templateMessagesTitleArray.length)
                title = templateMessagesTitleArray[templateMessagesSpinner.getSelectedItemPosition()];
        }else {
            messageEvent="";
        }

        // The date is day, month and year joined with dashes and without zero padding, taken from
        // the values set in initView.
        EventAlrabeeaTimes eventAlrabeeaTimes = new EventAlrabeeaTimes(id, title,
                messageEvent, prayerName, tag,
                time, 0, dayDate + "-" + monthDate + "-" + yearDate,
                4, "funeralMessages", true);

        Utils.getInstanceOfRealm().insertOrUpdate(eventAlrabeeaTimes);
        Hawk.put("eventAlrabeeaTimesId", id + 1);

        // The success alert is shown before the commit, and the loading dialog is dismissed only
        // after the commit.
        Utils.showSuccessAlert(getAppCompatActivity(), getString(R.string.event_added_successfully));
        Utils.getInstanceOfRealm().commitTransaction();
        loadingDialog.dismiss();
    }


    /**
     * Restores the active funeral message into the form. The switch is set from the record. The
     * spinners are selected asynchronously, matching the stored prayer name exactly and the stored
     * message case-insensitively after trimming. When several entries match, each posts a
     * selection and the last one posted wins. Nothing happens when there is no active record or
     * its prayer name is empty.
     */
    private void setData() {
        EventAlrabeeaTimes eventAlrabeeaTimes = Utils.getInstanceOfRealm().where(EventAlrabeeaTimes.class).equalTo("type", "funeralMessages")
                .equalTo("isActive", true).findFirst();
        if (eventAlrabeeaTimes != null &&
                !eventAlrabeeaTimes.getPrayerName().isEmpty()) {
            String[] prayerArray = getResources().getStringArray(R.array.prayer_name);
            String[] templateMessagesArray = getResources().getStringArray(R.array.template_messages_body_array);
            activeSwitchCompat.setChecked(eventAlrabeeaTimes.isActive());

            String prayerNameEvent = eventAlrabeeaTimes.getPrayerName();
            String messageEvent = eventAlrabeeaTimes.getMessageEvent();

            // look up the saved prayer and message off the UI thread, then select them in the spinners
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int position = 0;
                    for (String s : prayerArray) {
                        if (s.equals(prayerNameEvent)) {
                            int finalPosition = position;
                            getAppCompatActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    prayNameSpinner.setSelection(finalPosition);
                                }
                            });
                        }
                        position++;
                    }
                    int positionMessage = 0;
                    for (String s : templateMessagesArray) {
                        if (s.trim().equalsIgnoreCase(messageEvent.trim())) {
                            int finalPositionMessage = positionMessage;
                            getAppCompatActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    templateMessagesSpinner.setSelection(finalPositionMessage);
                                }
                            });
                        }
                        positionMessage++;
                    }

                }
            }).start();

        }
    }

    /**
     * Resets both spinners to their first entry and applies the stored enable flag, which defaults
     * to false. It calls activeOrDisplay itself because, when called from SetParameter, the switch
     * listener is not attached yet. Saved data is loaded only when the flag is on.
     */
    private void clearAllView() {
        templateMessagesSpinner.setSelection(0);
        prayNameSpinner.setSelection(0);
        boolean isActive = Hawk.get("isEnableFuneralMessages", false);
        activeSwitchCompat.setChecked(isActive);
        activeOrDisplay(isActive);
        if (isActive) {
            setData();
        }
    }

    /**
     * Passes only when a template message is selected and its text, after
     * Utils.getValueWithoutNull, is non-empty; otherwise it shows a failure alert and returns
     * false.
     */
    private boolean isValid() {
        boolean isValid = true;
        if (!(templateMessagesSpinner.getSelectedItem() != null &&
                !Utils.getValueWithoutNull(String.valueOf(templateMessagesSpinner.getSelectedItem())).isEmpty())) {

            isValid = false;
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.must_choose_template_message));

        }
        return isValid;
    }

    /**
     * Shows or hides the template label, both spinners and the save button together;
     * activeCancelLinearLayout, cancelTextView and activeTextView are not touched.
     */
    private void activeOrDisplay(boolean isActive) {

        if (isActive) {
            templateMessagesTextView.setVisibility(View.VISIBLE);
            templateMessagesSpinner.setVisibility(View.VISIBLE);
            prayNameSpinner.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);

        } else {
            templateMessagesTextView.setVisibility(View.GONE);
            templateMessagesSpinner.setVisibility(View.GONE);
            prayNameSpinner.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }
    }
}
