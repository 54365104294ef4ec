/*
 * Builds the main settings screen as a list of option rows and writes each choice the user makes
 * to persistent settings. onCreateView inflates the layout, creates the adapter, fills it with
 * twelve rows and attaches it to the RecyclerView. Each row is tagged with a SettingItems value
 * right after it is added, and onItemClick switches on that tag to decide which setting the picked
 * option index updates. Most choices go straight to Hawk storage or a Utils setter. Changing the
 * language restarts the activity, and changing prayer timing or the Hijri offset also clears or
 * resets the stored prayer times.
 */
package com.bravonia.alrbea.UI.Fragment.MainSettings;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.PrayerMethod;
import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.SettingsAdapterCallback;
import com.bravonia.alrbea.Model.CalcFunction;
import com.bravonia.alrbea.Model.PrayerApi;
import com.bravonia.alrbea.Model.SubSettingAlrabeeaTimes;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimes;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimesList;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.Utils;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own adapter callback, so every row click in the list arrives at onItemClick with the
 * row position and the chosen option index.
 */
public class MainSettingsFragment extends AlrabeeaTimesFragment implements SettingsAdapterCallback {

    private static final String TAG = "MainSettingsFragment";
    /**
     * Public static so other code can read it without a fragment instance.
     */
    public static PrayerApi prayerApi;
    /**
     * Filled from today's date each time the rows are built, and kept static so they outlive this
     * fragment.
     */
    public static int day, month, year;
    private View subSettingsView;
    private RecyclerView settingItemRecyclerView;
    private MainSettingsAdapter mainSettingsAdapter;
    private Dialog loadingDialog;

    public static MainSettingsFragment newInstance() {
        return new MainSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three steps must run in this order, because SetParameter adds rows to the adapter
        // that initView creates.
        subSettingsView = inflater.inflate(R.layout.fragment_sub_settings, container, false);

        initView();
        SetParameter();
        SetAction();

        return subSettingsView;
    }

    private void initView() {
        settingItemRecyclerView = subSettingsView.findViewById(R.id.settingItem_RecyclerView_SubSettingsFragment);

        loadingDialog = Utils.initLoadingDialog(getAppCompatActivity());

        // Starts empty; SetParameter adds all rows and only then sets it on the RecyclerView.
        mainSettingsAdapter = new MainSettingsAdapter(getContext(), new ArrayList(), this);
    }

    private void SetParameter() {
        // If any part fails to parse, the error is logged and the static date fields keep whatever
        // values they held before, which is 0 on first use.
        try {
            String Year = Utils.getEnglishDateTime("yyyy");
            String Month = Utils.getEnglishDateTime("MM");
            String Day = Utils.getEnglishDateTime("dd");
            year = Integer.parseInt(Year);
            month = Integer.parseInt(Month);
            day = Integer.parseInt(Day);
        } catch (Exception ex) {
            Log.e(TAG, "Error: " + ex.getMessage());
        }

        // 0
        List<Object> languages = new ArrayList<>();
        languages.add(getString(R.string.arabic));
        languages.add(getString(R.string.english));
        // The selected index follows the current app locale rather than a stored value, so option
        // 0 means Arabic and option 1 means English.
        int indexOfLanguage = Utils.isArabic() ? 0 : 1;
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.application_display_language), ViewsAlrabeeaTimes.SPINNER, languages, indexOfLanguage));
        // setTag must follow each add directly, since getLastItem returns whichever row was added
        // most recently.
        mainSettingsAdapter.getLastItem().setTag(SettingItems.AppLanguage);

        // 1
        List<String> typeNumber = new ArrayList<String>();
        // Each option shows the ten digits in one numeral style, and option 0 matches the stored
        // number type "ar".
        typeNumber.add("٠١٢٣٤٥٦٧٨٩");
        typeNumber.add("0123456789");
        int indexOfNumberType = Utils.getTypeNumber().equals("ar") ? 0 : 1;
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.times_number_format), ViewsAlrabeeaTimes.RADIO_BUTTON, typeNumber, indexOfNumberType, null));
        mainSettingsAdapter.getLastItem().setTag(SettingItems.NumberFormat);

        // 2
        List<String> listOption = new ArrayList<>();
        listOption.add(getString(R.string.disactive));
        listOption.add(getString(R.string.active));
        // The stored value is the option index itself, 0 for inactive and 1 for active, and it
        // defaults to 1 when nothing has been saved.
        int indexOfSilentMode = (Hawk.get("showselint", 1));
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.silent_mode_alert), ViewsAlrabeeaTimes.RADIO_BUTTON, listOption, indexOfSilentMode, null));
        mainSettingsAdapter.getLastItem().setTag(SettingItems.SilentMode);

        // 3
        List<String> typeAM = new ArrayList<>();
        typeAM.add(getString(R.string.am_pm_arabic));
        typeAM.add(getString(R.string.am_pm_english));
        int indexOfAm_PmType = Utils.getTypeAM().equals("ar") ? 0 : 1;
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.time_indication_format), ViewsAlrabeeaTimes.RADIO_BUTTON, typeAM, indexOfAm_PmType, null));
        mainSettingsAdapter.getLastItem().setTag(SettingItems.AmPmMode);

        // 4
        List<String> dateShowMode = new ArrayList<>();
        dateShowMode.add(getString(R.string.hijry));
        dateShowMode.add(getString(R.string.gregorian));
        dateShowMode.add(getString(R.string.both));
        // Stored as the option index: 0 Hijri, 1 Gregorian, 2 both, with 2 as the default.
        int showDateMode = (Hawk.get("typeOfShowDate", 2));
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.date_view), ViewsAlrabeeaTimes.RADIO_BUTTON, dateShowMode, showDateMode, null));
        mainSettingsAdapter.getLastItem().setTag(SettingItems.DateShowMode);

        // 5
        List<String> DuhaAndShuriseoption = new ArrayList<>();
        DuhaAndShuriseoption.add(getString(R.string.duha));
        DuhaAndShuriseoption.add(getString(R.string.sunrise));
        // A true Duha setting selects option 0, so the row reads Duha; false selects Sunrise.
        int DuhaShurise = Utils.getDuhaSetting() ? 0 : 1;
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.duha_or_sunrise), ViewsAlrabeeaTimes.RADIO_BUTTON, DuhaAndShuriseoption, DuhaShurise, null));
        mainSettingsAdapter.getLastItem().setTag(SettingItems.DuhaShunriseMode);

        // 6
        int showEventsMode = Utils.getShowEventsOnAllScreens() ? 0 : 1;
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.display_events), ViewsAlrabeeaTimes.SPINNER, Arrays.asList(Utils.getStringArray(R.array.events_show_mode)), showEventsMode));
        mainSettingsAdapter.getLastItem().setTag(SettingItems.EventsShowMode);

        // 7
        List<Object> prayerTimesModes = new ArrayList<>();
        PrayerMethod currentPrayerMethod = Utils.getCurrentPrayerMethod();
        // Labels are built in enum declaration order, so a spinner position maps back to
        // PrayerMethod.values() by index, and the selected index is the current method's ordinal.
        for (PrayerMethod prayerMethodItem : PrayerMethod.values()) {
            prayerTimesModes.add(prayerMethodItem.toString());
        }
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.prayer_timing_system), ViewsAlrabeeaTimes.SPINNER, prayerTimesModes, currentPrayerMethod.ordinal()));
        mainSettingsAdapter.getLastItem().setTag(SettingItems.PrayerTimesMode);


        // 8
        List<Object> hijriAdjustments = new ArrayList<>();
        hijriAdjustments.add(-2);
        hijriAdjustments.add(-1);
        hijriAdjustments.add(0);
        hijriAdjustments.add(1);
        hijriAdjustments.add(2);
        // The stored offset is looked up by value, so a saved 1 selects index 3; a value outside
        // -2 to 2 gives indexOf's -1.
        int indexOfHijriAdjustments = hijriAdjustments.indexOf(Hawk.get("adjustHijriDate", 0));
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.adjust_hijri_date), ViewsAlrabeeaTimes.SPINNER, hijriAdjustments, indexOfHijriAdjustments));
        mainSettingsAdapter.getLastItem().setTag(SettingItems.HijriAdjustment);

        // 9
        List<String> dateInAzkarMode = new ArrayList<>();
        dateInAzkarMode.add("" + getString(R.string.vertical));
        dateInAzkarMode.add("" + getString(R.string.horizontal));
        dateInAzkarMode.add("" + getString(R.string.reversed_vertical));
        // Uses the inactive and active labels, so index 1 means the date is shown on the azkar
        // screen.
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.show_date_in_azkar_screen), ViewsAlrabeeaTimes.RADIO_BUTTON, listOption, Utils.getEnableTimeWithAzkar()?1:0, null));
        mainSettingsAdapter.getLastItem().setTag(SettingItems.DateInAzkarMode);

        // 10
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.show_date_in_gallery_screen), ViewsAlrabeeaTimes.RADIO_BUTTON, listOption, Utils.getEnableTimeWithGallery()?1:0, null));
        mainSettingsAdapter.getLastItem().setTag(SettingItems.DateInGalleryMode);

        // 11
        int currentOrientation = Utils.getAppOrientation();
        // A negative stored orientation is shown as option 0.
        if (currentOrientation < 0) currentOrientation = 0;
        // The three labels vertical, horizontal and reversed vertical give the orientation
        // options, and the chosen index is saved directly as the orientation.
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes(getString(R.string.app_display_form), ViewsAlrabeeaTimes.RADIO_BUTTON, dateInAzkarMode, currentOrientation, null));
        mainSettingsAdapter.getLastItem().setTag(SettingItems.ScreenOrientation);

        settingItemRecyclerView.setAdapter(mainSettingsAdapter);
    }

    @Override
    public void onItemClick(ViewsAlrabeeaTimes type, int parentPosition, int clickPosition, String item) {
        // parentPosition picks the row, and its tag says which setting clickPosition applies to.
        SubSettingAlrabeeaTimes subSettingAlrabeeaTimes = mainSettingsAdapter.getItem(parentPosition);
        boolean ar = true;
        switch ((SettingItems) subSettingAlrabeeaTimes.getTag()) {
            case AppLanguage:
                ar = clickPosition == 0;
                // Picking the language already in use does nothing, which avoids a needless
                // restart.
                if ((ar ? "ar" : "en").equalsIgnoreCase(Utils.getLocaleLanguage())) return;

                Utils.changeLocaleLanguage(getContext(), ar ? "ar" : "en");
                ((SettingsActivity) getAppCompatActivity()).restartActivity();

                break;

            case NumberFormat:
                ar = clickPosition == 0;
                Utils.setTypeNumber(ar ? "ar" : "en");
                break;

            case SilentMode:
                // Saves the option index, so the value read back when building the rows selects
                // the same option.
                Hawk.put("showselint", clickPosition);
                break;

            case AmPmMode:
                ar = clickPosition == 0;
                Utils.setTypeAM(ar ? "ar" : "en");
                break;

            case DateShowMode:
                // Only indices 0 to 2 are saved; any other position leaves the stored mode
                // unchanged.
                if (clickPosition == 0)
                    Hawk.put("typeOfShowDate", 0);
                else if (clickPosition == 1)
                    Hawk.put("typeOfShowDate", 1);
                else if (clickPosition == 2)
                    Hawk.put("typeOfShowDate", 2);
                break;

            case DuhaShunriseMode:
                Utils.setDuhaSetting(clickPosition == 0);
                break;

            case EventsShowMode:
                Utils.setShowEventsOnAllScreens(clickPosition == 0);
                break;

            case PrayerTimesMode:
                // Valid because the spinner labels were built from PrayerMethod.values() in the
                // same order.
                PrayerMethod prayerMethod = PrayerMethod.values()[clickPosition];
                if (Utils.getCurrentPrayerMethod() == prayerMethod) return;

                switch (prayerMethod) {
                    // The custom calendar is not applied right away: the method only changes once
                    // a file has been chosen and read successfully.
                    case custom_calendar:
                        // Only files ending in xls or csv can be picked, and the extension decides
                        // which reader parses the file.
                        new ChooserDialog(requireContext()).withFilter(false, false, "xls", "csv")
                                .withChosenListener((path, pathFile) ->
                                {
                                    TimingsAlrabeeaTimesList timingsAlrabeeaTimesList = null;
                                    switch (Utils.getFileExtension(path)) {
                                        case "xls":
                                            timingsAlrabeeaTimesList = Utils.getTimingFromExcelFile(path);
                                            break;
                                        case "csv":
                                            timingsAlrabeeaTimesList = Utils.getTimingFromCsvFile(path);
                                            break;
                                    }
                                    // If the file can't be read, the stored timings, the isCustom
                                    // flag and the current method all stay as they were.
                                    if (timingsAlrabeeaTimesList == null) return;

                                    List<TimingsAlrabeeaTimes> timings = timingsAlrabeeaTimesList.getTimingsAlrabeeaTimesList();

                                    // Old timings are cleared before the imported ones are
                                    // inserted, so the table holds only the new file's rows.
                                    Utils.deleteAllTimings();
                                    Utils.insertTimings(timings);

                                    Hawk.put("isCustom", true);
                                    Utils.setCurrentPrayerMethod(prayerMethod);
                                })
                                .build()
                                .show();
                        // Returning here skips the code below, which would otherwise set the
                        // method early and clear the timings that are about to be imported.
                        return;
                }
                Utils.setCurrentPrayerMethod(prayerMethod);
                // Any built-in method turns off custom mode, and the stored timings are then
                // deleted.
                Hawk.put("isCustom", false);

                // Reset DB
                Utils.deleteAllTimings();
                break;

            case PrayerCalculationMode:
                // Converts the option index to a calculation function in enum order, and returns
                // early when it matches the current one.
                CalcFunction calcPrayerTimesMode = CalcFunction.values()[clickPosition];
                if (Utils.getCurrentCalcFunction() == calcPrayerTimesMode) return;

                Utils.setCurrentCalcFunction(calcPrayerTimesMode);

                // Reset DB
                Utils.resetPrayerTimes();
                break;

            case HijriAdjustment:
                // The list holds the offsets themselves, so clickPosition 0 saves -2 and
                // clickPosition 2 saves 0.
                Hawk.put("adjustHijriDate", (int) subSettingAlrabeeaTimes.getObjectList().get(clickPosition));

                // Reset DB
                Utils.resetPrayerTimes();
                break;

            case DateInAzkarMode:
                // Index 1 is the active option in the shared label list.
                Utils.setEnableTimeWithAzkar(clickPosition == 1);
                break;
            case DateInGalleryMode:
                Utils.setEnableTimeWithGallery(clickPosition == 1);
                break;
            case ScreenOrientation:
                Utils.setAppOrientation(clickPosition);
                break;
        }
    }


    private void SetAction() {

    }

    /**
     * Tags that link each adapter row to its branch in onItemClick. Rows are matched by tag and
     * not by position, so rows can be reordered without changing the switch.
     */
    private enum SettingItems {
        AppLanguage,
        NumberFormat,
        SilentMode,
        AmPmMode,
        DateShowMode,
        DuhaShunriseMode,
        EventsShowMode,
        PrayerTimesMode,

        PrayerCalculationMode,

        HijriAdjustment,
        DateInAzkarMode,
        DateInGalleryMode,

        ScreenOrientation
    }
}
