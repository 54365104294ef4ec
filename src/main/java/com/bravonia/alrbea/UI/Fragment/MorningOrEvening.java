/*
 * Lets the user pick which groups of settings are copied from a linked user's record in Firebase
 * Realtime Database, and stores each pick as a Boolean flag in Hawk. onCreateView inflates the
 * layout, then calls initView, setParameter and setAction in turn. Views are bound first, then the
 * seven checkboxes take their saved flags, and only then are listeners attached, so restoring the
 * boxes writes nothing back. The sync button reads the node users/<synceuser> once. For each group
 * whose flag is true when the answer arrives, it copies the children that exist into local Hawk
 * keys, then resets prayer times and restarts MainActivity. The unsync button deletes the stored
 * user id and restarts MainActivity, and onItemClick, from SettingsAdapterCallback, can also
 * switch flags on by position.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.SettingsAdapterCallback;
import com.bravonia.alrbea.Model.DateAlrabeeaTimes;
import com.bravonia.alrbea.Model.NewsTicker;
import com.bravonia.alrbea.Model.PrayerSystemsSchools;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettings.MainSettingsAdapter;
import com.bravonia.alrbea.Utils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.orhanobut.hawk.Hawk;

/**
 * getAppCompatActivity from AlrabeeaTimesFragment supplies the activity used by the alerts and
 * toasts in the Firebase callbacks. Implementing SettingsAdapterCallback lets an adapter report
 * clicks through onItemClick. The user's choices are kept in Hawk rather than in fields, so a new
 * instance shows the same state.
 */
public class MorningOrEvening extends AlrabeeaTimesFragment implements SettingsAdapterCallback {

    /**
     * Takes no arguments and sets no Bundle, since everything the screen shows is read from Hawk
     * in setParameter.
     */
    public static MorningOrEvening newInstance() {
        return new MorningOrEvening();
    }

    private static final String TAG = "MorningOrEvening";
    /**
     * Root of the inflated layout. initView looks up every row and button inside it, so
     * onCreateView must assign it before calling initView.
     */
    private View syncSettingsView;

    /**
     * Find References Ids
     */
    private CheckBox syncMainCheckBox;
    /**
     * One row per sync group, named after its flag. setParameter gives each row its label and
     * flag, and setAction gives each box a listener writing that same flag. The layout ids keep
     * the row order: no suffix is main, then 1 prayer, 2 theme, 3 location, 4 news, 5 message,
     * 6 athkar.
     */
    private TextView syncMainTextView;
    private View syncMainSpaceView;
    private CheckBox syncPrayerCheckBox;
    private TextView syncPrayerTextView;
    private View syncPrayerSpaceView;
    private CheckBox syncThemeCheckBox;
    private TextView syncThemeTextView;
    private View syncThemeSpaceView;
    private CheckBox syncLocationCheckBox;
    private TextView syncLocationTextView;
    private View syncLocationSpaceView;
    private CheckBox syncNewsCheckBox;
    private TextView syncNewsTextView;
    private View syncNewsSpaceView;
    private CheckBox syncMessageCheckBox;
    private TextView syncMessageTextView;
    private View syncMessageSpaceView;
    private CheckBox syncAthkarCheckBox;
    private TextView syncAthkarTextView;
    private View syncAthkarSpaceView;
    /**
     * Starts the one-time read of the linked user's record. initView hides it when no user id is
     * stored.
     */
    private  Button syncButton;
    /**
     * Deletes the stored user id. It is hidden under the same condition as syncButton.
     */
    private  Button unsyncButton;
    /**
     * Adapter that onItemClick asks for the item at the clicked position.
     */
    private MainSettingsAdapter mainSettingsAdapter;
    /**
     * onItemClick returns without writing anything while this is null.
     */
    private RecyclerView settingItemRecyclerView;
    /**
     * Root reference of the default database. It is set again on every sync click, before the read
     * is made.
     */
    private DatabaseReference mDatabase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns this view and the framework adds it
        // to container itself; adding it here as well would give the view two parents.
        syncSettingsView = inflater.inflate(R.layout.fragment_setting_synce, container, false);

        // The order matters. setParameter needs the views from initView, and setAction must come
        // after setParameter so that setChecked runs before any listener exists and no flag is
        // rewritten. For example, a stored syncenews of true checks the news box without calling
        // Hawk.put.
        initView();
        setParameter();
        setAction();

        return syncSettingsView;
    }



    /**
     * Binds every row, spacer and button from syncSettingsView by layout id. Each row is a
     * checkbox, a label and a spacer, and the ids differ only by their numeric suffix, so a wrong
     * suffix would quietly swap two groups.
     */
    private void initView() {
        syncMainCheckBox = syncSettingsView.findViewById(R.id.citationForMorning_CheckBox_AthkarFragment);
        syncMainTextView = syncSettingsView.findViewById(R.id.citationForMorning_TextView_AthkarFragment);
        syncMainSpaceView = syncSettingsView.findViewById(R.id.space1_View_AthkarFragment);
        syncPrayerCheckBox = syncSettingsView.findViewById(R.id.citationForMorning_CheckBox_AthkarFragment1);
        syncPrayerTextView = syncSettingsView.findViewById(R.id.citationForMorning_TextView_AthkarFragment1);
        syncPrayerSpaceView = syncSettingsView.findViewById(R.id.space1_View_AthkarFragment1);
        syncThemeCheckBox = syncSettingsView.findViewById(R.id.citationForMorning_CheckBox_AthkarFragment2);
        syncThemeTextView = syncSettingsView.findViewById(R.id.citationForMorning_TextView_AthkarFragment2);
        syncThemeSpaceView = syncSettingsView.findViewById(R.id.space1_View_AthkarFragment2);
        syncLocationCheckBox = syncSettingsView.findViewById(R.id.citationForMorning_CheckBox_AthkarFragment3);
        syncLocationTextView = syncSettingsView.findViewById(R.id.citationForMorning_TextView_AthkarFragment3);
        syncLocationSpaceView = syncSettingsView.findViewById(R.id.space1_View_AthkarFragment3);
        syncNewsCheckBox = syncSettingsView.findViewById(R.id.citationForMorning_CheckBox_AthkarFragment4);
        syncNewsTextView = syncSettingsView.findViewById(R.id.citationForMorning_TextView_AthkarFragment4);
        syncNewsSpaceView = syncSettingsView.findViewById(R.id.space1_View_AthkarFragment4);
        syncMessageCheckBox = syncSettingsView.findViewById(R.id.citationForMorning_CheckBox_AthkarFragment5);
        syncMessageTextView = syncSettingsView.findViewById(R.id.citationForMorning_TextView_AthkarFragment5);
        syncMessageSpaceView = syncSettingsView.findViewById(R.id.space1_View_AthkarFragment5);
        syncAthkarCheckBox = syncSettingsView.findViewById(R.id.citationForMorning_CheckBox_AthkarFragment6);
        syncAthkarTextView = syncSettingsView.findViewById(R.id.citationForMorning_TextView_AthkarFragment6);
        syncAthkarSpaceView = syncSettingsView.findViewById(R.id.space1_View_AthkarFragment6);
        // Both buttons are bound before the visibility check. setAction attaches click listeners
        // to them whether or not they are shown, so both lookups must stay outside the check.
        syncButton=syncSettingsView.findViewById(R.id.b);
        unsyncButton=syncSettingsView.findViewById(R.id.bd);

        // With no linked user id stored there is nothing to copy from or to forget, so the sync
        // and unsync buttons are hidden.
        if (Hawk.get("synceuser",null)==null) {
            syncButton.setVisibility(View.GONE);
            unsyncButton.setVisibility(View.GONE);

        }

    }

    /**
     * Fills the screen from stored state: it sets the toolbar title, gives each row its label and
     * checks each box from its flag. Every flag defaults to false, so on a first visit with
     * nothing stored all seven boxes start unchecked.
     */
    private void setParameter() {
        // The title goes to the static toolbar of SettingsActivity, not to a view inside this
        // fragment's layout.
        SettingsActivity.getToolbar().setTitle("تحديد المزامنة");
        syncMainTextView.setText("أعدادات الرئيسية");
        // Hawk.get with false as default returns the stored Boolean, or false when syncemain was
        // never written, for example on a fresh install.
        syncMainCheckBox.setChecked(Hawk.get("syncemain",false));

        syncPrayerTextView.setText("اعدادات أوقات الصلاة");
        // The same key string appears here, in its listener in setAction, in onItemClick and in
        // the check inside onDataChange. Renaming it in only one place would split the flag in
        // two.
        syncPrayerCheckBox.setChecked(Hawk.get("synceprayer",false));

        syncThemeTextView.setText(" القالب");
        syncThemeCheckBox.setChecked(Hawk.get("syncetheme",false));

        syncLocationTextView.setText(" المكان");
        syncLocationCheckBox.setChecked(Hawk.get("syncelocation",false));


        syncNewsTextView.setText(" شريط الاخبار");
        syncNewsCheckBox.setChecked(Hawk.get("syncenews",false));

        syncMessageTextView.setText("رسائل الجنازة ");
        syncMessageCheckBox.setChecked(Hawk.get("syncemessage",false));

        syncAthkarTextView.setText(" الاذكار");
        // The athkar flag key is spelled synceathakar in every place it appears, and all of them
        // must match.
        syncAthkarCheckBox.setChecked(Hawk.get("synceathakar",false));




    }

    /**
     * Each checkbox listener writes its flag at once, so there is no separate save step. The sync
     * handler reads the flags when the database answer arrives, not when the button is pressed. A
     * box toggled while the read is pending therefore still decides whether its group is copied.
     */
    private void setAction() {



        // b is the new checked state; Hawk stores it as a Boolean under syncemain, the key
        // setParameter read it from.
        syncMainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Hawk.put("syncemain",b);

        }
        });
        // Prayer row: writes synceprayer, which gates the largest block of copies in onDataChange.
        syncPrayerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Hawk.put("synceprayer",b);


        }
        });
        // Theme row: writes syncetheme, which onDataChange checks and which position 2 in
        // onItemClick also sets.
        syncThemeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


        Hawk.put("syncetheme",b);
        }
        });
        // Location row: writes syncelocation. When it is true, the sync writes the coordinates
        // through Utils.putLatLong even if the remote record holds none.
        syncLocationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            Hawk.put("syncelocation",b);

        }
        });
        // News row: writes syncenews, which gates the rebuild of the newsTicker object.
        syncNewsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {



            Hawk.put("syncenews",b);


        }
        });
        // Message row: writes syncemessage, which gates the copy of funeralMessages.
        syncMessageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


            Hawk.put("syncemessage",b);

        }
        });
        // Athkar row: writes synceathakar, which gates the athkar and morning/evening keys.
        syncAthkarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


        Hawk.put("synceathakar",b);

        }
        });


        // The user id is read from Hawk at click time. initView showed this button only when that
        // id was present, and child() needs a non-null path, so the read depends on the id still
        // being stored.
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // FirebaseDatabase.getInstance() returns the database of the default Firebase app.
                // getReference() with no argument points at its root, from which users/<id> is
                // addressed.
                mDatabase = FirebaseDatabase.getInstance().getReference();

                // Copy the selected setting groups of the linked user into local storage
                mDatabase.child("users").child(Hawk.get("synceuser",null)).addListenerForSingleValueEvent(new ValueEventListener() {
                    // Runs once with the whole users/<id> node. If that node does not exist, the
                    // snapshot is empty, every exists() check fails and nothing is copied, yet the
                    // success path still runs. With location enabled, putLatLong then rewrites the
                    // current coordinates unchanged. An exception while copying stops the method
                    // at that point, so groups already copied stay in Hawk.
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The user left the screen before the answer came, so it is dropped.
                        if (!isAdded()) return;

                        // Values copied with a plain getValue() keep the type the database
                        // returns: Long for whole numbers, Double for fractions, Boolean, String,
                        // or Map or List for nested nodes. Keys that the app reads back as int
                        // are parsed to Integer instead.
                        if (Hawk.get("syncemain",false)){
                            // The prayer method is rebuilt from its name and value children, but
                            // only the parent's presence is checked, so both children are expected
                            // to be there. The value is parsed from its text, so a stored 4
                            // becomes Integer 4 in the model.
                            if(dataSnapshot.child("PRAYER_METHOD_KEY").exists())
                                Hawk.put("prayerMethod",new PrayerSystemsSchools(dataSnapshot.child("PRAYER_METHOD_KEY").child("name").getValue().toString(), Integer.parseInt(dataSnapshot.child("PRAYER_METHOD_KEY").child("value").getValue().toString())));

                            // Prefixing "" turns the raw value into text before parsing: a Long 2
                            // becomes "2" and then Integer 2, and a String "2" gives the same. A
                            // fractional value such as 2.5 gives "2.5", which parseInt rejects
                            // with NumberFormatException.
                            if(dataSnapshot.child("ADJUST_HIJRI_DATE_KEY").exists())
                                Hawk.put("adjustHijriDate", Integer.parseInt(""+dataSnapshot.child("ADJUST_HIJRI_DATE_KEY").getValue()));
                            // Stored exactly as the database returned it, with no conversion; a
                            // true/false child arrives as Boolean.
                            if(dataSnapshot.child("IS_AM_PM_KEY").exists())
                                Hawk.put("isAmPm",dataSnapshot.child("IS_AM_PM_KEY").getValue());
                            if(dataSnapshot.child("IS_ARABIC_NUMBER").exists())
                                Hawk.put("isArabicNumber",dataSnapshot.child("IS_ARABIC_NUMBER").getValue());
                            // Copied as is; a whole number arrives as Long and Hawk keeps that
                            // type.
                            if(dataSnapshot.child("LAST_UPDATE_DATA_PRAYER_TIME_KEY").exists())
                                Hawk.put("lastUpdateDataPrayerTime",dataSnapshot.child("LAST_UPDATE_DATA_PRAYER_TIME_KEY").getValue());
                            // isCustom is copied raw, like the flags above it.
                            if(dataSnapshot.child("IS_CUSTOM_KEY").exists())
                                Hawk.put("isCustom",dataSnapshot.child("IS_CUSTOM_KEY").getValue());
                            // typeOfShowDate is parsed to Integer the same way as adjustHijriDate.
                            if(dataSnapshot.child("TYPE_OF_SHOW_DATE_KEY").exists())
                                Hawk.put("typeOfShowDate", Integer.parseInt(""+dataSnapshot.child("TYPE_OF_SHOW_DATE_KEY").getValue()));
                            // Firebase maps the node's children onto DateAlrabeeaTimes by property
                            // name.
                            if(dataSnapshot.child("DATE_ALRABEEA_TIMES_NOW_KEY").exists()){
                                // getValue(Class) needs DateAlrabeeaTimes to have a no-argument
                                // constructor and properties whose names match the child keys.
                                // Children with no matching property are ignored by the mapper.
                                Hawk.put("dateAlrabeeaTimesNow",dataSnapshot.child("DATE_ALRABEEA_TIMES_NOW_KEY").getValue(DateAlrabeeaTimes.class));
                            }
                            // The ahadeth type, screen-sleep type, system-time flag and seconds
                            // flag below are all copied raw, each only when its own child exists.
                            if(dataSnapshot.child("TYPE_OF_AL_AHADETH_KEY").exists())
                                Hawk.put("alAhadethType",dataSnapshot.child("TYPE_OF_AL_AHADETH_KEY").getValue());
                            if(dataSnapshot.child("TYPE_OF_SCREEN_SLEEP_KEY").exists())
                                Hawk.put("typeOfScreenSleep",dataSnapshot.child("TYPE_OF_SCREEN_SLEEP_KEY").getValue());
                            if(dataSnapshot.child("IS_SYSTEM_TIME").exists())
                                Hawk.put("isSystemTime",dataSnapshot.child("IS_SYSTEM_TIME").getValue());
                            if(dataSnapshot.child("IS_SECONEDS_SHOW").exists())
                                Hawk.put("isSeconedsShow",dataSnapshot.child("IS_SECONEDS_SHOW").getValue());
                            // The date parts are independent. If only YEAR exists, yyyy is
                            // replaced while MM and dd keep their local values, so a partial
                            // remote date mixes with the local one.
                            if(dataSnapshot.child("YEAR").exists())
                                Hawk.put("yyyy",dataSnapshot.child("YEAR").getValue());
                            if(dataSnapshot.child("MONTH").exists())
                                Hawk.put("MM",dataSnapshot.child("MONTH").getValue());
                            if(dataSnapshot.child("DAY").exists())
                                Hawk.put("dd",dataSnapshot.child("DAY").getValue());



                        }
                        // Both coordinates start at the stored location, and putLatLong always
                        // runs when this group is enabled. A coordinate missing remotely is
                        // therefore left alone. For example, with only LATITUDE_KEY = 24.5
                        // present, putLatLong(24.5, Utils.getLongitude()) runs.
                        if (Hawk.get("syncelocation",false)){

                            double theLatitude=Utils.getLatitude();
                            double theLongitude=Utils.getLongitude();
                            // A whole number such as 46 comes back as Long and a fraction as
                            // Double, so both are read through Number.
                            if(dataSnapshot.child("LATITUDE_KEY").exists())
                                theLatitude=((Number)dataSnapshot.child("LATITUDE_KEY").getValue()).doubleValue();


                            // A coordinate stored as text would fail the Number cast with
                            // ClassCastException before putLatLong is reached.
                            if(dataSnapshot.child("LONGITUDE_KEY").exists())
                                theLongitude=((Number)dataSnapshot.child("LONGITUDE_KEY").getValue()).doubleValue();


                            // updateLocation is copied raw, whether or not either coordinate
                            // existed.
                            if(dataSnapshot.child("UPDATE_LOCATION_KEY").exists())
                                Hawk.put("updateLocation",dataSnapshot.child("UPDATE_LOCATION_KEY").getValue());
                            // Called even when neither coordinate exists remotely; in that case it
                            // writes back the same two values it started from.
                            Utils.putLatLong(theLatitude, theLongitude);

                        }
                        if (Hawk.get("syncetheme",false)){

                        }
                        // Copies the prayer-time group. Most remote child names equal the local
                        // Hawk key. The upper-case ones map to local names built as setting plus
                        // prayer, with a ramadan prefix for the Ramadan variant; for example,
                        // RAMADAN_POST_OR_PRE_TO_DUHA_KEY goes to
                        // ramadanpostOrPreToPrayduhaPrayer.
                        if (Hawk.get("synceprayer",false)){
                            // prayerApi is copied raw in whatever type the database holds.
                            if(dataSnapshot.child("PRAYER_API_KEY").exists())
                                Hawk.put("prayerApi", dataSnapshot.child("PRAYER_API_KEY").getValue());
                            // Parsed to Integer; when the child is missing, the local value is
                            // left as it was.
                            if(dataSnapshot.child("LOCK_DURING_PRAYER_KEY").exists())
                                Hawk.put("lockDuringPrayer", Integer.parseInt(""+dataSnapshot.child("LOCK_DURING_PRAYER_KEY").getValue()));

                            // Each prayer entry is copied raw: a nested node arrives as a Map of
                            // its children, and a leaf keeps its plain type.
                            if(dataSnapshot.child("FAJR_KEY").exists())
                                Hawk.put("fajrPrayer",dataSnapshot.child("FAJR_KEY").getValue());
                            if(dataSnapshot.child("DUHA_KEY").exists())
                                Hawk.put("duhaPrayer",dataSnapshot.child("DUHA_KEY").getValue());
                            if(dataSnapshot.child("SUNRISE_KEY").exists())
                                Hawk.put("sunrisePrayer",dataSnapshot.child("SUNRISE_KEY").getValue());
                            if(dataSnapshot.child("DHUHR_KEY").exists())
                                Hawk.put("dhuhrPrayer",dataSnapshot.child("DHUHR_KEY").getValue());
                            if(dataSnapshot.child("ASR_KEY").exists())
                                Hawk.put("asrPrayer",dataSnapshot.child("ASR_KEY").getValue());
                            if(dataSnapshot.child("MAGHRIB_KEY").exists())
                                Hawk.put("maghribPrayer",dataSnapshot.child("MAGHRIB_KEY").getValue());
                            if(dataSnapshot.child("ISHA_KEY").exists())
                                Hawk.put("ishaPrayer",dataSnapshot.child("ISHA_KEY").getValue());
                            if(dataSnapshot.child("JOMAA_KEY").exists())
                                Hawk.put("jomaaPrayer",dataSnapshot.child("JOMAA_KEY").getValue());
                            // Tarawih and tahajjud entries are copied the same raw way as the
                            // daily prayers.
                            if(dataSnapshot.child("TARAWIH_KEY").exists())
                                Hawk.put("tarawihPrayer",dataSnapshot.child("TARAWIH_KEY").getValue());
                            if(dataSnapshot.child("TAHAJJUD_KEY").exists())
                                Hawk.put("tahajjudPrayer",dataSnapshot.child("TAHAJJUD_KEY").getValue());

                            // Ramadan lock values for six prayers: isha, maghrib, asr, dhuhr,
                            // jomaa and fajr. Each is parsed to Integer under the same key name
                            // locally, so a remote 15 becomes Integer 15.
                            if(dataSnapshot.child("ramadanlockDuringPrayerishaPrayer").exists())
                                Hawk.put("ramadanlockDuringPrayerishaPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanlockDuringPrayerishaPrayer").getValue()));
                            if(dataSnapshot.child("ramadanlockDuringPrayermaghribPrayer").exists())
                                Hawk.put("ramadanlockDuringPrayermaghribPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanlockDuringPrayermaghribPrayer").getValue()));
                            if(dataSnapshot.child("ramadanlockDuringPrayerasrPrayer").exists())
                                Hawk.put("ramadanlockDuringPrayerasrPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanlockDuringPrayerasrPrayer").getValue()));
                            if(dataSnapshot.child("ramadanlockDuringPrayerdhuhrPrayer").exists())
                                Hawk.put("ramadanlockDuringPrayerdhuhrPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanlockDuringPrayerdhuhrPrayer").getValue()));
                            if(dataSnapshot.child("ramadanlockDuringPrayerjomaaPrayer").exists())
                                Hawk.put("ramadanlockDuringPrayerjomaaPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanlockDuringPrayerjomaaPrayer").getValue()));
                            if(dataSnapshot.child("ramadanlockDuringPrayerfajrPrayer").exists())
                                Hawk.put("ramadanlockDuringPrayerfajrPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanlockDuringPrayerfajrPrayer").getValue()));

                            // The same six prayers outside Ramadan, with the same parsing and the
                            // same key names on both sides.
                            if(dataSnapshot.child("lockDuringPrayerishaPrayer").exists())
                                Hawk.put("lockDuringPrayerishaPrayer", Integer.parseInt(""+dataSnapshot.child("lockDuringPrayerishaPrayer").getValue()));
                            if(dataSnapshot.child("lockDuringPrayermaghribPrayer").exists())
                                Hawk.put("lockDuringPrayermaghribPrayer", Integer.parseInt(""+dataSnapshot.child("lockDuringPrayermaghribPrayer").getValue()));
                            if(dataSnapshot.child("lockDuringPrayerasrPrayer").exists())
                                Hawk.put("lockDuringPrayerasrPrayer", Integer.parseInt(""+dataSnapshot.child("lockDuringPrayerasrPrayer").getValue()));
                            if(dataSnapshot.child("lockDuringPrayerdhuhrPrayer").exists())
                                Hawk.put("lockDuringPrayerdhuhrPrayer", Integer.parseInt(""+dataSnapshot.child("lockDuringPrayerdhuhrPrayer").getValue()));
                            if(dataSnapshot.child("lockDuringPrayerjomaaPrayer").exists())
                                Hawk.put("lockDuringPrayerjomaaPrayer", Integer.parseInt(""+dataSnapshot.child("lockDuringPrayerjomaaPrayer").getValue()));
                            if(dataSnapshot.child("lockDuringPrayerfajrPrayer").exists())
                                Hawk.put("lockDuringPrayerfajrPrayer", Integer.parseInt(""+dataSnapshot.child("lockDuringPrayerfajrPrayer").getValue()));


                            // Ramadan timeBetweenAdanAndIkama values for the six prayers. Sunrise
                            // has its own upper-case key further down.
                            if(dataSnapshot.child("ramadantimeBetweenAdanAndIkamafajrPrayer").exists())
                                Hawk.put("ramadantimeBetweenAdanAndIkamafajrPrayer", Integer.parseInt(""+dataSnapshot.child("ramadantimeBetweenAdanAndIkamafajrPrayer").getValue()));
                            if(dataSnapshot.child("ramadantimeBetweenAdanAndIkamadhuhrPrayer").exists())
                                Hawk.put("ramadantimeBetweenAdanAndIkamadhuhrPrayer", Integer.parseInt(""+dataSnapshot.child("ramadantimeBetweenAdanAndIkamadhuhrPrayer").getValue()));
                            if(dataSnapshot.child("ramadantimeBetweenAdanAndIkamaasrPrayer").exists())
                                Hawk.put("ramadantimeBetweenAdanAndIkamaasrPrayer", Integer.parseInt(""+dataSnapshot.child("ramadantimeBetweenAdanAndIkamaasrPrayer").getValue()));
                            if(dataSnapshot.child("ramadantimeBetweenAdanAndIkamamaghribPrayer").exists())
                                Hawk.put("ramadantimeBetweenAdanAndIkamamaghribPrayer", Integer.parseInt(""+dataSnapshot.child("ramadantimeBetweenAdanAndIkamamaghribPrayer").getValue()));
                            if(dataSnapshot.child("ramadantimeBetweenAdanAndIkamaishaPrayer").exists())
                                Hawk.put("ramadantimeBetweenAdanAndIkamaishaPrayer", Integer.parseInt(""+dataSnapshot.child("ramadantimeBetweenAdanAndIkamaishaPrayer").getValue()));
                            if(dataSnapshot.child("ramadantimeBetweenAdanAndIkamajomaaPrayer").exists())
                                Hawk.put("ramadantimeBetweenAdanAndIkamajomaaPrayer", Integer.parseInt(""+dataSnapshot.child("ramadantimeBetweenAdanAndIkamajomaaPrayer").getValue()));

                            // Non-Ramadan timeBetweenAdanAndIkama values, parsed the same way.
                            if(dataSnapshot.child("timeBetweenAdanAndIkamafajrPrayer").exists())
                                Hawk.put("timeBetweenAdanAndIkamafajrPrayer", Integer.parseInt(""+dataSnapshot.child("timeBetweenAdanAndIkamafajrPrayer").getValue()));
                            if(dataSnapshot.child("timeBetweenAdanAndIkamadhuhrPrayer").exists())
                                Hawk.put("timeBetweenAdanAndIkamadhuhrPrayer", Integer.parseInt(""+dataSnapshot.child("timeBetweenAdanAndIkamadhuhrPrayer").getValue()));
                            if(dataSnapshot.child("timeBetweenAdanAndIkamaasrPrayer").exists())
                                Hawk.put("timeBetweenAdanAndIkamaasrPrayer", Integer.parseInt(""+dataSnapshot.child("timeBetweenAdanAndIkamaasrPrayer").getValue()));
                            if(dataSnapshot.child("timeBetweenAdanAndIkamamaghribPrayer").exists())
                                Hawk.put("timeBetweenAdanAndIkamamaghribPrayer", Integer.parseInt(""+dataSnapshot.child("timeBetweenAdanAndIkamamaghribPrayer").getValue()));
                            if(dataSnapshot.child("timeBetweenAdanAndIkamaishaPrayer").exists())
                                Hawk.put("timeBetweenAdanAndIkamaishaPrayer", Integer.parseInt(""+dataSnapshot.child("timeBetweenAdanAndIkamaishaPrayer").getValue()));
                            if(dataSnapshot.child("timeBetweenAdanAndIkamajomaaPrayer").exists())
                                Hawk.put("timeBetweenAdanAndIkamajomaaPrayer", Integer.parseInt(""+dataSnapshot.child("timeBetweenAdanAndIkamajomaaPrayer").getValue()));

                            // Ramadan postOrPreToPray values. parseInt accepts a leading minus
                            // sign, so a remote -5 is stored as Integer -5.
                            if(dataSnapshot.child("ramadanpostOrPreToPrayfajrPrayer").exists())
                                Hawk.put("ramadanpostOrPreToPrayfajrPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanpostOrPreToPrayfajrPrayer").getValue()));
                            if(dataSnapshot.child("ramadanpostOrPreToPraydhuhrPrayer").exists())
                                Hawk.put("ramadanpostOrPreToPraydhuhrPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanpostOrPreToPraydhuhrPrayer").getValue()));
                            if(dataSnapshot.child("ramadanpostOrPreToPrayasrPrayer").exists())
                                Hawk.put("ramadanpostOrPreToPrayasrPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanpostOrPreToPrayasrPrayer").getValue()));
                            if(dataSnapshot.child("ramadanpostOrPreToPraymaghribPrayer").exists())
                                Hawk.put("ramadanpostOrPreToPraymaghribPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanpostOrPreToPraymaghribPrayer").getValue()));
                            if(dataSnapshot.child("ramadanpostOrPreToPrayishaPrayer").exists())
                                Hawk.put("ramadanpostOrPreToPrayishaPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanpostOrPreToPrayishaPrayer").getValue()));
                            if(dataSnapshot.child("ramadanpostOrPreToPrayjomaaPrayer").exists())
                                Hawk.put("ramadanpostOrPreToPrayjomaaPrayer", Integer.parseInt(""+dataSnapshot.child("ramadanpostOrPreToPrayjomaaPrayer").getValue()));


                            // Non-Ramadan postOrPreToPray values for the same six prayers.
                            if(dataSnapshot.child("postOrPreToPrayfajrPrayer").exists())
                                Hawk.put("postOrPreToPrayfajrPrayer", Integer.parseInt(""+dataSnapshot.child("postOrPreToPrayfajrPrayer").getValue()));
                            if(dataSnapshot.child("postOrPreToPraydhuhrPrayer").exists())
                                Hawk.put("postOrPreToPraydhuhrPrayer", Integer.parseInt(""+dataSnapshot.child("postOrPreToPraydhuhrPrayer").getValue()));
                            if(dataSnapshot.child("postOrPreToPrayasrPrayer").exists())
                                Hawk.put("postOrPreToPrayasrPrayer", Integer.parseInt(""+dataSnapshot.child("postOrPreToPrayasrPrayer").getValue()));
                            if(dataSnapshot.child("postOrPreToPraymaghribPrayer").exists())
                                Hawk.put("postOrPreToPraymaghribPrayer", Integer.parseInt(""+dataSnapshot.child("postOrPreToPraymaghribPrayer").getValue()));
                            if(dataSnapshot.child("postOrPreToPrayishaPrayer").exists())
                                Hawk.put("postOrPreToPrayishaPrayer", Integer.parseInt(""+dataSnapshot.child("postOrPreToPrayishaPrayer").getValue()));
                            if(dataSnapshot.child("postOrPreToPrayjomaaPrayer").exists())
                                Hawk.put("postOrPreToPrayjomaaPrayer", Integer.parseInt(""+dataSnapshot.child("postOrPreToPrayjomaaPrayer").getValue()));


                            // The ramadan value is copied raw, in whatever type the database
                            // holds.
                            if(dataSnapshot.child("ramadan").exists())
                                Hawk.put("ramadan",dataSnapshot.child("ramadan").getValue());



                            // isEnablepostOrPreToPray flags for seven entries, sunrise included,
                            // copied raw with no conversion.
                            if(dataSnapshot.child("isEnablepostOrPreToPrayfajrPrayer").exists())
                                Hawk.put("isEnablepostOrPreToPrayfajrPrayer",dataSnapshot.child("isEnablepostOrPreToPrayfajrPrayer").getValue());
                            if(dataSnapshot.child("isEnablepostOrPreToPraysunrisePrayer").exists())
                                Hawk.put("isEnablepostOrPreToPraysunrisePrayer",dataSnapshot.child("isEnablepostOrPreToPraysunrisePrayer").getValue());
                            if(dataSnapshot.child("isEnablepostOrPreToPraydhuhrPrayer").exists())
                                Hawk.put("isEnablepostOrPreToPraydhuhrPrayer",dataSnapshot.child("isEnablepostOrPreToPraydhuhrPrayer").getValue());
                            if(dataSnapshot.child("isEnablepostOrPreToPrayasrPrayer").exists())
                                Hawk.put("isEnablepostOrPreToPrayasrPrayer",dataSnapshot.child("isEnablepostOrPreToPrayasrPrayer").getValue());
                            if(dataSnapshot.child("isEnablepostOrPreToPraymaghribPrayer").exists())
                                Hawk.put("isEnablepostOrPreToPraymaghribPrayer",dataSnapshot.child("isEnablepostOrPreToPraymaghribPrayer").getValue());
                            if(dataSnapshot.child("isEnablepostOrPreToPrayishaPrayer").exists())
                                Hawk.put("isEnablepostOrPreToPrayishaPrayer",dataSnapshot.child("isEnablepostOrPreToPrayishaPrayer").getValue());
                            if(dataSnapshot.child("isEnablepostOrPreToPrayjomaaPrayer").exists())
                                Hawk.put("isEnablepostOrPreToPrayjomaaPrayer",dataSnapshot.child("isEnablepostOrPreToPrayjomaaPrayer").getValue());


                            // Ramadan counterparts of the seven flags above, also copied raw.
                            if(dataSnapshot.child("ramadanisEnablepostOrPreToPrayfajrPrayer").exists())
                                Hawk.put("ramadanisEnablepostOrPreToPrayfajrPrayer",dataSnapshot.child("ramadanisEnablepostOrPreToPrayfajrPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnablepostOrPreToPraysunrisePrayer").exists())
                                Hawk.put("ramadanisEnablepostOrPreToPraysunrisePrayer",dataSnapshot.child("ramadanisEnablepostOrPreToPraysunrisePrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnablepostOrPreToPraydhuhrPrayer").exists())
                                Hawk.put("ramadanisEnablepostOrPreToPraydhuhrPrayer",dataSnapshot.child("ramadanisEnablepostOrPreToPraydhuhrPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnablepostOrPreToPrayasrPrayer").exists())
                                Hawk.put("ramadanisEnablepostOrPreToPrayasrPrayer",dataSnapshot.child("ramadanisEnablepostOrPreToPrayasrPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnablepostOrPreToPraymaghribPrayer").exists())
                                Hawk.put("ramadanisEnablepostOrPreToPraymaghribPrayer",dataSnapshot.child("ramadanisEnablepostOrPreToPraymaghribPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnablepostOrPreToPrayishaPrayer").exists())
                                Hawk.put("ramadanisEnablepostOrPreToPrayishaPrayer",dataSnapshot.child("ramadanisEnablepostOrPreToPrayishaPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnablepostOrPreToPrayjomaaPrayer").exists())
                                Hawk.put("ramadanisEnablepostOrPreToPrayjomaaPrayer",dataSnapshot.child("ramadanisEnablepostOrPreToPrayjomaaPrayer").getValue());


                            // isEnabletimeBetweenAdanAndIkama flags for the same seven entries.
                            if(dataSnapshot.child("isEnabletimeBetweenAdanAndIkamafajrPrayer").exists())
                                Hawk.put("isEnabletimeBetweenAdanAndIkamafajrPrayer",dataSnapshot.child("isEnabletimeBetweenAdanAndIkamafajrPrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeBetweenAdanAndIkamasunrisePrayer").exists())
                                Hawk.put("isEnabletimeBetweenAdanAndIkamasunrisePrayer",dataSnapshot.child("isEnabletimeBetweenAdanAndIkamasunrisePrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeBetweenAdanAndIkamadhuhrPrayer").exists())
                                Hawk.put("isEnabletimeBetweenAdanAndIkamadhuhrPrayer",dataSnapshot.child("isEnabletimeBetweenAdanAndIkamadhuhrPrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeBetweenAdanAndIkamaasrPrayer").exists())
                                Hawk.put("isEnabletimeBetweenAdanAndIkamaasrPrayer",dataSnapshot.child("isEnabletimeBetweenAdanAndIkamaasrPrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeBetweenAdanAndIkamamaghribPrayer").exists())
                                Hawk.put("isEnabletimeBetweenAdanAndIkamamaghribPrayer",dataSnapshot.child("isEnabletimeBetweenAdanAndIkamamaghribPrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeBetweenAdanAndIkamaishaPrayer").exists())
                                Hawk.put("isEnabletimeBetweenAdanAndIkamaishaPrayer",dataSnapshot.child("isEnabletimeBetweenAdanAndIkamaishaPrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeBetweenAdanAndIkamajomaaPrayer").exists())
                                Hawk.put("isEnabletimeBetweenAdanAndIkamajomaaPrayer",dataSnapshot.child("isEnabletimeBetweenAdanAndIkamajomaaPrayer").getValue());



                            // Ramadan versions of those seven flags.
                            if(dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamafajrPrayer").exists())
                                Hawk.put("ramadanisEnabletimeBetweenAdanAndIkamafajrPrayer",dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamafajrPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamasunrisePrayer").exists())
                                Hawk.put("ramadanisEnabletimeBetweenAdanAndIkamasunrisePrayer",dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamasunrisePrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamadhuhrPrayer").exists())
                                Hawk.put("ramadanisEnabletimeBetweenAdanAndIkamadhuhrPrayer",dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamadhuhrPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamaasrPrayer").exists())
                                Hawk.put("ramadanisEnabletimeBetweenAdanAndIkamaasrPrayer",dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamaasrPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamamaghribPrayer").exists())
                                Hawk.put("ramadanisEnabletimeBetweenAdanAndIkamamaghribPrayer",dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamamaghribPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamaishaPrayer").exists())
                                Hawk.put("ramadanisEnabletimeBetweenAdanAndIkamaishaPrayer",dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamaishaPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamajomaaPrayer").exists())
                                Hawk.put("ramadanisEnabletimeBetweenAdanAndIkamajomaaPrayer",dataSnapshot.child("ramadanisEnabletimeBetweenAdanAndIkamajomaaPrayer").getValue());




                            // isEnabletimeOfIkama flags for the seven entries. The sunrise
                            // timeOfIkama value itself is copied further down.
                            if(dataSnapshot.child("isEnabletimeOfIkamafajrPrayer").exists())
                                Hawk.put("isEnabletimeOfIkamafajrPrayer",dataSnapshot.child("isEnabletimeOfIkamafajrPrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeOfIkamasunrisePrayer").exists())
                                Hawk.put("isEnabletimeOfIkamasunrisePrayer",dataSnapshot.child("isEnabletimeOfIkamasunrisePrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeOfIkamadhuhrPrayer").exists())
                                Hawk.put("isEnabletimeOfIkamadhuhrPrayer",dataSnapshot.child("isEnabletimeOfIkamadhuhrPrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeOfIkamaasrPrayer").exists())
                                Hawk.put("isEnabletimeOfIkamaasrPrayer",dataSnapshot.child("isEnabletimeOfIkamaasrPrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeOfIkamamaghribPrayer").exists())
                                Hawk.put("isEnabletimeOfIkamamaghribPrayer",dataSnapshot.child("isEnabletimeOfIkamamaghribPrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeOfIkamaishaPrayer").exists())
                                Hawk.put("isEnabletimeOfIkamaishaPrayer",dataSnapshot.child("isEnabletimeOfIkamaishaPrayer").getValue());
                            if(dataSnapshot.child("isEnabletimeOfIkamajomaaPrayer").exists())
                                Hawk.put("isEnabletimeOfIkamajomaaPrayer",dataSnapshot.child("isEnabletimeOfIkamajomaaPrayer").getValue());


                            // Ramadan versions of the isEnabletimeOfIkama flags.
                            if(dataSnapshot.child("ramadanisEnabletimeOfIkamafajrPrayer").exists())
                                Hawk.put("ramadanisEnabletimeOfIkamafajrPrayer",dataSnapshot.child("ramadanisEnabletimeOfIkamafajrPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeOfIkamasunrisePrayer").exists())
                                Hawk.put("ramadanisEnabletimeOfIkamasunrisePrayer",dataSnapshot.child("ramadanisEnabletimeOfIkamasunrisePrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeOfIkamadhuhrPrayer").exists())
                                Hawk.put("ramadanisEnabletimeOfIkamadhuhrPrayer",dataSnapshot.child("ramadanisEnabletimeOfIkamadhuhrPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeOfIkamaasrPrayer").exists())
                                Hawk.put("ramadanisEnabletimeOfIkamaasrPrayer",dataSnapshot.child("ramadanisEnabletimeOfIkamaasrPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeOfIkamamaghribPrayer").exists())
                                Hawk.put("ramadanisEnabletimeOfIkamamaghribPrayer",dataSnapshot.child("ramadanisEnabletimeOfIkamamaghribPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeOfIkamaishaPrayer").exists())
                                Hawk.put("ramadanisEnabletimeOfIkamaishaPrayer",dataSnapshot.child("ramadanisEnabletimeOfIkamaishaPrayer").getValue());
                            if(dataSnapshot.child("ramadanisEnabletimeOfIkamajomaaPrayer").exists())
                                Hawk.put("ramadanisEnabletimeOfIkamajomaaPrayer",dataSnapshot.child("ramadanisEnabletimeOfIkamajomaaPrayer").getValue());




                            // These two upper-case keys fill the sunrise and duha slots of the
                            // postOrPreToPray family. Code that reads postOrPreToPray plus a
                            // prayer name therefore finds them next to the six prayers above.
                            if(dataSnapshot.child("POST_OR_PRE_TO_SUNRISE_KEY").exists())
                                Hawk.put("postOrPreToPraysunrisePrayer", Integer.parseInt(""+dataSnapshot.child("POST_OR_PRE_TO_SUNRISE_KEY").getValue()));
                            if(dataSnapshot.child("POST_OR_PRE_TO_DUHA_KEY").exists())
                                Hawk.put("postOrPreToPrayduhaPrayer", Integer.parseInt(""+dataSnapshot.child("POST_OR_PRE_TO_DUHA_KEY").getValue()));



                            // Ramadan counterparts of the sunrise and duha slots, parsed to
                            // Integer.
                            if(dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_SUNRISE_KEY").exists())
                                Hawk.put("ramadanpostOrPreToPraysunrisePrayer", Integer.parseInt(""+dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_SUNRISE_KEY").getValue()));
                            if(dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_DUHA_KEY").exists())
                                Hawk.put("ramadanpostOrPreToPrayduhaPrayer", Integer.parseInt(""+dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_DUHA_KEY").getValue()));


                            // The sunrise wait time is parsed to Integer, like the other
                            // prayers' timeBetweenAdanAndIkama values.
                            if(dataSnapshot.child("TIME_BETWEEN_ADAN_AND_IKAMA_SUNRISE_KEY").exists())
                                Hawk.put("timeBetweenAdanAndIkamasunrisePrayer", Integer.parseInt(""+dataSnapshot.child("TIME_BETWEEN_ADAN_AND_IKAMA_SUNRISE_KEY").getValue()));


                            // Ramadan sunrise wait, parsed to Integer like its non-Ramadan
                            // partner.
                            if(dataSnapshot.child("RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_SUNRISE_KEY").exists())
                                Hawk.put("ramadantimeBetweenAdanAndIkamasunrisePrayer", Integer.parseInt(""+dataSnapshot.child("RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_SUNRISE_KEY").getValue()));


                            // Unlike the wait times, the sunrise timeOfIkama value is stored raw,
                            // not parsed.
                            if(dataSnapshot.child("TIME_OF_IKAMA_SUNRISE_KEY").exists())
                                Hawk.put("timeOfIkamasunrisePrayer",dataSnapshot.child("TIME_OF_IKAMA_SUNRISE_KEY").getValue());


                            // Ramadan counterpart, also stored raw.
                            if(dataSnapshot.child("RAMADAN_TIME_OF_IKAMA_SUNRISE_KEY").exists())
                                Hawk.put("ramadantimeOfIkamasunrisePrayer",dataSnapshot.child("RAMADAN_TIME_OF_IKAMA_SUNRISE_KEY").getValue());



                            // Ramadan tarawih value, parsed to Integer.
                            if(dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_TARAWIH_KEY").exists())
                                Hawk.put("ramadanpostOrPreToPraytarawihPrayer", Integer.parseInt(""+dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_TARAWIH_KEY").getValue()));

                            // The _H variant goes to a local key ending in h, kept apart from the
                            // plain tarawih value.
                            if(dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_TARAWIH_KEY_H").exists())
                                Hawk.put("ramadanpostOrPreToPraytarawihPrayerh", Integer.parseInt(""+dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_TARAWIH_KEY_H").getValue()));


                            // Ramadan tahajjud value, parsed to Integer.
                            if(dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_TAHAJJUD_KEY").exists())
                                Hawk.put("ramadanpostOrPreToPraytahajjudPrayer", Integer.parseInt(""+dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_TAHAJJUD_KEY").getValue()));


                            // The _TIME variant is stored raw under a key ending in timeb.
                            if(dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_TAHAJJUD_KEY_TIME").exists())
                                Hawk.put("ramadanpostOrPreToPraytahajjudPrayertimeb",dataSnapshot.child("RAMADAN_POST_OR_PRE_TO_TAHAJJUD_KEY_TIME").getValue());

                            // Both Ramadan durations are parsed to Integer.
                            if(dataSnapshot.child("RAMADAN_DURATION_OF_TARAWIH_KEY").exists())
                                Hawk.put("ramadanDurationOfTarawih", Integer.parseInt(""+dataSnapshot.child("RAMADAN_DURATION_OF_TARAWIH_KEY").getValue()));

                            if(dataSnapshot.child("RAMADAN_DURATION_OF_TAHAJJUD_KEY").exists())
                                Hawk.put("ramadanDurationOfTahajjud", Integer.parseInt(""+dataSnapshot.child("RAMADAN_DURATION_OF_TAHAJJUD_KEY").getValue()));



                        }

                        // Copies the athkar group. Remote keys spell some names FAJER, ASER and
                        // EVNING, and the local key in each put uses its own spelling. The two
                        // sides cannot be matched by name alone.
                        if (Hawk.get("synceathakar",false)){

                            // timeOfAthkarAfter is copied raw.
                            if(dataSnapshot.child("TIME_OF_ATHKAR_AFTER_KEY").exists())
                                Hawk.put("timeOfAthkarAfter", dataSnapshot.child("TIME_OF_ATHKAR_AFTER_KEY").getValue());
                            // The morning/evening type is stored raw. The same child feeds the
                            // same key again below, so the stored result is unchanged.
                            if(dataSnapshot.child("TYPE_OF_AZHAR_MORNING_EVENING_KEY").exists())
                            Hawk.put("azharMorningEveningType", dataSnapshot.child("TYPE_OF_AZHAR_MORNING_EVENING_KEY").getValue());

                            if(dataSnapshot.child("TYPE_OF_AZHAR_MORNING_EVENING_KEY").exists())
                            Hawk.put("azharMorningEveningType", dataSnapshot.child("TYPE_OF_AZHAR_MORNING_EVENING_KEY").getValue());
                            // citationForMorningTime and citationForEveningTime are both parsed
                            // to Integer.
                            if(dataSnapshot.child("CITATION_FOR_MORNING_TIME_KEY").exists())
                            Hawk.put("citationForMorningTime", Integer.parseInt(""+dataSnapshot.child("CITATION_FOR_MORNING_TIME_KEY").getValue()));
                            // The two isThereCitation flags are copied raw, while their paired
                            // times are parsed to Integer.
                            if(dataSnapshot.child("IS_THERE_CITATION_FOR_MORNING_KEY").exists())
                            Hawk.put("isThereCitationForMorningTime", dataSnapshot.child("IS_THERE_CITATION_FOR_MORNING_KEY").getValue());
                            if(dataSnapshot.child("IS_THERE_CITATION_FOR_EVENING_KEY").exists())
                            Hawk.put("isThereCitationForEveningTime", dataSnapshot.child("IS_THERE_CITATION_FOR_EVENING_KEY").getValue());
                            if(dataSnapshot.child("CITATION_FOR_EVENING_TIME_KEY").exists())
                            Hawk.put("citationForEveningTime", Integer.parseInt(""+dataSnapshot.child("CITATION_FOR_EVENING_TIME_KEY").getValue()));



                            // athkarsAfter values for six prayers, each parsed to Integer. FAJER
                            // maps to fajr and ASER to asr in the local keys.
                            if(dataSnapshot.child("ATHKARS_AFTER_FAJER_PRAYER_KEY").exists())
                            Hawk.put("athkarsAfterfajrPrayer", Integer.parseInt(""+dataSnapshot.child("ATHKARS_AFTER_FAJER_PRAYER_KEY").getValue()));
                            if(dataSnapshot.child("ATHKARS_AFTER_DHUHR_PRAYER_KEY").exists())
                            Hawk.put("athkarsAfterdhuhrPrayer", Integer.parseInt(""+dataSnapshot.child("ATHKARS_AFTER_DHUHR_PRAYER_KEY").getValue()));
                            if(dataSnapshot.child("ATHKARS_AFTER_ASER_PRAYER_KEY").exists())
                            Hawk.put("athkarsAfterasrPrayer", Integer.parseInt(""+dataSnapshot.child("ATHKARS_AFTER_ASER_PRAYER_KEY").getValue()));
                            if(dataSnapshot.child("ATHKARS_AFTER_MAGHRIB_PRAYER_KEY").exists())
                            Hawk.put("athkarsAftermaghribPrayer", Integer.parseInt(""+dataSnapshot.child("ATHKARS_AFTER_MAGHRIB_PRAYER_KEY").getValue()));
                            if(dataSnapshot.child("ATHKARS_AFTER_ISHA_PRAYER_KEY").exists())
                            Hawk.put("athkarsAfterishaPrayer", Integer.parseInt(""+dataSnapshot.child("ATHKARS_AFTER_ISHA_PRAYER_KEY").getValue()));
                            if(dataSnapshot.child("ATHKARS_AFTER_JOMAA_PRAYER_KEY").exists())
                            Hawk.put("athkarsAfterjomaaPrayer", Integer.parseInt(""+dataSnapshot.child("ATHKARS_AFTER_JOMAA_PRAYER_KEY").getValue()));
                            // Morning and evening values, parsed to Integer; EVNING stays evning
                            // in the local key.
                            if(dataSnapshot.child("ATHKARS_MORNING_PRAYER_KEY").exists())
                            Hawk.put("athkarsmorningPrayer", Integer.parseInt(""+dataSnapshot.child("ATHKARS_MORNING_PRAYER_KEY").getValue()));
                            if(dataSnapshot.child("ATHKARS_EVNING_PRAYER_KEY").exists())
                            Hawk.put("athkarsevningPrayer", Integer.parseInt(""+dataSnapshot.child("ATHKARS_EVNING_PRAYER_KEY").getValue()));
                            if(dataSnapshot.child("TYPE_OF_AZHAR_MORNING_EVENING_KEY").exists())
                            Hawk.put("azharMorningEveningType",dataSnapshot.child("TYPE_OF_AZHAR_MORNING_EVENING_KEY").getValue());


                            // isEnableathkarsAfter flags, copied raw, with the same FAJER and ASER
                            // mapping.
                            if(dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_FAJER_PRAYER_KEY").exists())
                                Hawk.put("isEnableathkarsAfterfajrPrayer",dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_FAJER_PRAYER_KEY").getValue());
                            if(dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_DHUHR_PRAYER_KEY").exists())
                                Hawk.put("isEnableathkarsAfterdhuhrPrayer",dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_DHUHR_PRAYER_KEY").getValue());
                            if(dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_ASER_PRAYER_KEY").exists())
                                Hawk.put("isEnableathkarsAfterasrPrayer",dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_ASER_PRAYER_KEY").getValue());
                            if(dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_MAGHRIB_PRAYER_KEY").exists())
                                Hawk.put("isEnableathkarsAftermaghribPrayer",dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_MAGHRIB_PRAYER_KEY").getValue());
                            if(dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_ISHA_PRAYER_KEY").exists())
                                Hawk.put("isEnableathkarsAfterishaPrayer",dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_ISHA_PRAYER_KEY").getValue());
                            if(dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_JOMAA_PRAYER_KEY").exists())
                                Hawk.put("isEnableathkarsAfterjomaaPrayer",dataSnapshot.child("IS_ENABLE_ATHKARS_AFTER_JOMAA_PRAYER_KEY").getValue());

                            // The local keys for these two values are Arabic text literals rather
                            // than identifiers, so any reader must use exactly the same strings.
                            if(dataSnapshot.child("EVENING_TIME_NAME").exists())
                                Hawk.put("بعد العصر",dataSnapshot.child("EVENING_TIME_NAME").getValue());
                            if(dataSnapshot.child("MORNING_TIME_NAME").exists())
                                Hawk.put("قبل الشروق",dataSnapshot.child("MORNING_TIME_NAME").getValue());
                            // tarawihkey, eveningkey and morningkey are each parsed to Integer.
                            if(dataSnapshot.child("TARAWIH_TIME_KEY").exists())
                                Hawk.put("tarawihkey",Integer.parseInt(""+dataSnapshot.child("TARAWIH_TIME_KEY").getValue()));
                            if(dataSnapshot.child("EVENING_TIME_KEY").exists())
                                Hawk.put("eveningkey",Integer.parseInt(""+dataSnapshot.child("EVENING_TIME_KEY").getValue()));
                            if(dataSnapshot.child("MORNING_TIME_KEY").exists())
                                Hawk.put("morningkey",Integer.parseInt(""+dataSnapshot.child("MORNING_TIME_KEY").getValue()));

                        }
                        // Funeral messages are copied raw; a nested list or object arrives as a
                        // List or Map.
                        if (Hawk.get("syncemessage",false)){
                            if(dataSnapshot.child("FUNERAL_MESSAGES_KEY").exists())
                                Hawk.put("funeralMessages",dataSnapshot.child("FUNERAL_MESSAGES_KEY").getValue());


                        }
                        // Rebuilds the news ticker from four of its children rather than copying
                        // the node as it stands.
                        if (Hawk.get("syncenews",false)){

                            if(dataSnapshot.child("NEWS_TICKER_KEY").exists()){
                                // The cast unboxes the Boolean the database returns. The child
                                // must exist and hold true or false: a missing child gives null,
                                // and unboxing null throws NullPointerException.
                                boolean active = (boolean) dataSnapshot.child("NEWS_TICKER_KEY").child("active").getValue();
                                // messageEvent, startDate and endDate are passed as text through
                                // toString, so a number stored there arrives as its digits.
                                Hawk.put("newsTicker",new NewsTicker(dataSnapshot.child("NEWS_TICKER_KEY").child("messageEvent").getValue().toString(),dataSnapshot.child("NEWS_TICKER_KEY").child("startDate").getValue().toString(),dataSnapshot.child("NEWS_TICKER_KEY").child("endDate").getValue().toString(),active));

                            }

                        }



                        // Reached only if every copy above finished without throwing.
                        Utils.showSuccessAlert(getAppCompatActivity(), getString(R.string.application_successfully_activated));
                        // Shown in addition to the success alert above, both using
                        // getAppCompatActivity as their context.
                        Toast.makeText(getAppCompatActivity(), "تم المزامنة بنجاح", Toast.LENGTH_LONG).show();

                        // Runs after every enabled group has been written, so it works from the
                        // copied values.
                        Utils.resetPrayerTimes();

                        // Restarts the app at MainActivity, so the copied settings are read from
                        // Hawk again.
                        goToMainActivity();
                    }

                    // Called when the read is refused or fails. Nothing has been copied, the flags
                    // and user id stay as they were, and the screen stays open behind the failure
                    // alert.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Same guard as in onDataChange: a detached fragment has no context for
                        // getString or getAppCompatActivity.
                        if (!isAdded()) return;
                        Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.there_is_a_problem));


                    }
                });

            }

        });

        // Drops the link only; the seven flags and every value copied earlier stay in Hawk.
        // Because synceuser is then gone, initView hides both buttons the next time this screen
        // opens.
        unsyncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hawk.delete("synceuser");

                // No database call is made here, so the restart happens at once.
                goToMainActivity();
            }
        });




    }

    /**
     * Starts MainActivity as the root of a fresh task. FLAG_ACTIVITY_NEW_TASK with
     * FLAG_ACTIVITY_CLEAR_TASK finishes every activity already in that task, including this
     * screen's host, so Back cannot return here. getContext() must be non-null, which holds while
     * the fragment is attached.
     */
    private  void goToMainActivity(){
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Only CHECK_BOX events act, and only positions 0 to 6, which follow the same row order as the
     * layout. Each sets its flag to true; none sets a flag to false. Any other type or position
     * changes nothing, and the checkboxes on screen are not updated from here.
     */
    @Override
    public void onItemClick(ViewsAlrabeeaTimes type, int position, int position2, String result) {
        mainSettingsAdapter.getItem(position);


        // Returns before any flag is written when no RecyclerView is bound, so in that case a
        // click has no effect.
        if (settingItemRecyclerView == null) {

            return;
        }

        // CHECK_BOX is the only case, so every other type leaves the switch without a write.
        switch (type) {


            case CHECK_BOX:
                // Position 0 is main, 1 prayer, 2 theme, 3 location, 4 news, 5 message and 6
                // athkar, matching the layout rows. Adding a group means extending both this chain
                // and the rows.
                if (position==0) {
                    Hawk.put("syncemain",true);

                }
                else if (position==1) {
                    Hawk.put("synceprayer",true);

                } else if (position==2) {
                    Hawk.put("syncetheme",true);

                }
                else if (position == 3) {
                    Hawk.put("syncelocation",true);

                }
                else if (position==4) {
                    Hawk.put("syncenews",true);

                } else if (position==5){
                    Hawk.put("syncemessage",true);

                }
                else if (position==6) {
                    Hawk.put("synceathakar",true);



                }

                // Ends the CHECK_BOX case after at most one flag has been set.
                break;


        }
    }
}
