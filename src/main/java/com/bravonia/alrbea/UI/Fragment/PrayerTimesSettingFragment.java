/*
 * Builds and runs the settings screen for a single prayer, or for the Ramadan variant of that
 * prayer. The screen's parameters come in through the fragment arguments set by newInstance. Each
 * row's starting value and on/off state is read from Hawk storage, and a row's current value falls
 * back to a default when nothing is stored. onItemClick then writes each edit back under the same
 * Hawk key that was read. Jomaa mode and Fajr change which rows are added, and the key strings
 * must match the ones used when building rows, or edits will not show up on the next load.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.PrayerTime;
import com.bravonia.alrbea.Interface.SettingsAdapterCallback;
import com.bravonia.alrbea.Model.SubSettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettings.MainSettingsAdapter;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * Acts as the adapter's callback, so every row tap or value change lands in onItemClick, which
 * finds the row by its SettingItems tag.
 */
public class PrayerTimesSettingFragment extends AlrabeeaTimesFragment implements SettingsAdapterCallback {
    private static final String TAG = "PrayerTimesSettingF";
    /**
     * Bundle keys shared by newInstance (which writes them) and onCreate (which reads them back).
     */
    public static final String TYPE_OF_PRAYER_ARG = "typeOfPrayer";
    public static final String NAME_OF_PRAYER_ARG = "nameOfPrayer";
    public static final String IS_RAMADAN_SETTINGS_ARG = "isRamadanSettings";
    public static final String IS_JOMAA_ARG = "isJomaa";
    private View prayerTimesSettingView;
    private RecyclerView settingItemRecyclerView;
    private MainSettingsAdapter mainSettingsAdapter;
    private PrayerType prayerType;
    /**
     * Taken from the prayer type, and used only to decide whether the Jomaa gap row starts
     * enabled.
     */
    private PrayerTime prayerTime;
    private boolean isRamadanSettings;
    private String nameOfPrayer;
    private boolean isJomaa;
    /**
     * The key strings and the two defaults below are filled from the array returned by
     * Utils.putPrayKey in SetParameter. They are null until onCreateView has run, so onItemClick
     * depends on that order.
     */
    private String nameOfPrayerKey;
    private String postOrPreToPrayKey;
    private String isEnablePostOrPrePrayKey;
    private String isEnableTimeBetweenAdanAndIkamaKey;
    private String isEnableTimeOfIkamaKey;
    /**
     * Defaults used when Hawk has no stored fixed iqama time or adhan-to-iqama gap.
     */
    private String timeOfIkamaDefault;
    private int timeBetweenAdanAndIkamaDefault;


    /**
     * The prayer type is stored as its ordinal, so reordering PrayerType constants would change
     * which type an existing Bundle maps back to.
     */
    public static PrayerTimesSettingFragment newInstance(PrayerType prayerType, String nameOfPrayer, boolean isRamadanSettings, boolean isJomaa) {
        Bundle args = new Bundle();
        PrayerTimesSettingFragment fragment = new PrayerTimesSettingFragment();
        args.putInt(TYPE_OF_PRAYER_ARG, prayerType.ordinal());
        args.putString(NAME_OF_PRAYER_ARG, nameOfPrayer);
        args.putBoolean(IS_RAMADAN_SETTINGS_ARG, isRamadanSettings);
        args.putBoolean(IS_JOMAA_ARG, isJomaa);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing type falls back to Fajr's ordinal, and values()[ordinal] turns it back
            // into the enum constant.
            int prayerTypeInt = getArguments().getInt(TYPE_OF_PRAYER_ARG, PrayerType.Fajr.ordinal());
            prayerType = PrayerType.values()[prayerTypeInt];
            prayerTime = prayerType.prayerTime;
            nameOfPrayer = getArguments().getString(NAME_OF_PRAYER_ARG, "");
            isRamadanSettings = getArguments().getBoolean(IS_RAMADAN_SETTINGS_ARG, false);
            isJomaa = getArguments().getBoolean(IS_JOMAA_ARG, false);
            // Sets a static flag shared across the whole process, not a per-instance field. It
            // stays set until some instance's onDestroy clears it.
            if (isJomaa)
                PrayerTime.EnableJomaaForTesting = true;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared flag on every destroy, even for a non-Jomaa instance that never set
        // it.
        PrayerTime.EnableJomaaForTesting = false;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before SetParameter, because SetParameter attaches and fills the
        // adapter that initView creates.
        prayerTimesSettingView = inflater.inflate(R.layout.fragment_prayer_times_setting, container, false);
        initView();
        SetParameter();
        SetAction();
        return prayerTimesSettingView;
    }

    /**
     * The adapter starts empty, and SetParameter adds the rows in the order they appear on screen.
     */
    private void initView() {
        settingItemRecyclerView = prayerTimesSettingView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingFragment);
        mainSettingsAdapter = new MainSettingsAdapter(getContext(), new ArrayList<>(), this);
    }

    private void SetParameter() {
        settingItemRecyclerView.setAdapter(mainSettingsAdapter);
        // The returned Object[] is read by position: indexes 0, 1, 3, 4, 5 and 6 are cast to
        // String, and index 2 is cast to int. Each cast must match what putPrayKey puts in that
        // position, or a ClassCastException is thrown here.
        Object[] params = Utils.putPrayKey(getContext(), nameOfPrayer, isRamadanSettings);
        nameOfPrayerKey = (String) params[0];
        postOrPreToPrayKey = (String) params[1];
        timeBetweenAdanAndIkamaDefault = (int) params[2];
        isEnablePostOrPrePrayKey = (String) params[3];
        isEnableTimeBetweenAdanAndIkamaKey = (String) params[4];
        isEnableTimeOfIkamaKey = (String) params[5];
        timeOfIkamaDefault = (String) params[6];
        // First row: a toggle for the prayer-time announcement, enabled by default when nothing is
        // stored.
        SubSettingAlrabeeaTimes prayerTimeAnnouncement =
                new SubSettingAlrabeeaTimes(getString(R.string.prayer_time_announcement), ViewsAlrabeeaTimes.TEXT_VIEW,
                        getString(R.string.show_prayer_time_announcement_for_four_minutes));
        prayerTimeAnnouncement.setShowEnableButton(true);
        // Outside Ramadan the key is "isEnableprayerTimeAnnouncement" followed by nameOfPrayerKey.
        // In Ramadan settings the same key gets the "ramadan" prefix.
        prayerTimeAnnouncement.setEnable(Hawk.get(getRamadanKey() + "isEnableprayerTimeAnnouncement" + nameOfPrayerKey, true));
        prayerTimeAnnouncement.setisShowSpace(true);
        prayerTimeAnnouncement.setEnabled(true);
        prayerTimeAnnouncement.setisPray(true);
        prayerTimeAnnouncement.setTag(SettingItems.PrayerTimeAnnouncement);
        mainSettingsAdapter.add(prayerTimeAnnouncement);

        // The offset row starts at 0 and is toggled off by default. Its value key and enable key
        // both come from putPrayKey.
        SubSettingAlrabeeaTimes adjustPrayerTime =
                new SubSettingAlrabeeaTimes(getString(R.string.edit_pray_time) + " " + getNameOfPrayer(), ViewsAlrabeeaTimes.ADD_MINUS_NUMBER,
                        getString(R.string.edit_pray_time) + " " + getNameOfPrayer(), Hawk.get(postOrPreToPrayKey, 0));
        adjustPrayerTime.setShowEnableButton(true);
        adjustPrayerTime.setisShowSpace(true);
        adjustPrayerTime.setEnabled(false);
        adjustPrayerTime.setEnable(Hawk.get(isEnablePostOrPrePrayKey, false));
        adjustPrayerTime.setisPray(true);
        adjustPrayerTime.setTag(SettingItems.AdjustPrayerTime);
        mainSettingsAdapter.add(adjustPrayerTime);

        // The Jomaa screen gets two iqama rows (a fixed time and the gap). Other prayers get four
        // rows: the gap, a fixed iqama time, and the announcement duration. Both sets share tags,
        // so onItemClick handles them together.
        if (isJomaa) {

            SubSettingAlrabeeaTimes timeOfJomaa =
                    new SubSettingAlrabeeaTimes(getString(R.string.time_ofjomaaa), ViewsAlrabeeaTimes.TIME_PICKER,
                            "", Hawk.get(getRamadanKey() + "timeOfIkama" + nameOfPrayerKey, timeOfIkamaDefault));
            timeOfJomaa.setShowEnableButton(true);
            // Passing isJomaa as the default turns the fixed Jomaa time on when nothing is stored.
            // In the other branch the same expression gives false.
            timeOfJomaa.setEnable(Hawk.get(isEnableTimeOfIkamaKey, isJomaa));
            timeOfJomaa.setEnabled(true);
            timeOfJomaa.setTag(SettingItems.FixedIkamaTime);
            mainSettingsAdapter.add(timeOfJomaa);

            // Reads from the announcementShowTimeIkama key, not timeBetweenAdanAndIkama. The
            // IkamaAnnouncementDuration handler writes Jomaa values to both keys.
            SubSettingAlrabeeaTimes timeBetweenAdanAndJomaaa =
                    new SubSettingAlrabeeaTimes(getString(R.string.time_between_adan_and_jomaa), ViewsAlrabeeaTimes.ADD_MINUS_NUMBER,
                            "", Hawk.get(getRamadanKey() + "announcementShowTimeIkama" + nameOfPrayerKey, Utils.getAnnouncementShowTimeDefault(getAppCompatActivity(), nameOfPrayer, isRamadanSettings)), false);
            timeBetweenAdanAndJomaaa.setShowEnableButton(true);
            // The initial toggle state comes from the prayer time object instead of from Hawk.
            timeBetweenAdanAndJomaaa.setEnable(prayerTime.isAllowedToAnnounceIkama());
            timeBetweenAdanAndJomaaa.setEnabled(true);
            timeBetweenAdanAndJomaaa.setisPray(true);
            timeBetweenAdanAndJomaaa.setisShowSpace(true);
            timeBetweenAdanAndJomaaa.setTag(SettingItems.IkamaAnnouncementDuration);
            mainSettingsAdapter.add(timeBetweenAdanAndJomaaa);

        } else {
            // Enabled by default, while the fixed iqama time row below defaults to off, so a fresh
            // install uses the gap.
            SubSettingAlrabeeaTimes timeBetweenAdanAndIkama =
                    new SubSettingAlrabeeaTimes(getString(R.string.time_between_adan_and_ikama), ViewsAlrabeeaTimes.ADD_MINUS_NUMBER,
                            "", Hawk.get(getRamadanKey() + "timeBetweenAdanAndIkama" + nameOfPrayerKey, timeBetweenAdanAndIkamaDefault), false);
            timeBetweenAdanAndIkama.setShowEnableButton(true);
            timeBetweenAdanAndIkama.setisShowSpace(true);
            timeBetweenAdanAndIkama.setEnabled(true);
            timeBetweenAdanAndIkama.setEnable(Hawk.get(isEnableTimeBetweenAdanAndIkamaKey, true));
            timeBetweenAdanAndIkama.setTag(SettingItems.TimeBetweenAzanAndIkama);
            mainSettingsAdapter.add(timeBetweenAdanAndIkama);

            SubSettingAlrabeeaTimes timeOfIkama =
                    new SubSettingAlrabeeaTimes(getString(R.string.time_of_ikama), ViewsAlrabeeaTimes.TIME_PICKER,
                            "", Hawk.get(getRamadanKey() + "timeOfIkama" + nameOfPrayerKey, timeOfIkamaDefault));
            timeOfIkama.setShowEnableButton(true);
            // isJomaa is always false in this branch, so the default here is off.
            timeOfIkama.setEnable(Hawk.get(isEnableTimeOfIkamaKey, isJomaa));
            timeOfIkama.setEnabled(true);
            timeOfIkama.setisPray(true);
            timeOfIkama.setTag(SettingItems.FixedIkamaTime);
            mainSettingsAdapter.add(timeOfIkama);

            SubSettingAlrabeeaTimes announcementShowTimeIkama =
                    new SubSettingAlrabeeaTimes(getString(R.string.announcement_show_time), ViewsAlrabeeaTimes.ADD_MINUS_NUMBER,
                            "", Hawk.get(getRamadanKey() + "announcementShowTimeIkama" + nameOfPrayerKey, Utils.getAnnouncementShowTimeDefault(getAppCompatActivity(), nameOfPrayer, isRamadanSettings)), false);
            announcementShowTimeIkama.setShowEnableButton(true);
            // Reads the same key that the toggle handler builds as "isEnable" +
            // "announcementShowTimeIkama" + nameOfPrayerKey.
            announcementShowTimeIkama.setEnable(Hawk.get(getRamadanKey() + "isEnable" + "announcementShowTimeIkama" + nameOfPrayerKey, true));
            announcementShowTimeIkama.setEnabled(true);
            announcementShowTimeIkama.setisPray(true);
            announcementShowTimeIkama.setisShowSpace(true);
            announcementShowTimeIkama.setTag(SettingItems.IkamaAnnouncementDuration);
            mainSettingsAdapter.add(announcementShowTimeIkama);
        }

        // The description text switches to the Friday sermon and prayer wording when this is the
        // Jomaa screen. The default duration comes from Utils and is keyed by nameOfPrayer.
        SubSettingAlrabeeaTimes lockDuringPrayer =
                new SubSettingAlrabeeaTimes(getString(R.string.time_to_finish_the_prayer), ViewsAlrabeeaTimes.ADD_MINUS_NUMBER,
                        getString(isJomaa ? R.string.lock_during_friday_sermon_and_prayer : R.string.lock_during_prayer),
                        Hawk.get(getRamadanKey() + "lockDuringPrayer" + nameOfPrayerKey, Utils.getTimeToFinishThePrayer(getAppCompatActivity(), nameOfPrayer, isRamadanSettings)), false);
        lockDuringPrayer.setisPray(true);

        lockDuringPrayer.setShowEnableButton(true);
        lockDuringPrayer.setisShowSpace(true);
        // "isEnablelockDuringPrayer" is the same string the PrayingTime handler produces by
        // joining "isEnable" and "lockDuringPrayer".
        lockDuringPrayer.setEnable(Hawk.get(getRamadanKey() + "isEnablelockDuringPrayer" + nameOfPrayerKey, true));
        lockDuringPrayer.setisShowSpace(true);
        lockDuringPrayer.setEnabled(true);
        lockDuringPrayer.setTag(SettingItems.PrayingTime);
        mainSettingsAdapter.add(lockDuringPrayer);

        //add fajr during jomaa
        if (nameOfPrayer.equalsIgnoreCase("fajrPrayer")) {
            // Extra row shown only for Fajr, for how long to lock during Fajr on Friday. Its keys
            // use the raw nameOfPrayer rather than nameOfPrayerKey. For example, with "fajrPrayer"
            // outside Ramadan the value key is "lockDuringPrayerfajrPrayerjomaaPrayer", and its
            // default is Jomaa's prayer duration.
            SubSettingAlrabeeaTimes lockDuringJomaaFajrPrayer =
                    new SubSettingAlrabeeaTimes(getString(R.string.time_to_finish_the_fajer_prayer_on_jomaa), ViewsAlrabeeaTimes.ADD_MINUS_NUMBER,
                            getString(R.string.lock_during_prayer),
                            Hawk.get(getRamadanKey() + "lockDuringPrayer" + nameOfPrayer + "jomaaPrayer", Utils.getTimeToFinishThePrayer(getAppCompatActivity(), "jomaaPrayer", isRamadanSettings)), false);

            lockDuringJomaaFajrPrayer.setisPray(true);

            lockDuringJomaaFajrPrayer.setShowEnableButton(true);
            lockDuringJomaaFajrPrayer.setEnable(Hawk.get(getRamadanKey() + "isEnablelockDuringPrayer" + nameOfPrayer + "jomaaPrayer", true));
            lockDuringJomaaFajrPrayer.setisShowSpace(true);
            lockDuringJomaaFajrPrayer.setEnabled(true);
            lockDuringJomaaFajrPrayer.setTag(SettingItems.FajrPrayingTimeDuringJomaa);
            mainSettingsAdapter.add(lockDuringJomaaFajrPrayer);

        }

        if (nameOfPrayer.equalsIgnoreCase("fajrPrayer")) {
            // The keys are written out in full rather than built with getRamadanKey.
            String key = isRamadanSettings ? "ramadanpostOrPreToPrayduhaPrayer" : "postOrPreToPrayduhaPrayer";
            // The Duha announcement is shown under Fajr. Its value is a minute offset with a
            // default of 15, and it is stored under the full literal key chosen above.
            SubSettingAlrabeeaTimes duhaPrayerAnnouncement =
                    new SubSettingAlrabeeaTimes(getString(R.string.prayer_time_announcement_al_duha_prayer), ViewsAlrabeeaTimes.ADD_MINUS_NUMBER,
                            getString(R.string.announcement_of_the_time_of_the_al_duha_prayers_after_the_sunrise_fifteen_minutes_for_5_minutes),
                            Hawk.get(key, 15));
            duhaPrayerAnnouncement.setisPray(true);
            duhaPrayerAnnouncement.setShowEnableButton(true);
            duhaPrayerAnnouncement.setEnable(Hawk.get(getRamadanKey() + "isEnableprayerTimeAnnouncement" + "duhaPrayer", true));
            duhaPrayerAnnouncement.setisShowSpace(true);
            duhaPrayerAnnouncement.setEnabled(true);
            duhaPrayerAnnouncement.setTag(SettingItems.DuhaPrayerAnnouncement);
            mainSettingsAdapter.add(duhaPrayerAnnouncement);
        }
    }

    /**
     * Maps the internal prayer identifier, ignoring case, to a localized display name used in the
     * offset row's title and description.
     */
    private String getNameOfPrayer() {
        if (nameOfPrayer.equalsIgnoreCase("fajrPrayer"))
            return getString(R.string.fajr);
        else if (nameOfPrayer.equalsIgnoreCase("dhuhrPrayer"))
            return getString(R.string.dhuhr);
        else if (nameOfPrayer.equalsIgnoreCase("asrPrayer"))
            return getString(R.string.asr);
        else if (nameOfPrayer.equalsIgnoreCase("maghribPrayer"))
            return getString(R.string.maghrib);
        else if (nameOfPrayer.equalsIgnoreCase("ishaPrayer"))
            return getString(R.string.isha);
        else if (nameOfPrayer.equalsIgnoreCase("jomaaPrayer"))
            return getString(R.string.jomaa);

        // An unrecognized identifier gives an empty name, so the offset row's title ends in a
        // trailing space.
        return "";
    }

    /**
     * Called for both kinds of row event. For ENABLE_BUTTON, positionDefaultValue carries the
     * toggle state. For any other view type, it carries the edited number. The row at position is
     * matched by its tag.
     */
    @Override
    public void onItemClick(ViewsAlrabeeaTimes viewsAlrabeeaTimes, int position, int positionDefaultValue, String positionDefaultValueString) {
        SubSettingAlrabeeaTimes subSettingAlrabeeaTimes = mainSettingsAdapter.getItem(position);
        // Meaningful only for toggle events, where 1 means on. For value events, isEnable is
        // computed but the cases ignore it.
        boolean isEnable = positionDefaultValue == 1;
        // The cast works because every row added in SetParameter is tagged with a SettingItems
        // constant.
        SettingItems clickTag = (SettingItems) subSettingAlrabeeaTimes.getTag();
        switch (clickTag) {
            case PrayerTimeAnnouncement:
                Hawk.put(getRamadanKey() + "isEnableprayerTimeAnnouncement" + nameOfPrayerKey, isEnable);
                break;
            // Switching the offset on or off both reset the stored offset to 0. Only enabling also
            // resets the row's shown value and redraws it.
            case AdjustPrayerTime:
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    Hawk.put(isEnablePostOrPrePrayKey, isEnable);
                    if (!isEnable)
                        Hawk.put(getRamadanKey() + "postOrPreToPray" + nameOfPrayerKey, 0);
                    else {
                        Hawk.put(postOrPreToPrayKey, 0);
                        subSettingAlrabeeaTimes.setPositionDefaultValue(0);
                    }
                    subSettingAlrabeeaTimes.setEnable(isEnable);
                    mainSettingsAdapter.notifyItemChanged(position);
                } else
                    Hawk.put(getRamadanKey() + "postOrPreToPray" + nameOfPrayerKey, positionDefaultValue);
                break;
            // The adhan-to-iqama gap and the fixed iqama time are exclusive. Turning the gap on
            // turns the fixed time off, both in storage and on screen. Turning the gap off leaves
            // the fixed time unchanged.
            case TimeBetweenAzanAndIkama:
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    if (isEnable) {
                        mainSettingsAdapter.getByTag(SettingItems.FixedIkamaTime).setEnable(false);
                        Hawk.put(isEnableTimeOfIkamaKey, false);
                        mainSettingsAdapter.notifyItemChangedByTag(SettingItems.FixedIkamaTime);
                    }
                    subSettingAlrabeeaTimes.setEnable(isEnable);
                    Hawk.put(isEnableTimeBetweenAdanAndIkamaKey, isEnable);
                    mainSettingsAdapter.notifyItemChanged(position);
                } else
                    Hawk.put(getRamadanKey() + "timeBetweenAdanAndIkama" + nameOfPrayerKey, positionDefaultValue);
                break;
            // For non-toggle events, the stored time is the string already held by the row, not
            // the positionDefaultValueString argument.
            case FixedIkamaTime:
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    Hawk.put(isEnableTimeOfIkamaKey, isEnable);
                    subSettingAlrabeeaTimes.setEnable(isEnable);
                    mainSettingsAdapter.notifyItemChanged(position);
                    // Skipped on the Jomaa screen, which adds no row tagged
                    // TimeBetweenAzanAndIkama for getByTag to find. Elsewhere, turning the fixed
                    // time on turns the gap off, which mirrors the rule above.
                    if (isEnable && !isJomaa) {
                        mainSettingsAdapter.getByTag(SettingItems.TimeBetweenAzanAndIkama).setEnable(false);
                        Hawk.put(isEnableTimeBetweenAdanAndIkamaKey, false);
                        mainSettingsAdapter.notifyItemChangedByTag(SettingItems.TimeBetweenAzanAndIkama);
                    }
                } else
                    Hawk.put(getRamadanKey() + "timeOfIkama" + nameOfPrayerKey, subSettingAlrabeeaTimes.getPositionDefaultValueString());
                break;
            // On the Jomaa screen this row stands for the gap between adhan and the Friday prayer.
            // Each toggle and value is therefore also copied to the timeBetweenAdanAndIkama keys,
            // so both keys stay equal.
            case IkamaAnnouncementDuration:
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    Hawk.put(getRamadanKey() + "isEnable" + "announcementShowTimeIkama" + nameOfPrayerKey, isEnable);
                    if (isJomaa)
                        Hawk.put(getRamadanKey() + "isEnable" + "timeBetweenAdanAndIkama" + nameOfPrayerKey, isEnable);
                    subSettingAlrabeeaTimes.setEnable(isEnable);
                    mainSettingsAdapter.notifyItemChanged(position);
                } else {
                    Hawk.put(getRamadanKey() + "announcementShowTimeIkama" + nameOfPrayerKey, positionDefaultValue);
                    if (isJomaa)
                        Hawk.put(getRamadanKey() + "timeBetweenAdanAndIkama" + nameOfPrayerKey, positionDefaultValue);
                }
                break;
            // Turning the lock on resets the duration to the Utils default. In the example, a
            // default of 10 writes 10 and shows 10. Turning it off stores 0 and leaves the row's
            // value unchanged.
            case PrayingTime:
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    Hawk.put(getRamadanKey() + "isEnable" + "lockDuringPrayer" + nameOfPrayerKey, isEnable);
                    if (isEnable) {
                        // The default here is looked up by nameOfPrayerKey, while SetParameter
                        // looked it up by nameOfPrayer.
                        int valueDefault = Utils.getTimeToFinishThePrayer(getAppCompatActivity(), nameOfPrayerKey, isRamadanSettings);
                        Hawk.put(getRamadanKey() + "lockDuringPrayer" + nameOfPrayerKey, Utils.getTimeToFinishThePrayer(getAppCompatActivity(), nameOfPrayerKey, isRamadanSettings));
                        subSettingAlrabeeaTimes.setPositionDefaultValue(valueDefault);
                        mainSettingsAdapter.notifyItemChanged(position);
                    } else
                        Hawk.put(getRamadanKey() + "lockDuringPrayer" + nameOfPrayerKey, 0);
                } else
                    Hawk.put(getRamadanKey() + "lockDuringPrayer" + nameOfPrayerKey, positionDefaultValue);

                break;
            case FajrPrayingTimeDuringJomaa:
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    // Uses the same raw-name keys as the Fajr-on-Friday row in SetParameter.
                    // Enabling writes Jomaa's default duration, and disabling writes 0.
                    Hawk.put(getRamadanKey() + "isEnable" + "lockDuringPrayer" + nameOfPrayer + "jomaaPrayer", isEnable);
                    if (isEnable) {
                        int valueDefault = Utils.getTimeToFinishThePrayer(getAppCompatActivity(), "jomaaPrayer", isRamadanSettings);
                        Hawk.put(getRamadanKey() + "lockDuringPrayer" + nameOfPrayer + "jomaaPrayer", valueDefault);
                        subSettingAlrabeeaTimes.setPositionDefaultValue(valueDefault);
                        mainSettingsAdapter.notifyItemChanged(position);
                    } else
                        Hawk.put(getRamadanKey() + "lockDuringPrayer" + nameOfPrayer + "jomaaPrayer", 0);
                } else
                    Hawk.put(getRamadanKey() + "lockDuringPrayer" + nameOfPrayer + "jomaaPrayer", positionDefaultValue);

                break;
            // Reuses the full literal key from SetParameter, so the two spellings must stay
            // identical. Disabling writes 0, and enabling restores the 15-minute default and
            // redraws the row.
            case DuhaPrayerAnnouncement:
                String key = isRamadanSettings ? "ramadanpostOrPreToPrayduhaPrayer" : "postOrPreToPrayduhaPrayer";
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    Hawk.put(getRamadanKey() + "isEnableprayerTimeAnnouncement" + "duhaPrayer", isEnable);
                    if (!isEnable)
                        Hawk.put(key, 0);
                    else {
                        int valueDefault = 15;
                        Hawk.put(key, valueDefault);
                        subSettingAlrabeeaTimes.setPositionDefaultValue(valueDefault);
                        mainSettingsAdapter.notifyItemChanged(position);
                    }
                } else
                    Hawk.put(key, positionDefaultValue);
                break;
        }
    }

    /**
     * Prefix that splits each key into a Ramadan copy and a normal copy. For example,
     * "timeOfIkama" + nameOfPrayerKey becomes "ramadantimeOfIkama" + nameOfPrayerKey in Ramadan
     * settings.
     */
    public String getRamadanKey() {
        return isRamadanSettings ? "ramadan" : "";
    }

    private void SetAction() {
    }

    /**
     * Row tags stored with setTag. onItemClick switches on them, and
     * getByTag/notifyItemChangedByTag use them to reach a sibling row whose position is not known.
     */
    private enum SettingItems {
        PrayerTimeAnnouncement,
        AdjustPrayerTime,
        TimeBetweenAzanAndIkama,
        FixedIkamaTime,
        IkamaAnnouncementDuration,
        PrayingTime,
        FajrPrayingTimeDuringJomaa,
        DuhaPrayerAnnouncement,
        KhutbaDuration,
        KhutbaFixedTime
    }

}
