/*
 * Runs a full-screen display of the day's prayer times, azan and ikama announcements, athkar
 * images and gallery photos, all driven from background threads. A main loop loads the timings for
 * the date in workingTime, asking AlrabeeaTimesRequests for the whole year when none are stored.
 * It then refreshes the date texts and lets selectNextPrayer decide which screen state is active;
 * that method can block in an azan or prayer lock or alternate with gallery photos. Other threads
 * tick the clock every second, rotate athkar lines, rotate the theme's date format through
 * executeEvery and show event alerts. onResume starts the threads and onPause interrupts them. The
 * threads share workingTime, sleepTimeUntilNextRefresh, lastDisplayed, the cached date strings and
 * the static timings cache.
 */
package com.bravonia.alrbea.UI.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.palette.graphics.Palette;

import com.bravonia.alrbea.APIs.AlrabeeaTimesRequests;
import com.bravonia.alrbea.AnnouncementMessage;
import com.bravonia.alrbea.Enum.AnnouncementType;
import com.bravonia.alrbea.Enum.AthkarType;
import com.bravonia.alrbea.Enum.AzkarTheme;
import com.bravonia.alrbea.Enum.News;
import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.Enum.UITheme;
import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Interface.OnCompleteListener;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Interface.PrayerTime;
import com.bravonia.alrbea.Model.Event;
import com.bravonia.alrbea.Model.PhotoGallery;
import com.bravonia.alrbea.Model.PrayerApi;
import com.bravonia.alrbea.Model.PremiumUserModel;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.ResourcesLocale;
import com.bravonia.alrbea.UI.AnnouncementManager;
import com.bravonia.alrbea.UI.Margin;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.database.PhotoGalleryRepository;
import com.bravonia.alrbea.database.Repositories;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.material.navigation.NavigationView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.tapadoo.alerter.Alert;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the drawer listener to open settings, and the adapter callback with an empty
 * onItemClick. The worker threads call setText and setVisibility directly. Other view work is
 * posted through runOnUiThread or safeRunOnUi.
 */
public class MainActivity extends BaseAppCompatActivity implements NavigationView.OnNavigationItemSelectedListener , AdapterCallback {

    public static final String TAG = "UI.MainActivity";
    /**
     * Read once in onCreate. It picks the layout in setAppTheme and steers nearly every per-theme
     * branch below, so no shown code changes the theme of a running instance.
     */
    UITheme uiTheme = null;

    /**
     * Screen states recorded in lastDisplayed. selectNextPrayer writes them, and
     * isAllowedToShowEvent and the gallery step read them. Announcement covers the countdown
     * between azan and ikama, and Khutba replaces it for Dhuhr on Friday. LastMinuiteBeforeAzan is
     * the value set in the final minute before ikama.
     */
    public enum DisplayTypes {PrayerTimes, Announcement,LastMinuiteBeforeAzan,Khutba,Athkar, PhotoGallery , Pray , Azan}

    /**
     * Public and static, so it outlives this activity; that is why onCreate clears it before the
     * main loop first reads it.
     */
    public static TimingsAlrabeeaTimes timingsAlrabeeaTimes;

    /**
     * Root container from activity_main. setAppTheme inflates the theme's content into it, and
     * most view lookups in initView search inside it.
     */
    private LinearLayout containerLinearLayout;
    private ViewGroup timeNowLinearLayout;
    private ImageView backgroundImageView;
    private ImageView gregorian_month_image;
    private ImageView hijri_month_image;
    private ImageView dayimage;
    private TextView timeNowTextView;
    private TextView timeNowTypeTextView;
    private TextView dateNowTextView;
    private TextView dateNowTextView2;
    private TextView datehm;
    private TextView datehy;
    private TextView datey;
    private TextView dayText;
    private TextView datem;
    private TextView dateHTextView;
    private ImageView alrabeeaTimesImageView;
    private ImageView containerImageView;
    /**
     * Created in initView. showLoadingDialog and hideLoadingDialog show and dismiss it while a
     * year of timings is being requested.
     */
    private Dialog loadingDialog;
    private ViewGroup contentFajrLayout;


    /**
     * getPrayerTimesThisYear raises it before starting the request, and either callback lowers it.
     * While it is true the main loop only polls it once a second, so the display waits until a
     * callback arrives.
     */
    AtomicBoolean isPrayerListUpdating = new AtomicBoolean(false);
    /**
     * Captured once in onCreate. It selects the landscape or portrait athkar files, the custom
     * background size, the logo rules and the date layouts.
     */
    public boolean isLandscape ;

    private ViewGroup prayerTimeContainer;
    /**
     * The custom themes give these two date areas the stored date background in loadCustomTheme.
     */
    private ViewGroup gregorian_month_container;
    private ViewGroup hijri_month_container;
    private TextView fajrTextView;
    private TextView sunriseEnglishTextView;

    private TextView azanTextView;
    private TextView prayerTextView;
    private TextView ikamaTextView;

    private TextView fajrTimeTextView;
    private TextView sunriseTextView;
    private TextView sunriseTimeTextView;
    private TextView dhuhrEnglishTextView;
    private TextView dhuhrTextView;
    private TextView dhuhrTimeTextView;

    private TextView asrTextView;
    private TextView asrTimeTextView;
    private TextView maghribTextView;
    private TextView maghribTimeTextView;
    private TextView ishaTextView;
    private TextView ishaTimeTextView;

    private ImageView imageSunriseView;
    private ImageView imagefajrView;
    private ImageView imagedhuhrView;
    private ImageView imageasrView;
    private ImageView imagemaghribView;
    private ImageView imageishaView;

    private TextView fajrATimeTextView;
    private TextView fajrATimeTypeTextView;
    private TextView fajrTimeTypeTextView;
    private TextView sunriseTimeTypeTextView;
    private TextView dhuhrTimeTypeTextView;
    private TextView asrTimeTypeTextView;
    private TextView maghribTimeTypeTextView;
    private TextView ishaTimeTypeTextView;

    private TextView sunriseATimeTextView;
    private TextView sunriseATimeTypeTextView;
    private TextView dhuhrATimeTextView;
    private TextView dhuhrATimeTypeTextView;
    private TextView asrATimeTextView;
    private TextView asrATimeTypeTextView;
    private TextView maghribATimeTextView;
    private TextView maghribATimeTypeTextView;
    private TextView ishaATimeTextView;
    private TextView ishaATimeTypeTextView;

    private ViewGroup fajrTimeLinearLayout;
    private ViewGroup sunriseTimeLinearLayout;
    private ViewGroup dhuhrTimeLinearLayout;
    private ViewGroup asrTimeLinearLayout;
    private ViewGroup maghribTimeLinearLayout;
    private ViewGroup ishaTimeLinearLayout;

    private ViewGroup fajrATimeLinearLayout;
    private ViewGroup sunriseATimeLinearLayout;
    private ViewGroup dhuhrATimeLinearLayout;
    private ViewGroup asrATimeLinearLayout;
    private ViewGroup maghribATimeLinearLayout;
    private ViewGroup ishaATimeLinearLayout;

    private TextView remainingPrayerTextView;
    private TextView remainingFajrTextView;
    private TextView remainingSunriseTextView;
    private TextView remainingDhuhrTextView;
    private TextView remainingAsrTextView;
    private TextView remainingMaghribTextView;
    private TextView remainingIshaTextView;

    private LinearLayout contentSunriseLayout;
    private LinearLayout contentDhuhrLayout;
    private LinearLayout contentAsrLayout;
    private LinearLayout contentMaghribLayout;
    private LinearLayout contentIshaLayout;

    /**
     * Optional user logo. logoImage loads it from the Hawk key imgbrown. setCustomSettingForThemes
     * hides or shrinks it per theme when no logo was loaded.
     */
    private ImageView logoImageView;

    /**
     * Carries the current news text. onResume shows it only while the present moment lies strictly
     * between the news start and end dates.
     */
    private TextView movingMessageTextView;

    /**
     * Static, written by the main loop from workingTime. The day value decides when the prayer rows
     * are refilled.
     */
    public static int day, month, year;
    /**
     * Static flag that the custom-landscape date rotation and dateBlueLett toggle to switch
     * between Hijri and Gregorian text. initView sets it to true, so the first text shown is
     * Hijri.
     */
    public static boolean isHijri;



    private ViewGroup athkarContainer;
    private ImageView athkarImageView;
    private ImageView athkarIcon;
    private TextView athkarTimeTextView;

    private LinearLayout athkarTime;
    private TextView athkarTextView;
    private ViewGroup announcementContainer;

    /**
     * Built at the end of onCreate, after initView. displayAnnouncement feeds it messages; the
     * other display methods and onPause stop it. onDestroy sets it to null, which is why most
     * callers test it first.
     */
    public AnnouncementManager announcementManager;


    public static boolean isShowAthkarsAfterPrayer;
    public boolean logoImageEnabled = false;

    public static int timeOfAthkarsAfterPrayer;
    AzkarTheme azkarTheme;
    /**
     * The main loop replaces this and gregorianCalendar with fresh instances at the start of every
     * pass. calcDate and the month-image methods therefore read the wall-clock time of that pass,
     * not workingTime.
     */
    UmmalquraCalendar hijriCalendar = Utils.getUmmalquraCalendar();

    GregorianCalendar gregorianCalendar = new GregorianCalendar();


    //<editor-fold desc="Thread">

    long sleepTimeUntilNextRefresh = 0;
    /**
     * Static. selectNextPrayer sets it to today's Maghrib azan instant each time no prayer state
     * is active, just before it moves workingTime a day ahead.
     */
    public static long LastMaghrib = 0;
    /**
     * Index of the athkar line athkarUpdater shows. As a field it keeps its value when the updater
     * is started again, and the updater wraps it to 0 once it passes the array end.
     */
    int lastAthkarIndex = 0;


    /**
     * Only its calendar date is used: the main loop derives year, month and day from it to choose
     * which day's timings to load. onResume writes it on the UI thread, and selectNextPrayer
     * writes it on the main loop thread.
     */
    public long workingTime = 0;
    /**
     * Main refresh loop. Each pass picks the date from workingTime, makes sure timings for that day
     * are loaded, then runs selectNextPrayer, which sets sleepTimeUntilNextRefresh. An interrupt
     * from onPause ends the loop. Any other exception is only printed, and the loop goes on with
     * the next pass.
     */
    Thread main = new Thread(() -> {
        // Thread.interrupted clears the flag as it tests it. An interrupt that arrives during one
        // of the sleeps raises InterruptedException instead, and the catch below turns that into
        // leaving the loop.
        while (!Thread.interrupted()) {
            try {
                // Reset every pass, so a pass that only starts a fetch, or in which
                // selectNextPrayer leaves it at zero, takes the short 100 ms sleep below.
                sleepTimeUntilNextRefresh = 0;
                log("Thread is alive");
                // Waits while a yearly request is in flight. Utils.getTiming is therefore not
                // called until the success callback has finished with putPrayerTimesForYear or the
                // request has failed.
                while (isPrayerListUpdating.get())
                    Thread.sleep(1000);
                // Parsed from workingTime, not from the clock, so once selectNextPrayer moves
                // workingTime forward these fields name tomorrow. Example: a workingTime on day 14
                // of month 3 gives day = 14 and month = 3.
                year = Integer.parseInt(Utils.getEnglishDateTime("yyyy", workingTime));
                month = Integer.parseInt(Utils.getEnglishDateTime("MM", workingTime));
                day = Integer.parseInt(Utils.getEnglishDateTime("dd", workingTime));

                // Unlike the fields above, these calendars capture the present moment, so the date
                // text keeps following the wall clock even while tomorrow's timings are loaded.
                gregorianCalendar = new GregorianCalendar();
                hijriCalendar = Utils.getUmmalquraCalendar();


                //Reload the timings when missing or from another day
                if (timingsAlrabeeaTimes == null || timingsAlrabeeaTimes.getIntDay() != day || timingsAlrabeeaTimes.getIntMonth() != month) {
                    // Timings are cached in a static field and reloaded only when the day or month
                    // of workingTime changes. onCreate sets the field to null, so a new screen
                    // always reloads them.
                    timingsAlrabeeaTimes = Utils.getTiming(year, month, day);
                }
                // Still null means nothing is stored for this date, so the whole year is
                // requested. The next pass waits on isPrayerListUpdating and then tries
                // Utils.getTiming again. After a failed request that next pass simply requests
                // again.
                if (timingsAlrabeeaTimes == null) {
                    getPrayerTimesThisYear();
                } else
                    refreshScreen();
                //Sleep after update
                if (sleepTimeUntilNextRefresh == 0)
                    Thread.sleep(100);
                else {
                    // Any non-zero value left by the pass is replaced here by the next
                    // whole-minute boundary, so the loop wakes at the start of each minute.
                    // Example: at 10:15:42.300 the target becomes 10:16:00.000, polled every 100
                    // ms.
                    sleepTimeUntilNextRefresh = getCurrentTimePlusMinute();
                    while (System.currentTimeMillis() < sleepTimeUntilNextRefresh) {
                        //Sleep (avoid CPU Usage 100%)
                        Thread.sleep(100);
                    }
                }
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        log("Thread ended");
    });

    /**
     * Shows one line of R.array.athkars every 45 seconds in order, wrapping to the first. onResume
     * starts it only for BROWN_NEW_3. An empty array ends it at once. An interrupt raises
     * InterruptedException, which the generic catch prints, and the thread ends.
     */
    Thread athkarUpdater = new Thread(() -> {
        try {
            String[] athkar = getResources().getStringArray(R.array.athkars);
            while (true) {
                if (athkar.length <= 0)
                    break;
                if (lastAthkarIndex >= athkar.length)
                    lastAthkarIndex = 0;
                setText(athkarTextView, athkar[lastAthkarIndex]);
                Thread.sleep(45000);
                lastAthkarIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    });


    /**
     * Once a second writes the clock, its AM/PM part, and the athkar time strip (date, a bar, then
     * the same time). getAthkarDate runs on every tick, so its counter advances once per second.
     */
    Thread timeUpdater = new Thread(() -> {
        try {
            while (true) {
                String timeNow = Utils.getTimeNow();
                String typeTimeNow = Utils.getTypeTimeNow();
                setText(timeNowTextView, timeNow);
                setText(timeNowTypeTextView, typeTimeNow);

                String dateString = getAthkarDate();
                dateString += " | ";
                dateString += timeNow;
                dateString += " ";
                dateString += typeTimeNow;
                setText(athkarTimeTextView, dateString);

                Thread.sleep(1000);
            }
        } catch (InterruptedException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    });

    public String lan = "ar";
    Alert alert = null;

    /**
     * After a 3-second delay, collects the enabled events whose Hijri range contains now. Until
     * the next full hour it shows their joined text in an alert every 10 minutes, waiting while
     * isAllowedToShowEvent says no. At the hour the list is rebuilt, so changes to the events or
     * to the date show up within an hour.
     */
    Thread eventsThread = new Thread(() -> {
        try {
            Thread.sleep(3000);
            while (true) {
                List<Event> eventList = new ArrayList<>();
                List<Event> events = Repositories.getEventDb().getAllEnabled();
                for (Event messageModel : events)
                    if (eventDayArrived(messageModel))
                        eventList.add(messageModel);
                // Floors now to the whole hour and adds one hour. Example: 10:37:12 becomes
                // 10:00:00, then 11:00:00, and the inner loop runs until that instant.
                long cal = System.currentTimeMillis();//Date
                long nextHour = cal - (cal % (60 * 60 * 1000));
                nextHour += (3600 * 1000);


                while (nextHour > System.currentTimeMillis()) {
                    // Polls every 10 seconds while the current screen state does not allow events.
                    while (!isAllowedToShowEvent())
                        Thread.sleep(10000);

                    if (eventList.size() > 0) {
                        StringBuilder messages = new StringBuilder();
                        for (Event event : eventList) {
                            // Each event is padded with spaces on both sides so that consecutive
                            // messages stay apart in the scrolling title.
                            messages.append("                ");
                            messages.append(event.text);
                            messages.append("                ");
                        }
                        // The alert view has to be built on the UI thread. showEvent builds it
                        // there using the colours loadMainColors last computed.
                        runOnUiThread(() -> {
                            showEvent(messages.toString());
                        });
                        Thread.sleep(1000 * 60 * 10);
                    } else {
                        // The same 10-minute pause applies when the list is empty, so no new event
                        // is found before the hourly rebuild.
                        Thread.sleep(1000 * 60 * 10);
                    }
                }
            }
        } catch (InterruptedException ignored) {

        } catch (Exception e) {
            e.printStackTrace();
        }
    });

    /**
     * Created by executeEvery to run the theme's date-rotation task. onPause interrupts it and
     * sets it back to null, so the first refreshDate after resuming creates a new one.
     */
    Thread textUpdateThread = null;

    //</editor-fold>

    int eventBackgroundColor = 0, eventTextColor = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        adjustDisplayScale();
        uiTheme = Utils.getCurrentTheme();
        lan = Utils.getLocaleLanguage();
        Utils.initActivity(this);

        timingsAlrabeeaTimes = null;
        isLandscape = isLandscape();

        int orientation = Utils.getAppOrientation();
        // Maps the stored rotation to a fixed orientation. ROTATION_90 locks landscape and
        // ROTATION_180 locks reverse portrait; any other value, including ROTATION_0 and
        // ROTATION_270, locks portrait.
        switch (orientation) {
            case Surface.ROTATION_90://Landscape
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_main);

        // initView must follow setContentView because it inflates the theme content into the
        // container from activity_main. SetAction then needs the backgroundImageView that initView
        // binds.
        initView();
        SetAction();
        announcementManager = new AnnouncementManager(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        //Refresh the time in start thread
        workingTime = System.currentTimeMillis();

        // onResume starts these threads and onPause interrupts them. textUpdateThread is null
        // again after a pause; executeEvery creates it later, when refreshDate first runs.
        startThread(main);
        startThread(timeUpdater);
        startThread(textUpdateThread);
        // The events thread runs only when events are enabled, and the athkar rotator only under
        // BROWN_NEW_3.
        if (Utils.getEventsEnabled())
            startThread(eventsThread);
        if (uiTheme == UITheme.BROWN_NEW_3)
            startThread(athkarUpdater);

        // Runs after logoImage (called from initView) has set logoImageEnabled, which decides
        // whether these per-theme logo rules apply.
        setCustomSettingForThemes();

        News movingMessage = Utils.getCurrentNews();
        // The news text shows only when one exists, is active, and now is strictly after its start
        // and strictly before its end; otherwise the view is hidden.
        if (movingMessage != null && movingMessage.isActive) {
            Calendar startDate = Utils.getCalendar(movingMessage.sDate);
            Calendar endDate = Utils.getCalendar(movingMessage.eDate);
            Calendar now = Calendar.getInstance();
            if (now.after(startDate) && now.before(endDate)) {
                setText(movingMessageTextView, movingMessage.text);
                setVisibility(movingMessageTextView, View.VISIBLE);
            } else {
                setVisibility(movingMessageTextView, View.GONE);
            }
        } else setVisibility(movingMessageTextView, View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copies the launching intent's extras into the saved state before the base class adds its
        // own, so a recreated activity finds them in savedInstanceState.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null)
                outState.putAll(getIntent().getExtras());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // A TextView with marquee ellipsizing scrolls only while it is selected, so the date and
        // remaining-time views are marked selected on every start.
        setSelected(movingMessageTextView);
        setSelected(dateNowTextView);
        setSelected(remainingPrayerTextView);
        setSelected(datehm);
        setSelected(remainingFajrTextView);
        setSelected(remainingSunriseTextView);
        setSelected(remainingDhuhrTextView);
        setSelected(remainingAsrTextView);
        setSelected(remainingMaghribTextView);
        setSelected(remainingIshaTextView);
        setSelected(datem);
        // Applies the layout direction on each start from the current AM/PM language setting, so a
        // changed setting takes effect when the screen returns.
        setLayoutDirection();
        super.onStart();
    }

    private void setLayoutDirection() {
        setLayoutDirectionForTextView();
        setLayoutDirectionForATimeTextView();
    }

    /**
     * Covers the clock row and the six azan-time rows.
     */
    private void setLayoutDirectionForTextView() {
        safeSetLayoutDirection(timeNowLinearLayout);
        safeSetLayoutDirection(fajrTimeLinearLayout);
        safeSetLayoutDirection(sunriseTimeLinearLayout);
        safeSetLayoutDirection(dhuhrTimeLinearLayout);
        safeSetLayoutDirection(asrTimeLinearLayout);
        safeSetLayoutDirection(maghribTimeLinearLayout);
        safeSetLayoutDirection(ishaTimeLinearLayout);

    }

    /**
     * Covers the six ikama-time rows, which addPrayer fills from the ikama instants.
     */
    private void setLayoutDirectionForATimeTextView() {
        safeSetLayoutDirection(fajrATimeLinearLayout);
        safeSetLayoutDirection(sunriseATimeLinearLayout);
        safeSetLayoutDirection(dhuhrATimeLinearLayout);
        safeSetLayoutDirection(asrATimeLinearLayout);
        safeSetLayoutDirection(maghribATimeLinearLayout);
        safeSetLayoutDirection(ishaATimeLinearLayout);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Refreshes the date text first, then the prayer state. The InterruptedException from
     * selectNextPrayer's waits passes up to the main loop, which ends on it.
     */
    private void refreshScreen() throws InterruptedException {

        refreshDate();
        selectNextPrayer();

    }

    /**
     * Interrupts every background thread before the base pause. Only textUpdateThread is set to
     * null here; the other thread fields keep their objects.
     */
    @Override
    protected void onPause() {
        stopThread(main);
        stopThread(athkarUpdater);
        stopThread(timeUpdater);
        stopThread(textUpdateThread);
        stopThread(eventsThread);
        textUpdateThread = null;
        if (announcementManager != null)
            announcementManager.onStop();
        super.onPause();
    }

    /**
     * With the manager set to null, callers that check it skip their announcement calls if a
     * thread is still finishing.
     */
    @Override
    protected void onDestroy() {
        announcementManager = null;
        super.onDestroy();
    }

    /**
     * Inflates the theme content and binds the views the display uses. It then sets prayer names,
     * custom theme colours and logos, and for English (except NEW_GREEN) shrinks the prayer table
     * text to 70%. Some ids are missing from some theme layouts, as the null checks on
     * sunriseEnglishTextView and others show, so these fields can be null under a given theme.
     */
    private void initView() {
        Log.e(TAG, "initView");

        containerLinearLayout = findViewById(R.id.container_LinearLayout_MainActivity);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // Must come before the lookups below, which search the theme layout that setAppTheme
        // inflates into containerLinearLayout.
        setAppTheme();

        backgroundImageView = containerLinearLayout.findViewById(R.id.background_ImageView_MainActivity);
        gregorian_month_container = containerLinearLayout.findViewById(R.id.gregorian_month_container);
        hijri_month_container = containerLinearLayout.findViewById(R.id.hijri_month_container);
        gregorian_month_image = containerLinearLayout.findViewById(R.id.gregorian_month_image);
        hijri_month_image = containerLinearLayout.findViewById(R.id.hijri_month_image);
        dayimage = containerLinearLayout.findViewById(R.id.dayimage);
        timeNowLinearLayout = containerLinearLayout.findViewById(R.id.timeNow_LinearLayout_MainActivity);
        timeNowTextView = containerLinearLayout.findViewById(R.id.timeNow_TextView_MainActivity);
        timeNowTypeTextView = containerLinearLayout.findViewById(R.id.timeNowType_TextView_MainActivity);
        dateNowTextView = containerLinearLayout.findViewById(R.id.dateNow_TextView_MainActivity);
        dateNowTextView2 = containerLinearLayout.findViewById(R.id.dateNow2_TextView_MainActivity);
        datehm = containerLinearLayout.findViewById(R.id.datehm);
        containerImageView = containerLinearLayout.findViewById(R.id.container_ImageView_MainActivity1);
        datehy = containerLinearLayout.findViewById(R.id.datehy);
        datey = containerLinearLayout.findViewById(R.id.datey);
        dayText = containerLinearLayout.findViewById(R.id.day_text);

        datem = containerLinearLayout.findViewById(R.id.datem);
        dateHTextView = containerLinearLayout.findViewById(R.id.dateNow1_TextView_MainActivity);

        alrabeeaTimesImageView = containerLinearLayout.findViewById(R.id.alrabeeaTimes_ImageView_MainActivity);

        loadingDialog = Utils.initLoadingDialog(this);

        contentFajrLayout = containerLinearLayout.findViewById(R.id.contentFajr_LinearLayout_MainActivity);
        remainingPrayerTextView = containerLinearLayout.findViewById(R.id.remainingPrayer_TextView_MainActivity);
        fajrTextView = containerLinearLayout.findViewById(R.id.fajr_TextView_MainActivity);
        azanTextView = containerLinearLayout.findViewById(R.id.azan_TextView_MainActivity);
        prayerTextView = containerLinearLayout.findViewById(R.id.prayer_TextView_MainActivity);
        ikamaTextView = containerLinearLayout.findViewById(R.id.ikama_TextView_MainActivity);
        fajrTimeTextView = containerLinearLayout.findViewById(R.id.fajrTime_TextView_MainActivity);
        remainingFajrTextView = containerLinearLayout.findViewById(R.id.remainingFajr_TextView_MainActivity);

        contentSunriseLayout = containerLinearLayout.findViewById(R.id.contentSunrise_LinearLayout_MainActivity);
        sunriseTextView = containerLinearLayout.findViewById(R.id.sunrise_TextView_MainActivity);
        sunriseTimeTextView = containerLinearLayout.findViewById(R.id.sunriseTime_TextView_MainActivity);
        remainingSunriseTextView = containerLinearLayout.findViewById(R.id.remainingSunrise_TextView_MainActivity);

        contentDhuhrLayout = containerLinearLayout.findViewById(R.id.contentDhuhr_LinearLayout_MainActivity);
        dhuhrTextView = containerLinearLayout.findViewById(R.id.dhuhr_TextView_MainActivity);
        dhuhrEnglishTextView = containerLinearLayout.findViewById(R.id.dhuhr_TextView_MainActivityE);
        sunriseEnglishTextView = containerLinearLayout.findViewById(R.id.sunrise_TextView_MainActivityE);
        dhuhrTimeTextView = containerLinearLayout.findViewById(R.id.dhuhrTime_TextView_MainActivity);
        remainingDhuhrTextView = containerLinearLayout.findViewById(R.id.remainingDhuhr_TextView_MainActivity);

        contentAsrLayout = containerLinearLayout.findViewById(R.id.contentAsr_LinearLayout_MainActivity);
        asrTextView = containerLinearLayout.findViewById(R.id.asr_TextView_MainActivity);
        asrTimeTextView = containerLinearLayout.findViewById(R.id.asrTime_TextView_MainActivity);
        remainingAsrTextView = containerLinearLayout.findViewById(R.id.remainingAsr_TextView_MainActivity);

        contentMaghribLayout = containerLinearLayout.findViewById(R.id.contentMaghrib_LinearLayout_MainActivity);
        maghribTextView = containerLinearLayout.findViewById(R.id.maghrib_TextView_MainActivity);
        maghribTimeTextView = containerLinearLayout.findViewById(R.id.maghribTime_TextView_MainActivity);
        remainingMaghribTextView = containerLinearLayout.findViewById(R.id.remainingMaghrib_TextView_MainActivity);

        contentIshaLayout = containerLinearLayout.findViewById(R.id.contentIsha_LinearLayout_MainActivity);
        ishaTextView = containerLinearLayout.findViewById(R.id.isha_TextView_MainActivity);
        ishaTimeTextView = containerLinearLayout.findViewById(R.id.ishaTime_TextView_MainActivity);
        remainingIshaTextView = containerLinearLayout.findViewById(R.id.remainingIsha_TextView_MainActivity);

        logoImageView = containerLinearLayout.findViewById(R.id.imageView5);
        fajrTimeTypeTextView = containerLinearLayout.findViewById(R.id.fajrTimeType_TextView_MainActivity);
        sunriseTimeTypeTextView = containerLinearLayout.findViewById(R.id.sunriseTimeType_TextView_MainActivity);
        dhuhrTimeTypeTextView = containerLinearLayout.findViewById(R.id.dhuhrTimeType_TextView_MainActivity);
        asrTimeTypeTextView = containerLinearLayout.findViewById(R.id.asrTimeType_TextView_MainActivity);
        maghribTimeTypeTextView = containerLinearLayout.findViewById(R.id.maghribTimeType_TextView_MainActivity);
        ishaTimeTypeTextView = containerLinearLayout.findViewById(R.id.ishaTimeType_TextView_MainActivity);

        fajrTimeLinearLayout = containerLinearLayout.findViewById(R.id.fajrTime_LinearLayout_MainActivity);
        sunriseTimeLinearLayout = containerLinearLayout.findViewById(R.id.sunriseTime_LinearLayout_MainActivity);
        dhuhrTimeLinearLayout = containerLinearLayout.findViewById(R.id.dhuhrTime_LinearLayout_MainActivity);
        asrTimeLinearLayout = containerLinearLayout.findViewById(R.id.asrTime_LinearLayout_MainActivity);
        maghribTimeLinearLayout = containerLinearLayout.findViewById(R.id.maghribTime_LinearLayout_MainActivity);
        ishaTimeLinearLayout = containerLinearLayout.findViewById(R.id.ishaTime_LinearLayout_MainActivity);

        fajrATimeLinearLayout = containerLinearLayout.findViewById(R.id.fajrATime_LinearLayout_MainActivity);
        sunriseATimeLinearLayout = containerLinearLayout.findViewById(R.id.sunriseATime_LinearLayout_MainActivity);
        dhuhrATimeLinearLayout = containerLinearLayout.findViewById(R.id.dhuhrATime_LinearLayout_MainActivity);
        asrATimeLinearLayout = containerLinearLayout.findViewById(R.id.asrATime_LinearLayout_MainActivity);
        maghribATimeLinearLayout = containerLinearLayout.findViewById(R.id.maghribATime_LinearLayout_MainActivity);
        ishaATimeLinearLayout = containerLinearLayout.findViewById(R.id.ishaATime_LinearLayout_MainActivity);

        // The seconds view is hidden under every theme.
        setVisibility((TextView) containerLinearLayout.findViewById(R.id.time_seconds), View.GONE);

        imageSunriseView = containerLinearLayout.findViewById(R.id.imageSunrise_View_MainActivity);

        imagefajrView = containerLinearLayout.findViewById(R.id.imageFajr_View_MainActivity);

        imagedhuhrView = containerLinearLayout.findViewById(R.id.imageDhuhr_View_MainActivity);

        imageasrView = containerLinearLayout.findViewById(R.id.imageAsr_View_MainActivity);

        imagemaghribView = containerLinearLayout.findViewById(R.id.imageMaghrib_View_MainActivity);

        imageishaView = containerLinearLayout.findViewById(R.id.imageIsha_View_MainActivity);

        fajrATimeTextView = containerLinearLayout.findViewById(R.id.fajrATime_TextView_MainActivity);

        fajrATimeTypeTextView = containerLinearLayout.findViewById(R.id.fajrATimeType_TextView_MainActivity);

        sunriseATimeTextView = containerLinearLayout.findViewById(R.id.sunriseATime_TextView_MainActivity);

        sunriseATimeTypeTextView = containerLinearLayout.findViewById(R.id.sunriseATimeType_TextView_MainActivity);

        dhuhrATimeTextView = containerLinearLayout.findViewById(R.id.dhuhrATime_TextView_MainActivity);

        dhuhrATimeTypeTextView = containerLinearLayout.findViewById(R.id.dhuhrATimeType_TextView_MainActivity);

        asrATimeTextView = containerLinearLayout.findViewById(R.id.asrATime_TextView_MainActivity);

        asrATimeTypeTextView = containerLinearLayout.findViewById(R.id.asrATimeType_TextView_MainActivity);

        maghribATimeTextView = containerLinearLayout.findViewById(R.id.maghribATime_TextView_MainActivity);

        maghribATimeTypeTextView = containerLinearLayout.findViewById(R.id.maghribATimeType_TextView_MainActivity);

        ishaATimeTextView = containerLinearLayout.findViewById(R.id.ishaATime_TextView_MainActivity);

        ishaATimeTypeTextView = containerLinearLayout.findViewById(R.id.ishaATimeType_TextView_MainActivity);

        // These athkar views are looked up from the whole activity rather than inside the theme
        // container.
        athkarImageView = findViewById(R.id.iv_athkar);
        athkarContainer = findViewById(R.id.layout_athkar);
        athkarTimeTextView = findViewById(R.id.tv_athkar_time);
        athkarIcon = findViewById(R.id.iv_icon);
        athkarTime = findViewById(R.id.layout_time_athkar);
        athkarTextView = findViewById(R.id.remainingPrayer_TextView_MainActivity_);

        prayerTimeContainer = findViewById(R.id.prayerTimeItem_include_MainActivity);
        announcementContainer = findViewById(R.id.announcement_include_MainActivity);
        setPrayerNamesTextView();

        movingMessageTextView = containerLinearLayout.findViewById(R.id.movingMessage_TextView_MainActivity);
        isHijri = true;

        // Runs after all views are bound, because the custom theme recolours many of them.
        loadCustomTheme();
        logoImage();

        // English text is scaled to 70% of its current size; NEW_GREEN keeps full size.
        if (lan.equals("en") && uiTheme != UITheme.NEW_GREEN) {

            scaleTextViewSize(0.7f, azanTextView);
            scaleTextViewSize(0.7f, prayerTextView);
            scaleTextViewSize(0.7f, ikamaTextView);
            scaleTextViewSize(0.7f, fajrTextView);
            scaleTextViewSize(0.7f, sunriseTextView);
            scaleTextViewSize(0.7f, dhuhrTextView);
            scaleTextViewSize(0.7f, asrTextView);
            scaleTextViewSize(0.7f, maghribTextView);
            scaleTextViewSize(0.7f, ishaTextView);

            scaleTextViewSize(0.7f, fajrTimeTextView);
            scaleTextViewSize(0.7f, sunriseTimeTextView);
            scaleTextViewSize(0.7f, dhuhrTimeTextView);
            scaleTextViewSize(0.7f, asrTimeTextView);
            scaleTextViewSize(0.7f, maghribTimeTextView);
            scaleTextViewSize(0.7f, ishaTimeTextView);

            scaleTextViewSize(0.7f, fajrATimeTextView);
            scaleTextViewSize(0.7f, sunriseATimeTextView);
            scaleTextViewSize(0.7f, dhuhrATimeTextView);
            scaleTextViewSize(0.7f, asrATimeTextView);
            scaleTextViewSize(0.7f, maghribATimeTextView);
            scaleTextViewSize(0.7f, ishaATimeTextView);

            scaleTextViewSize(0.7f, fajrTimeTypeTextView);
            scaleTextViewSize(0.7f, sunriseTimeTypeTextView);
            scaleTextViewSize(0.7f, dhuhrTimeTypeTextView);
            scaleTextViewSize(0.7f, asrTimeTypeTextView);
            scaleTextViewSize(0.7f, maghribTimeTypeTextView);
            scaleTextViewSize(0.7f, ishaTimeTypeTextView);

            scaleTextViewSize(0.7f, fajrATimeTypeTextView);
            scaleTextViewSize(0.7f, sunriseATimeTypeTextView);
            scaleTextViewSize(0.7f, dhuhrATimeTypeTextView);
            scaleTextViewSize(0.7f, asrATimeTypeTextView);
            scaleTextViewSize(0.7f, maghribATimeTypeTextView);
            scaleTextViewSize(0.7f, ishaATimeTypeTextView);
        }
        // Sets the event alert colours from the background drawable present now. For custom
        // themes, loadCustomTheme recomputes them once Picasso finishes.
        loadMainColors();
    }

    /**
     * Read from Hawk only by the custom themes and false everywhere else. In portrait with no user
     * logo it decides between GONE and INVISIBLE in setCustomSettingForThemes.
     */
    private boolean moveDateToUp;

    /**
     * Applies custom theme settings stored in Hawk under keys that start with the theme's enum
     * name, for example CUSTOM_1_color1. Only CUSTOM_FIREBASE and CUSTOM_1 enter the block; other
     * themes are left unchanged.
     */
    private void loadCustomTheme() {
        if (uiTheme == UITheme.CUSTOM_FIREBASE || uiTheme == UITheme.CUSTOM_1) {

            String keyPrefix = uiTheme.name();
            String backgroundPath = Hawk.get(keyPrefix + (isLandscape ? "_background_landscape" : "_background_portrait"), null);
            // A path that is null, empty or no longer on disk leaves the layout's own background
            // in place.
            if (backgroundPath != null && !backgroundPath.isEmpty() && new File(backgroundPath).exists()) {
                int width, height;

                if (isLandscape) {
                    // Picasso decodes the image resized to 1280x720 for landscape or 720x1280 for
                    // portrait.
                    width = 1280;
                    height = 720;
                } else {
                    width = 720;
                    height = 1280;
                }

                // Loading is asynchronous, so loadMainColors runs again in both callbacks. After
                // success it reads the new bitmap; after an error it reads whatever the view then
                // shows.
                Picasso.get().load(new File(backgroundPath)).resize(width, height).into(backgroundImageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        loadMainColors();
                    }

                    @Override
                    public void onError(Exception e) {
                        loadMainColors();
                    }
                });
            }

            String dateBackgroundPath = Hawk.get(keyPrefix + (isLandscape ? "_date_background_landscape" : "_date_background_portrait"), null);
            if (dateBackgroundPath != null && !dateBackgroundPath.isEmpty() && new File(dateBackgroundPath).exists()) {
                setBackgroundColor(gregorian_month_container, dateBackgroundPath);
                setBackgroundColor(hijri_month_container, dateBackgroundPath);
            }

            // The stored values are colour ints. The literals are the fallbacks used when nothing
            // was saved under these keys.
            int color1 = Hawk.get(keyPrefix + "_color1", -11973326);
            int color2 = Hawk.get(keyPrefix + "_color2", -5342158);
            moveDateToUp = Hawk.get(keyPrefix + "_move_date_to_up", true);

            setViewsColors(color1, color2);

        }
    }

    /**
     * Spreads two colours over the screen. color1 goes to the main text, times, remaining-time
     * views, row containers and the icon. color2 goes to the column headers, the AM/PM type views
     * and the day and month images. The announcement views looked up by id get color1 too.
     * progressBar is used with no null test, so any layout that reaches this must contain it.
     */
    private void setViewsColors(int color1, int color2) {
        setTextColor(timeNowTextView, color1);
        setTextColor(dayText, color1);
        setTextColor(dateNowTextView, color1);
        setTextColor(dateHTextView, color1);
        setTextColor(datey, color1);
        setTextColor(datem, color1);
        setTextColor(datehy, color1);
        setTextColor(datehm, color1);
        setTextColor(movingMessageTextView, color1);
        setTextColor(azanTextView, color2);
        setTextColor(prayerTextView, color2);
        setTextColor(ikamaTextView, color2);

        setTextColor(fajrTextView, color1);
        setTextColor(sunriseTextView, color1);
        setTextColor(dhuhrTextView, color1);
        setTextColor(asrTextView, color1);
        setTextColor(maghribTextView, color1);
        setTextColor(ishaTextView, color1);

        setTextColor(fajrTimeTextView, color1);
        setTextColor(fajrATimeTextView, color1);
        setTextColor(sunriseTimeTextView, color1);
        setTextColor(sunriseATimeTextView, color1);
        setTextColor(dhuhrTimeTextView, color1);
        setTextColor(dhuhrATimeTextView, color1);
        setTextColor(asrTimeTextView, color1);
        setTextColor(asrATimeTextView, color1);
        setTextColor(maghribTimeTextView, color1);
        setTextColor(maghribATimeTextView, color1);
        setTextColor(ishaTimeTextView, color1);
        setTextColor(ishaATimeTextView, color1);
        setTextColor(fajrTimeTypeTextView, color2);
        setTextColor(fajrATimeTypeTextView, color2);
        setTextColor(sunriseTimeTypeTextView, color2);
        setTextColor(sunriseATimeTypeTextView, color2);
        setTextColor(dhuhrTimeTypeTextView, color2);
        setTextColor(dhuhrATimeTypeTextView, color2);
        setTextColor(asrTimeTypeTextView, color2);
        setTextColor(asrATimeTypeTextView, color2);
        setTextColor(maghribTimeTypeTextView, color2);
        setTextColor(maghribATimeTypeTextView, color2);
        setTextColor(ishaTimeTypeTextView, color2);
        setTextColor(ishaATimeTypeTextView, color2);

        setTextColor(remainingFajrTextView, color1);
        setTextColor(remainingSunriseTextView, color1);
        setTextColor(remainingDhuhrTextView, color1);
        setTextColor(remainingAsrTextView, color1);
        setTextColor(remainingMaghribTextView, color1);
        setTextColor(remainingIshaTextView, color1);
        setTextColor(remainingPrayerTextView, color1);

        setColorFilterView(remainingFajrTextView, color1);
        setColorFilterView(remainingSunriseTextView, color1);
        setColorFilterView(remainingDhuhrTextView, color1);
        setColorFilterView(remainingAsrTextView, color1);
        setColorFilterView(remainingMaghribTextView, color1);
        setColorFilterView(remainingIshaTextView, color1);
        setColorFilterView(remainingPrayerTextView, color1);

        setColorFilterView(contentFajrLayout, color1);
        setColorFilterView(contentSunriseLayout, color1);
        setColorFilterView(contentDhuhrLayout, color1);
        setColorFilterView(contentAsrLayout, color1);
        setColorFilterView(contentMaghribLayout, color1);
        setColorFilterView(contentIshaLayout, color1);

        setColorFilter(alrabeeaTimesImageView, color1);
        setColorFilter(dayimage, color2);
        setColorFilter(hijri_month_image, color2);
        setColorFilter(gregorian_month_image, color2);

        CircularProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.setColor(color1);

        TextView tvRemainingOnIkama = findViewById(R.id.tv_remainingOnIkama);
        setTextColor(tvRemainingOnIkama, color1);
        TextView tvRemainingNumber = findViewById(R.id.tv_remaining_number);
        setTextColor(tvRemainingNumber, color1);
        TextView tvRemainingText = findViewById(R.id.tv_remaining_text);
        setTextColor(tvRemainingText, color1);
        TextView tv_message = findViewById(R.id.tv_message);
        setTextColor(tv_message, color1);
        TextView tv_description = findViewById(R.id.tv_description);
        setTextColor(tv_description, color1);
    }

    /**
     * Null layouts are skipped because some themes lack these rows. RTL is chosen only when
     * Utils.getTypeAM returns exactly ar; any other value gives LTR.
     */
    private void safeSetLayoutDirection(ViewGroup linearLayout) {
        if (linearLayout == null) return;
        int layoutDir = Utils.getTypeAM().equals("ar") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        try {
            linearLayout.setLayoutDirection(layoutDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Themes with a separate English label get a fixed English and Arabic pair; other themes get
     * one localized string. The Duha setting puts Duha in the Sunrise slot, matching addPrayer,
     * which then shows the Duha time there.
     */
    private void setPrayerNamesTextView() {
        if (Utils.getDuhaSetting()) {
            if (sunriseEnglishTextView != null) {
                setText(sunriseEnglishTextView, "Duha");
                setText(sunriseTextView, "الضحى");
            } else
                setText(sunriseTextView, Utils.getString(R.string.duha));
        } else {
            if (sunriseEnglishTextView != null) {
                setText(sunriseEnglishTextView, "Sunrise");
                setText(sunriseTextView, "الشروق");
            } else
                setText(sunriseTextView, Utils.getString(R.string.sunrise));
        }
    }

    /**
     * The default label sits just above CUSTOM_FIREBASE, so any unlisted theme falls into that
     * branch and gets the firebase layout. The two custom themes pick a layout with an extra ikama
     * column when their Hawk flag ending in _show_ikama is true.
     */
    private void setAppTheme() {
        switch (uiTheme) {
            default:
            case CUSTOM_FIREBASE:
                if (Hawk.get(uiTheme.name() + "_show_ikama", false))
                    View.inflate(this, R.layout.content_main_firebase_with_ikama, containerLinearLayout);
                else
                    View.inflate(this, R.layout.content_main_firebase, containerLinearLayout);
                break;
            case CUSTOM_1:
                if (Hawk.get(uiTheme.name() + "_show_ikama", false))
                    View.inflate(this, R.layout.content_main_custom_1_with_ikama, containerLinearLayout);
                else
                    View.inflate(this, R.layout.content_main_custom_1, containerLinearLayout);
                break;
            case BROWN:
                View.inflate(this, R.layout.content_main_brown, containerLinearLayout);
                break;
            case BLUE:
                View.inflate(this, R.layout.content_main_blue, containerLinearLayout);
                break;
            case DARK_GREEN:
                View.inflate(this, R.layout.content_main_dark_green, containerLinearLayout);
                break;
            case DARK_GRAY:
                View.inflate(this, R.layout.content_main_drak_gray, containerLinearLayout);
                break;
            case GREEN:
                View.inflate(this, R.layout.content_main_green, containerLinearLayout);
                break;
            case WHITE:
                View.inflate(this, R.layout.content_main_white, containerLinearLayout);
                break;
            case RED:
                View.inflate(this, R.layout.content_main_red, containerLinearLayout);
                break;
            case BROWN_NEW:
                View.inflate(this, R.layout.content_main_brown_new, containerLinearLayout);
                break;
            case BLUE_NEW:
                View.inflate(this, R.layout.content_main_blue_new, containerLinearLayout);
                break;
            case NEW_GREEN:
                View.inflate(this, R.layout.content_main_new_green, containerLinearLayout);
                break;
            case BLUE_LET:
                View.inflate(this, R.layout.content_main_blue_lett, containerLinearLayout);
                break;
            case WHITE_NEW:
                View.inflate(this, R.layout.content_main_white_new, containerLinearLayout);
                break;
            case BROWN_NEW_3:
                View.inflate(this, R.layout.content_main_brown_3, containerLinearLayout);
                break;
        }
    }

    /**
     * Switches the screen to the prayer table and stops any announcement. Rows are refilled only
     * when day differs from lastDisplayedDay, which starts at -1. The first call therefore fills
     * them, later calls on the same day reuse them, and new times appear once the main loop's day
     * changes.
     */
    private void displayPrayerTimes() {
        lastDisplayed = DisplayTypes.PrayerTimes;

        setVisibility(remainingPrayerTextView, View.VISIBLE);
        setVisibility(prayerTimeContainer, View.VISIBLE);
        setVisibility(athkarContainer, View.GONE);
        setVisibility(announcementContainer, View.GONE);
        if (announcementManager != null)
            announcementManager.onStop();

        if (lastDisplayedDay != day) {
            addDataToPrayerView(PrayerType.Fajr);
            addDataToPrayerView(PrayerType.Sunrise);
            addDataToPrayerView(PrayerType.Dhuhr);
            addDataToPrayerView(PrayerType.Asr);
            addDataToPrayerView(PrayerType.Maghrib);
            addDataToPrayerView(PrayerType.Isha);
            lastDisplayedDay = day;
        }


    }

    /**
     * Shows the announcement area and hands the message to the manager. Unlike the other display
     * methods it leaves lastDisplayed alone; selectNextPrayer sets it right after.
     */
    private void displayAnnouncement(AnnouncementMessage announcementMessage) {
        setVisibility(remainingPrayerTextView, View.GONE);
        setVisibility(prayerTimeContainer, View.GONE);
        setVisibility(athkarContainer, View.GONE);
        setVisibility(announcementContainer, View.VISIBLE);
        if (announcementManager != null)
            announcementManager.viewMessage(announcementMessage);
    }

    /**
     * Shows a full-area athkar image with the strip colours of the athkar theme. After-prayer
     * athkar take their file from the prayer; morning and evening athkar use fixed files in the
     * theme folder. The time text shows only when the athkar-time setting is on.
     */
    private void displayAthkar(AthkarType athkarType, PrayerType prayerType) {
        lastDisplayed = DisplayTypes.Athkar;

        setVisibility(remainingPrayerTextView, View.GONE);
        setVisibility(prayerTimeContainer, View.GONE);
        setVisibility(announcementContainer, View.GONE);
        if (announcementManager != null)
            announcementManager.onStop();


        // Set on every call, because displayPhotoGallery switches the same view to FIT_CENTER.
        setScaleType(athkarImageView, ImageView.ScaleType.FIT_XY);

        setVisibility(athkarTimeTextView, Utils.getEnableTimeWithAzkar() ? View.VISIBLE : View.GONE);
        setVisibility(athkarContainer, View.VISIBLE);

        safeRunOnUi(() -> {
            // A new Margin replaces the negative top margin that displayPhotoGallery may have left
            // on the time strip.
            Margin margin = new Margin();
            setMargins(athkarTime, margin);
            athkarTime.setVisibility(View.VISIBLE);
            loadAthkarsColors(athkarType);
        });

        switch (athkarType) {
            case AfterPrayer:
                setImage(athkarImageView, getPrayerAthkarImageFile(prayerType));
                break;
            case EveningAthkar:
                setImage(athkarImageView, getEveningAthkarImageFile());
                break;
            case MorningAthkar:
                setImage(athkarImageView, getMorningAthkarImageFile());
                break;
        }
    }

    /**
     * Index of the next gallery image, kept across calls so the images rotate. A value of -1, or
     * one past the end, restarts at 0.
     */
    private int lastDisplayedGalleryPhoto = -1;

    /**
     * Shows the next gallery image whose file exists, skipping missing ones. Example with three
     * images and index 1 missing: a call at index 1 moves to 2, shows it and leaves the index at
     * 3, which the next call resets to 0. If every file from the index to the end is missing, it
     * returns without changing the screen.
     */
    private void displayPhotoGallery(PhotoGallery photoGallery) {
        lastDisplayed = DisplayTypes.PhotoGallery;
        if (lastDisplayedGalleryPhoto < 0 ||
                lastDisplayedGalleryPhoto >= photoGallery.images.size())
            lastDisplayedGalleryPhoto = 0;
        File file = new File(photoGallery.images.get(lastDisplayedGalleryPhoto).imageUri);
        while (lastDisplayedGalleryPhoto < photoGallery.images.size() && !file.exists()) {
            log("file not exsits: " + photoGallery.images.get(lastDisplayedGalleryPhoto).imageUri);
            lastDisplayedGalleryPhoto++;
            if (lastDisplayedGalleryPhoto < photoGallery.images.size())
                file = new File(photoGallery.images.get(lastDisplayedGalleryPhoto).imageUri);
        }

        if (lastDisplayedGalleryPhoto >= photoGallery.images.size())
            return;

        // The image's dominant colour fills the space that FIT_CENTER leaves around the photo.
        setBackgroundColorFromImageResource(athkarImageView, photoGallery.images.get(lastDisplayedGalleryPhoto).imageUri);

        safeRunOnUi(() -> {
            Margin margin = new Margin();
            // Pulls the time strip up by the _minus26sdp offset and clears its background so it
            // sits over the photo.
            margin.t = getResources().getDimensionPixelOffset(R.dimen._minus26sdp);
            setMargins(athkarTime, margin);
            athkarTime.setBackgroundColor(Color.TRANSPARENT);
            athkarTime.setVisibility(View.VISIBLE);
        });

        setScaleType(athkarImageView, ImageView.ScaleType.FIT_CENTER);
        setImage(athkarImageView, photoGallery.images.get(lastDisplayedGalleryPhoto).imageUri);
        setVisibility(athkarTimeTextView, Utils.getEnableTimeWithGallery() ? View.VISIBLE : View.GONE);
        setVisibility(athkarContainer, View.VISIBLE);
        // Advanced only after a successful show, so the next call continues with the following
        // image.
        lastDisplayedGalleryPhoto++;
    }

    /**
     * Colours the athkar time strip by athkar theme and type. FIRST varies with morning, evening
     * and after-prayer; SECOND uses one style; THIRD gives evening its own style. The icon width
     * is also fixed at _60sdp.
     */
    private void loadAthkarsColors(AthkarType athkarType) {
        safeRunOnUi(() -> {
            ViewGroup.LayoutParams lp = athkarIcon.getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen._60sdp);
            athkarIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            athkarIcon.requestLayout();

            switch (Utils.getCurrentAzkarTheme()) {
                case FIRST:
                    switch (athkarType) {
                        case MorningAthkar:
                            athkarTime.setBackgroundResource(R.color.theme1_time_layout_morning);
                            athkarTimeTextView.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case EveningAthkar:
                            athkarTime.setBackgroundResource(R.color.theme1_time_layout_evening);
                            athkarTimeTextView.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case AfterPrayer:
                            athkarTime.setBackgroundResource(R.color.theme1_time_layout_afterPrayer);
                            athkarTimeTextView.setTextColor(getResources().getColor(R.color.theme1_time_text_afterPrayer));
                            break;
                    }
                    break;
                case SECOND:
                    athkarTime.setBackgroundResource(R.color.theme2_time_layout);
                    athkarTimeTextView.setTextColor(getResources().getColor(R.color.theme2_time_text));
                    break;
                case THIRD:
                    if (athkarType == AthkarType.EveningAthkar) {
                        athkarTime.setBackgroundResource(R.color.theme3_time_layout_evening);
                        athkarTimeTextView.setTextColor(getResources().getColor(R.color.theme3_time_text_evening));
                    } else {
                        athkarTime.setBackgroundResource(R.color.theme3_time_layout);
                        athkarTimeTextView.setTextColor(getResources().getColor(R.color.theme3_time_text));
                    }
                    break;
            }
        });
    }

    /**
     * resId holds a file path. The file is decoded at full size and its dominant swatch colour
     * (white when Palette finds none) becomes the background, then the bitmap is recycled. A file
     * that cannot be decoded leaves the background unchanged, and exceptions are only printed.
     */
    private void setBackgroundColorFromImageResource(View view, String resId) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(new File(resId).getPath());
            if (bitmap != null) {
                Palette palette = Palette.from(bitmap).generate();
                Palette.Swatch swatch = palette.getDominantSwatch();
                if (swatch != null)
                    setBackgroundColor(view, swatch.getRgb());
                else
                    setBackgroundColor(view, Color.WHITE);
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets eventBackgroundColor and eventTextColor, which showEvent uses for the alert colour and
     * the alert text colour. White and black are the fallback when the background has no bitmap or no dominant
     * swatch.
     */
    private void loadMainColors() {//Default
        // Setting the defaults first means every early return below leaves white and black in
        // place.
        eventBackgroundColor = getColor(R.color.white);
        eventTextColor = getColor(R.color.colorblack);
        try {
            // The cast fails when the background is not a BitmapDrawable, and the catch then
            // restores the defaults.
            BitmapDrawable drawable = ((BitmapDrawable) backgroundImageView.getDrawable());
            if (drawable == null) return;
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap == null) return;
            Palette palette = Palette.from(bitmap).generate();

            Palette.Swatch swatch = palette.getDominantSwatch();
            if (swatch == null) return;

            // The roles cross over: the swatch's body-text colour fills the alert, and the swatch
            // colour itself becomes the alert text, a pair Palette picks to contrast.
            eventBackgroundColor = swatch.getBodyTextColor();
            eventTextColor = swatch.getRgb();
        } catch (Exception e) {
            eventBackgroundColor = getColor(R.color.white);
            eventTextColor = getColor(R.color.colorblack);
            e.printStackTrace();
        }
    }

    /**
     * Landscape adds an l to the name, so the morning file is athkarm.png in portrait and
     * athkarml.png in landscape; the evening file follows the same rule.
     */
    private File getMorningAthkarImageFile() {
        return new File(Utils.getCurrentAzkarTheme().getDir(), "athkarm" + (isLandscape ? "l" : "") + ".png");
    }

    private File getEveningAthkarImageFile() {
        return new File(Utils.getCurrentAzkarTheme().getDir(),"athkare" + (isLandscape ? "l" : "") + ".png");
    }

    /**
     * The after-prayer names add an h in portrait instead, so allwhiteh.png is used in portrait
     * and allwhite.png in landscape.
     */
    private File getAfterPrayer1AthkarImageFile() {
        return new File(Utils.getCurrentAzkarTheme().getDir()  ,"allwhite" + (isLandscape ? "" : "h") + ".png");
    }

    private File getAfterPrayer2AthkarImageFile() {
        return new File(Utils.getCurrentAzkarTheme().getDir()  , "fmwhite" + (isLandscape ? "" : "h") + ".png");
    }

    /**
     * Fajr and Maghrib use the fmwhite image; every other prayer type uses allwhite.
     */
    private File getPrayerAthkarImageFile(PrayerType prayerType) {
        switch (prayerType) {
            case Fajr:
            case Maghrib:
                return getAfterPrayer2AthkarImageFile();
            default:
                return getAfterPrayer1AthkarImageFile();
        }
    }

    private void log(Object out) {
        Log.i(TAG, out.toString());
    }

    /**
     * BROWN_NEW_3 style, in which a prayer's ikama cell and azan cell form the top and bottom of
     * one rounded card, so both get the active or the inactive pair together. Midnight and
     * LastThird use the Fajr card and Duha the Sunrise card. This overload changes the views on
     * the calling thread and does not test the layouts for null.
     */
    private void setBackgroundToTextViewPray(PrayerType prayerType, boolean isCurrent) {
        safeSetLayoutDirection(ishaTimeLinearLayout);
        safeSetLayoutDirection(ishaATimeLinearLayout);
        switch (prayerType) {
            case Fajr:
            case Midnight:
            case LastThird:
                if (isCurrent) {
                    fajrATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_active);
                    fajrTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_active);
                } else {
                    fajrATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_inactive);
                    fajrTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_inactive);
                }
                break;
            case Sunrise:
            case Duha:
                if (isCurrent) {
                    sunriseATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_active);
                    sunriseTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_active);
                } else {
                    sunriseATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_inactive);
                    sunriseTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_inactive);
                }
                break;
            case Dhuhr:
                if (isCurrent) {
                    dhuhrATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_active);
                    dhuhrTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_active);
                } else {
                    dhuhrATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_inactive);
                    dhuhrTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_inactive);
                }
                break;
            case Asr:
                if (isCurrent) {
                    asrATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_active);
                    asrTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_active);
                } else {
                    asrATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_inactive);
                    asrTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_inactive);
                }
                break;
            case Maghrib:
                if (isCurrent) {
                    maghribATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_active);
                    maghribTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_active);
                } else {
                    maghribATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_inactive);
                    maghribTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_inactive);
                }
                break;
            case Isha:
                if (isCurrent) {
                    ishaATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_active);
                    ishaTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_active);
                } else {

                    ishaATimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_top_rounded_inactive);
                    ishaTimeLinearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_inactive);
                }
                break;
        }
    }

    /**
     * Highlights or resets one prayer row container according to the theme, posted through
     * safeRunOnUi. CUSTOM_FIREBASE and BROWN_NEW are not listed, so their rows keep their layout
     * backgrounds.
     */
    private void setBackgroundToTextViewPray(ViewGroup linearLayout, boolean isCurrent) {
        if (linearLayout == null)
            return;

        safeRunOnUi(() -> {
            switch (uiTheme) {
                case CUSTOM_1: {
                    if (isCurrent) {
                        linearLayout.setBackgroundResource(R.drawable.gradient_semi_transperant_custom);

                    } else {
                        // Resource id 0 removes the background.
                        linearLayout.setBackgroundResource(0);
                    }
                }
                break;
                case RED: {
                    if (isCurrent) {//فاصل اخر صلاة قبل الاقامة
                        linearLayout.setBackgroundResource(R.drawable.gradient_semi_transperant_red2);
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.gradient_semi_transperant_red);
                    }
                }
                break;
                case BROWN: {
                    if (isCurrent) {//فاصل اخر صلاة قبل الاقامة
                        linearLayout.setBackgroundResource(R.drawable.text_view_next_pray_brown);
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.text_view_pray_white_new2);//فاصل بين الصلوات
                    }
                    // fixBackGroundStretching needs a bitmap background, so it is only called
                    // after a branch has set a drawable resource, never after the 0 case.
                    fixBackGroundStretching(linearLayout);
                }
                break;
                case BLUE_NEW: {
                    if (isCurrent) {//فاصل اخر صلاة قبل الاقامة
                        linearLayout.setBackgroundResource(R.drawable.text_view_pray_bluenewnext);
                        fixBackGroundStretching(linearLayout);
                    } else {
                        linearLayout.setBackgroundResource(0);//فاصل بين الصلوات
                    }
                }
                break;
                case BROWN_NEW_3: {
                    if (isCurrent) {
                        linearLayout.setBackgroundResource(R.drawable.theme_brown_new_3_bottom_rounded_active);
                    }
                }
                // falls through to BLUE
                case BLUE: {
                    if (isCurrent) {
                        linearLayout.setBackgroundResource(R.drawable.blue_transperant);
                    } else {
                        linearLayout.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                break;
                case DARK_GREEN: {
                    if (isCurrent) {
                        linearLayout.setBackgroundResource(R.drawable.dark_green_transperant);
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.gradient_semi_transperant_green);
                    }
                }
                break;
                case DARK_GRAY: {
                    if (isCurrent) {
                        linearLayout.setBackgroundResource(R.drawable.without_corners_bottom_solid_yellow);
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.without_corners_bottom_solid_gray);
                    }
                }
                break;
                case GREEN: {
                    if (isCurrent) {
                        linearLayout.setBackgroundResource(R.drawable.text_view_next_pray_darkb);
                        fixBackGroundStretching(linearLayout);
                    } else {
                        linearLayout.setBackgroundResource(0);
                    }
                }
                break;
                case NEW_GREEN: {
                    if (isCurrent) {
                        linearLayout.setBackgroundResource(R.drawable.background_prays_new_green_now);
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.background_prays_new_green_r);
                    }

                }
                break;
                case BLUE_LET: {
                    if (isCurrent) {
                        linearLayout.setBackgroundResource(R.drawable.background_prays_blue_lett_now);
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.background_prays_blue_lett_r);
                    }

                }
                break;
                case WHITE_NEW: {
                    if (isCurrent) {
                        linearLayout.setBackgroundResource(R.drawable.text_view_remining_white_new);
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.text_view_pray_white_new2);
                    }
                    fixBackGroundStretching(linearLayout);

                }
                break;
                case WHITE: {
                    if (isCurrent) {
                        linearLayout.setBackgroundResource(R.drawable.text_view_next_pray_darkw);
                    } else {
                        linearLayout.setBackgroundResource(0);
                    }
                }
                break;
            }
        });
    }

    /**
     * Replaces the bitmap background with one that reports no minimum size, so it does not stretch the view.
     */
    public void fixBackGroundStretching(ViewGroup layout) {
        // The cast fails unless the current background is a BitmapDrawable, so every caller sets a
        // bitmap resource just before calling this.
        BitmapDrawable backgroundDrawable = ((BitmapDrawable) layout.getBackground());
        final BitmapDrawable bitmapDrawable = new BitmapDrawable(backgroundDrawable.getBitmap()) {
            @Override
            public int getMinimumHeight() {
                // With zero minimums the drawable no longer pushes the view to the bitmap's pixel
                // size; it is drawn into whatever bounds the view gets.
                return 0;
            }

            @Override
            public int getMinimumWidth() {
                return 0;
            }
        };

        // Copying the tile modes keeps a tiled resource tiled in the replacement drawable.
        bitmapDrawable.setTileModeXY(backgroundDrawable.getTileModeX(), backgroundDrawable.getTileModeY());
        layout.setBackgroundDrawable(bitmapDrawable);
    }


    /**
     * Recolours a prayer's label and time views to mark it current, per theme. DARK_GRAY changes
     * all three views, NEW_GREEN only the time and type, BLUE_LET only the label and BLUE_NEW only
     * the type; other themes change nothing. It runs once for a prayer's azan cells and once for
     * its ikama cells.
     */
    private void setColorToTextViewPray(TextView first, TextView second1, TextView second2, boolean isCurrent) {
        safeRunOnUi(() -> {
            switch (uiTheme) {
                case DARK_GRAY: {
                    int color;
                    if (isCurrent)//فاصل اخر صلاة قبل الاقامة
                        color = ContextCompat.getColor(this, R.color.colorGrayDark);
                    else
                        color = Color.WHITE;
                    setTextColor(first, color);
                    setTextColor(second1, color);
                    setTextColor(second2, color);
                }
                break;
                case NEW_GREEN: {
                    int color;
                    if (isCurrent)//فاصل اخر صلاة قبل الاقامة
                        color = ContextCompat.getColor(this, R.color.new_green_2);
                    else
                        color = Color.WHITE;
                    setTextColor(second1, color);
                    setTextColor(second2, color);
                }
                break;
                case BLUE_LET: {
                    int color;
                    if (isCurrent)//فاصل اخر صلاة قبل الاقامة
                        color = ContextCompat.getColor(this, R.color.bluelett);
                    else
                        color = Color.WHITE;
                    setTextColor(first, color);
                }
                break;
                case BLUE_NEW: {
                    int color;
                    if (isCurrent)//فاصل اخر صلاة قبل الاقامة
                        color = getResources().getColor(R.color.white);
                    else
                        color = getResources().getColor(R.color.ambluenew);
                    setTextColor(second2, color);
                }
                break;
            }
        });
    }

    /**
     * Only BLUE reacts. The current prayer's icon grows to a _30sdp square and the others return
     * to _15sdp. The icon's layout params must be ConstraintLayout params or the cast fails.
     */
    private void setToImageViewPray(ImageView imageView, boolean isCurrent) {
        if (imageView == null) return;

        safeRunOnUi(() -> {
            if (uiTheme == UITheme.BLUE) {
                int sizeSmallHeight = getResources().getDimensionPixelSize(R.dimen._15sdp);
                int sizeLargeHeight = getResources().getDimensionPixelSize(R.dimen._30sdp);

                int sizeSmallWidth = getResources().getDimensionPixelSize(R.dimen._15sdp);
                int sizeLargeWidth = getResources().getDimensionPixelSize(R.dimen._30sdp);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();

                if (isCurrent) {
                    params.height = sizeLargeHeight;
                    params.width = sizeLargeWidth;
                } else {
                    params.height = sizeSmallHeight;
                    params.width = sizeSmallWidth;
                }

                imageView.requestLayout();
            }
        });
    }

    /**
     * The last remaining-time text shown. setRemainingToPrayer compares against it, ignoring case,
     * to skip redrawing the same text.
     */
    private String lastUpdatedTimeRemaining = "";

    /**
     * Redraws only when the text changed. All six rows first lose the current-prayer look, then
     * the given prayer's row gets it, so at most one row is marked. Example: two passes that
     * produce the same remaining text redraw only once.
     */
    private void setRemainingToPrayer(PrayerType prayerType, String time) {

        if (!lastUpdatedTimeRemaining.equalsIgnoreCase(time)) {
            disableAllRemainingPrayerText();
            setText(remainingPrayerTextView, time);
            changePrayerRemaining(prayerType, true, time);
            lastUpdatedTimeRemaining = time;
        }

    }

    /**
     * Applies or removes the current-prayer look for one row: the row's remaining text, the label
     * and time colours of its azan and ikama cells, the icon size and the background. Midnight and
     * LastThird share the Fajr row, and Duha shares the Sunrise row. BROWN_NEW_3 takes the
     * card-pair background overload; other themes take the row-container one.
     */
    private void changePrayerRemaining(PrayerType prayerType, boolean isCurrent, String time) {
        switch (prayerType) {
            case Fajr:
            case Midnight:
            case LastThird:
                setRemainingToPrayer(remainingFajrTextView, isCurrent, time);
                setColorToTextViewPray(fajrTextView, fajrTimeTextView, fajrTimeTypeTextView, isCurrent);
                setColorToTextViewPray(fajrTextView, fajrATimeTextView, fajrATimeTypeTextView, isCurrent);
                setToImageViewPray(imagefajrView, isCurrent);
                if (uiTheme == UITheme.BROWN_NEW_3) {
                    setBackgroundToTextViewPray(prayerType, isCurrent);
                } else {
                    setBackgroundToTextViewPray(contentFajrLayout, isCurrent);
                }
                break;
            case Sunrise:
            case Duha:
                setRemainingToPrayer(remainingSunriseTextView, isCurrent, time);
                // Only the second-column Sunrise cells are recoloured, and none under NEW_GREEN.
                if (uiTheme != UITheme.NEW_GREEN)
                    setColorToTextViewPray(sunriseTextView, sunriseATimeTextView, sunriseATimeTypeTextView, isCurrent);
                setToImageViewPray(imageSunriseView, isCurrent);
                if (uiTheme == UITheme.BROWN_NEW_3) {
                    setBackgroundToTextViewPray(prayerType, isCurrent);
                } else {
                    setBackgroundToTextViewPray(contentSunriseLayout, isCurrent);
                }
                break;
            case Dhuhr:
                setRemainingToPrayer(remainingDhuhrTextView, isCurrent, time);
                setColorToTextViewPray(dhuhrTextView, dhuhrTimeTextView, dhuhrTimeTypeTextView, isCurrent);
                setColorToTextViewPray(dhuhrTextView, dhuhrATimeTextView, dhuhrATimeTypeTextView, isCurrent);
                setToImageViewPray(imagedhuhrView, isCurrent);
                if (uiTheme == UITheme.BROWN_NEW_3) {
                    setBackgroundToTextViewPray(prayerType, isCurrent);
                } else {
                    setBackgroundToTextViewPray(contentDhuhrLayout, isCurrent);
                }
                break;
            case Asr:
                setRemainingToPrayer(remainingAsrTextView, isCurrent, time);
                setColorToTextViewPray(asrTextView, asrTimeTextView, asrTimeTypeTextView, isCurrent);
                setColorToTextViewPray(asrTextView, asrATimeTextView, asrATimeTypeTextView, isCurrent);
                setToImageViewPray(imageasrView, isCurrent);
                if (uiTheme == UITheme.BROWN_NEW_3) {
                    setBackgroundToTextViewPray(prayerType, isCurrent);
                } else {
                    setBackgroundToTextViewPray(contentAsrLayout, isCurrent);
                }
                break;
            case Maghrib:
                setRemainingToPrayer(remainingMaghribTextView, isCurrent, time);
                setColorToTextViewPray(maghribTextView, maghribTimeTextView, maghribTimeTypeTextView, isCurrent);
                setColorToTextViewPray(maghribTextView, maghribATimeTextView, maghribATimeTypeTextView, isCurrent);
                setToImageViewPray(imagemaghribView, isCurrent);
                if (uiTheme == UITheme.BROWN_NEW_3) {
                    setBackgroundToTextViewPray(prayerType, isCurrent);
                } else {
                    setBackgroundToTextViewPray(contentMaghribLayout, isCurrent);
                }
                break;
            case Isha:
                setRemainingToPrayer(remainingIshaTextView, isCurrent, time);
                setColorToTextViewPray(ishaTextView, ishaTimeTextView, ishaTimeTypeTextView, isCurrent);
                setColorToTextViewPray(ishaTextView, ishaATimeTextView, ishaATimeTypeTextView, isCurrent);
                setToImageViewPray(imageishaView, isCurrent);
                if (uiTheme == UITheme.BROWN_NEW_3) {
                    setBackgroundToTextViewPray(prayerType, isCurrent);
                } else {
                    setBackgroundToTextViewPray(contentIshaLayout, isCurrent);
                }
                break;
        }
    }

    /**
     * Shows the text in a row's own remaining view when the row is current, otherwise hides that
     * view; rows missing from the layout are skipped.
     */
    private void setRemainingToPrayer(TextView remainingPrayerTextView, boolean isCurrent, String time) {
        if (remainingPrayerTextView != null) {
            if (isCurrent) {
                setVisibility(remainingPrayerTextView, View.VISIBLE);
                setText(remainingPrayerTextView, time);
            } else
                setVisibility(remainingPrayerTextView, View.GONE);
        }
    }


    /**
     * Passed to getTimeRemainForAzan to choose the long or short remaining text. refreshDate sets
     * it to true for WHITE, WHITE_NEW, GREEN, BROWN_NEW_3 and portrait custom themes, and to false
     * for BLUE_LET; other themes keep the false default.
     */
    private boolean longTextInRemainForPrayer;

    /**
     * Hides or shrinks the logo per theme when no user logo was loaded. NEW_GREEN always hides it.
     * BROWN_NEW_3, BLUE_LET and CUSTOM_FIREBASE hide it in landscape; in portrait they use GONE
     * when moveDateToUp is true and INVISIBLE when it is false. BLUE hides it in landscape and
     * halves it in portrait. BROWN, DARK_GREEN, WHITE, BROWN_NEW and WHITE_NEW hide it only in
     * landscape.
     */
    private void setCustomSettingForThemes() {
        switch (uiTheme) {
            case NEW_GREEN: {
                if (!logoImageEnabled)
                    logoImageView.setVisibility(View.GONE);
            }
            break;
            case BROWN_NEW_3:
            case BLUE_LET:
            case CUSTOM_FIREBASE: {
                if (!logoImageEnabled) {
                    if (isLandscape)
                        logoImageView.setVisibility(View.GONE);
                    else
                        logoImageView.setVisibility(moveDateToUp ? View.GONE : View.INVISIBLE);
                }
            }
            break;
            case BLUE: {
                if (!logoImageEnabled) {
                    if (isLandscape)
                        setVisibility(logoImageView, View.GONE);
                    else
                        setLogoImageHeightToHalf();
                }
            }
            break;
            case BROWN:
            case DARK_GREEN:
            case WHITE:
            case BROWN_NEW:
            case WHITE_NEW: {
                if (isLandscape && !logoImageEnabled)
                    logoImageView.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Halves whatever height the params hold when called, so a second call halves again: 200 px
     * becomes 100, then 50. With integer division, WRAP_CONTENT (-2) becomes -1, which is
     * MATCH_PARENT, and MATCH_PARENT (-1) becomes 0.
     */
    public void setLogoImageHeightToHalf() {
        int val = logoImageView.getLayoutParams().height;
        logoImageView.getLayoutParams().height = val / 2;
        logoImageView.requestLayout();
    }

    private void SetAction() {
        // Tapping anywhere on the background opens settings.
        backgroundImageView.setOnClickListener(view -> startSettings());
    }

    /**
     * Unlike the drawer's settings item, this also finishes the activity, so leaving settings does
     * not return to this instance.
     */
    public void startSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    /**
     * Back never leaves directly. It opens a confirmation dialog with a fixed Arabic message, and
     * only a confirmed answer calls finishAffinity, which finishes this activity and the ones
     * below it with the same affinity.
     */
    @Override
    public void onBackPressed() {
        Utils.initConfirmDialogs(this, 0, Utils.getString(R.string.singout),
                "لا يمكنك الخروج .... مخصص فقط لموظف الدعم ", true, true, new OnSuccessful() {
                    @Override
                    public void onSuccessful(boolean isSuccessful) {
                        if (isSuccessful)
                            finishAffinity();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings menu item is consumed with no action; other ids go to the base class.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The settings item opens settings on top of this activity without finishing it. Every
     * selection closes the drawer and is reported as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Requests the whole calendar for year. The flag goes up before the call so the main loop
     * waits. Both callbacks close the loading dialog and lower the flag, and only a non-null
     * success result is stored.
     */
    private void getPrayerTimesThisYear() {
        isPrayerListUpdating.set(true);
        showLoadingDialog();
        AlrabeeaTimesRequests.getPrayerTimesWithDefault("" + year, "http://api.aladhan.com/v1/calendar", new OnCompleteListener<PrayerApi, String>() {
            @Override
            public void onSuccess(PrayerApi prayerApi) {
                if (prayerApi != null)
                    Utils.putPrayerTimesForYear(prayerApi);
                hideLoadingDialog();
                isPrayerListUpdating.set(false);
            }

            @Override
            public void onFail(String error) {
                hideLoadingDialog();
                isPrayerListUpdating.set(false);
            }
        });
    }

    /**
     * Posted through safeRunOnUi because getPrayerTimesThisYear is called from the main loop
     * thread.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null)
            safeRunOnUi(() -> {
                loadingDialog.show();
            });
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null)
            safeRunOnUi(() -> {
                loadingDialog.dismiss();
            });
    }

    /**
     * Sets up two logos. For a premium user who removed the icon, the icon and the athkar icon are
     * hidden; otherwise a premium custom icon, when present, replaces both with multiply tint
     * mode. The user logo from imgbrown is then shown, tinted with colorlogo if one is stored.
     * logoImageEnabled records whether it was shown, and INVISIBLE keeps its space when it was
     * not.
     */
    public void logoImage() {
        PremiumUserModel premiumUser = Utils.getPremiumUser();
        alrabeeaTimesImageView.setVisibility(View.VISIBLE);
        athkarIcon.setVisibility(View.VISIBLE);
        if (premiumUser != null) {
            if (premiumUser.iconRemoved) {
                alrabeeaTimesImageView.setVisibility(View.INVISIBLE);
                athkarIcon.setVisibility(View.GONE);
            } else {
                try {
                    File customIconFile = Utils.getPremiumUserCustomIcon();
                    if (customIconFile != null) {
                        alrabeeaTimesImageView.setImageURI(Uri.fromFile(customIconFile));
                        athkarIcon.setImageURI(Uri.fromFile(customIconFile));
                        athkarIcon.setImageTintMode(PorterDuff.Mode.MULTIPLY);
                        alrabeeaTimesImageView.setImageTintMode(PorterDuff.Mode.MULTIPLY);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        logoImageEnabled = false;
        if (logoImageView == null)
            return;

        String logoUri = Hawk.get("imgbrown", "");
        Integer color = Hawk.get("colorlogo", null);
        if (logoUri != null && !logoUri.isEmpty()) {
            logoImageView.setVisibility(View.VISIBLE);

            logoImageView.setImageURI(Uri.parse(logoUri));
            logoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (color != null)
                logoImageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            else {
                logoImageView.setImageTintList(null);
                logoImageView.clearColorFilter();
            }
            logoImageEnabled = true;
        } else
            logoImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts the three calendar images to the UI thread, taken from the calendars the main loop
     * last replaced.
     */
    public void setDayMonthImage() {
        runOnUiThread(() -> {
            setImageResource(hijri_month_image, getHijriMonthImageRes());
            setImageResource(gregorian_month_image, getGregorianMonthImageRes());
            setImageResource(dayimage, getDayImageRes());
        });
    }

    public int getHijriMonthImageRes() {
        // MONTH is the array index, so it must be 0 to 11: 0 picks the first drawable and 11 the
        // twelfth.
        int month = hijriCalendar.get(UmmalquraCalendar.MONTH);
        int[] months = {
                R.drawable.theme_brown_3_hijri_month_1,
                R.drawable.theme_brown_3_hijri_month_2,
                R.drawable.theme_brown_3_hijri_month_3,
                R.drawable.theme_brown_3_hijri_month_4,
                R.drawable.theme_brown_3_hijri_month_5,
                R.drawable.theme_brown_3_hijri_month_6,
                R.drawable.theme_brown_3_hijri_month_7,
                R.drawable.theme_brown_3_hijri_month_8,
                R.drawable.theme_brown_3_hijri_month_9,
                R.drawable.theme_brown_3_hijri_month_10,
                R.drawable.theme_brown_3_hijri_month_11,
                R.drawable.theme_brown_3_hijri_month_12};
        return months[month];
    }

    public int getGregorianMonthImageRes() {
        // Same zero-based indexing as the Hijri version, applied to the Gregorian month.
        int month = gregorianCalendar.get(GregorianCalendar.MONTH);
        int[] months = {
                R.drawable.theme_brown_3_month_1,
                R.drawable.theme_brown_3_month_2,
                R.drawable.theme_brown_3_month_3,
                R.drawable.theme_brown_3_month_4,
                R.drawable.theme_brown_3_month_5,
                R.drawable.theme_brown_3_month_6,
                R.drawable.theme_brown_3_month_7,
                R.drawable.theme_brown_3_month_8,
                R.drawable.theme_brown_3_month_9,
                R.drawable.theme_brown_3_month_10,
                R.drawable.theme_brown_3_month_11,
                R.drawable.theme_brown_3_month_12};
        return months[month];
    }

    /**
     * Day images are numbered from Saturday. Saturday gives day_1 and Sunday day_2, up to Thursday
     * with day_6; Friday and any unexpected value give day_7.
     */
    public int getDayImageRes() {
        int day = gregorianCalendar.get(GregorianCalendar.DAY_OF_WEEK);
        int d;
        switch (day) {
            case Calendar.SUNDAY:
                d = R.drawable.theme_brown_3_day_2;
                break;
            case Calendar.MONDAY:
                d = R.drawable.theme_brown_3_day_3;
                break;
            case Calendar.TUESDAY:
                d = R.drawable.theme_brown_3_day_4;
                break;
            case Calendar.WEDNESDAY:
                d = R.drawable.theme_brown_3_day_5;
                break;
            case Calendar.THURSDAY:
                d = R.drawable.theme_brown_3_day_6;
                break;
            case Calendar.SATURDAY:
                d = R.drawable.theme_brown_3_day_1;
                break;
            case Calendar.FRIDAY:
            default:
                d = R.drawable.theme_brown_3_day_7;
                break;
        }
        return d;
    }


    /**
     * True when the Gregorian weekday is Friday. It renames Dhuhr to Jomaa and turns the Dhuhr
     * ikama countdown into the Khutba state.
     */
    private boolean isJomaa;
    /**
     * Date parts that calcDate stores as strings. The formatters below run later, often on another
     * thread, and read whatever the last calcDate stored.
     */
    private String gYear = "";
    private String gMonthAr = "";
    private String gMonthEn = "";
    private String gMonthNum = "";
    private String gDayNum = "";
    private String gDayNameAr = "";
    private String gDayNameEn = "";
    private String hYear = "";
    private String hMonthAr = "";
    private String hMonthEn = "";
    private String hDayNum = "";

    private void reverseIsHijri() {
        isHijri = !isHijri;
    }

    /**
     * Fills the date fields from the two calendars. The Gregorian month number is made 1-based
     * with MONTH + 1, and Gregorian names come from the calendar in Arabic and English. The Arabic
     * Hijri month uses the calendar's short name; the English Hijri month is read from
     * R.array.hijri_months_en at the 0-based month.
     */
    public void calcDate() {
        isJomaa = Utils.isJomaa();
        // The value kept comes from this line: Friday by the Gregorian calendar.
        isJomaa = gregorianCalendar.get(GregorianCalendar.DAY_OF_WEEK) == Calendar.FRIDAY;

        Locale arLocale = new Locale("ar");
        Locale enLocale = new Locale("en");

        gYear = "" + gregorianCalendar.get(GregorianCalendar.YEAR);
        gMonthAr = gregorianCalendar.getDisplayName(GregorianCalendar.MONTH, GregorianCalendar.LONG, arLocale);
        gMonthEn = gregorianCalendar.getDisplayName(GregorianCalendar.MONTH, GregorianCalendar.LONG, enLocale);
        gMonthNum = String.valueOf(gregorianCalendar.get(GregorianCalendar.MONTH) + 1);
        gDayNum = "" + gregorianCalendar.get(GregorianCalendar.DATE);
        gDayNameAr = gregorianCalendar.getDisplayName(GregorianCalendar.DAY_OF_WEEK, GregorianCalendar.LONG, arLocale);
        gDayNameEn = gregorianCalendar.getDisplayName(GregorianCalendar.DAY_OF_WEEK, GregorianCalendar.LONG, enLocale);

        hYear = "" + hijriCalendar.get(UmmalquraCalendar.YEAR);
        hMonthAr = hijriCalendar.getDisplayName(UmmalquraCalendar.MONTH, UmmalquraCalendar.SHORT, arLocale);
        hMonthEn = getResources().getStringArray(R.array.hijri_months_en)[hijriCalendar.get(UmmalquraCalendar.MONTH)];
        hDayNum = "" + hijriCalendar.get(UmmalquraCalendar.DATE);

    }

    /**
     * Runs on the main loop thread every pass. It recomputes the date fields, names the Dhuhr row
     * (Jomaa on Friday), places the optional background overlay, then shows the date in the
     * theme's format. Rotating formats go through executeEvery, which starts a thread only when
     * none is alive, so the first call after a resume fixes the task and period.
     */
    public void refreshDate() {
        //Refresh dates
        calcDate();
        runOnUiThread(() -> {
            if (dhuhrEnglishTextView != null) {
                dhuhrEnglishTextView.setText(isJomaa ? "Jomaa" : "Dhuhr");
                dhuhrTextView.setText(isJomaa ? "الجمعة" : "الظهر");
            } else
                setText(dhuhrTextView, Utils.getString(isJomaa ? R.string.jomaa : R.string.dhuhr));
        });

        // The overlay image from urlimagebak is shown only when backgroundImageC is also true. It
        // is drawn at backgroundImageAlpha (0.1 if unset) and multiplied with colorimage (white if
        // unset).
        float alpha = Hawk.get("backgroundImageAlpha", 0.1f);
        if (Hawk.get("urlimagebak", null) != null) {
            if (Hawk.get("backgroundImageC", false)) {
                safeRunOnUi(() -> {
                    String url = "file://" + Hawk.get("urlimagebak", "");
                    setImage(containerImageView, url);

                    containerImageView.setAlpha(alpha);
                    containerImageView.setColorFilter(Hawk.get("colorimage", Color.WHITE), PorterDuff.Mode.MULTIPLY);
                    containerImageView.setVisibility(View.VISIBLE);
                });
            }
        }

        switch (uiTheme) {
            // BROWN, BLUE, DARK_GREEN and DARK_GRAY all rotate the date text every 5 seconds
            // through blueTime.
            case BROWN:
                executeEvery(this::blueTime, 5);
                break;
            case BLUE:
                executeEvery(this::blueTime, 5);
                break;
            case DARK_GREEN:
                executeEvery(this::blueTime, 5);
                break;
            case DARK_GRAY:
                executeEvery(this::blueTime, 5);
                break;
            // WHITE and WHITE_NEW show the calendar images and a fixed two-calendar date through
            // the red-portrait formatter.
            case WHITE:
            case WHITE_NEW:
                setDayMonthImage();
                longTextInRemainForPrayer = true;
                dateRedPoritait();
                break;
            // GREEN alternates Gregorian and Hijri in landscape, and full date with weekday in
            // portrait, each every 10 seconds.
            case GREEN:
                longTextInRemainForPrayer = true;
                if (isLandscape)
                    executeEvery(this::dateDarkGreenLandscape, 10);
                else
                    executeEvery(this::refreshFullDateAndDayName, 10);
                break;
            case RED:
                if (isLandscape)
                    dateRedLandscape();
                else
                    dateRedPoritait();
                break;
            case BROWN_NEW:
            case BLUE_NEW:
                executeEvery(this::refreshFullDateAndDayName, 10);
                break;
            case NEW_GREEN:
                if (isLandscape)
                    dateNewGreenLandscape();
                else
                    dateNewGreenPoritait();
                break;
            case BLUE_LET:
                longTextInRemainForPrayer = false;
                executeEvery(this::dateBlueLett, 5);
                break;
            // BROWN_NEW_3 uses English names only. Gregorian weekday, year, month and day and
            // Hijri year, month and day each go into their own view.
            case BROWN_NEW_3:
                safeRunOnUi(this::setDayMonthImage);
                longTextInRemainForPrayer = true;
                runOnUiThread(() -> {
                    setText(dayText, gDayNameEn);
                    setText(datey, gYear);
                    setText(datem, gMonthEn);
                    setText(dateHTextView, gDayNum);
                    setText(datehy, hYear);
                    setText(datehm, hMonthEn);
                    setText(dateNowTextView, hDayNum);
                });
                break;
            case CUSTOM_FIREBASE:
            case CUSTOM_1:
                // Landscape alternates every 15 seconds. The same day, month and year views and
                // the month image switch between Hijri and Gregorian, starting with Hijri because
                // isHijri starts true.
                if (isLandscape) {
                    setImageResource(dayimage, getDayImageRes());
                    setText(dayText, gDayNameEn);
                    //Alternate the Hijri and Gregorian date
                    executeEvery(() -> {
                        setText(dateHTextView, isHijri ? hDayNum : gDayNum);
                        setText(datem, isHijri ? hMonthEn : gMonthEn);
                        setText(datey, isHijri ? hYear + Utils.getString(R.string.code_hegira) : gYear);
                        setImageResource(gregorian_month_image, isHijri ? getHijriMonthImageRes() : getGregorianMonthImageRes());
                        reverseIsHijri();
                    }, 15);

                } else {
                    // Portrait shows both calendars at once, as BROWN_NEW_3 does, with the
                    // code_hegira text appended to the Hijri year.
                    safeRunOnUi(this::setDayMonthImage);
                    longTextInRemainForPrayer = true;
                    runOnUiThread(() -> {
                        setText(dayText, gDayNameEn);
                        setText(datey, gYear);
                        setText(datem, gMonthEn);
                        setText(dateHTextView, gDayNum);
                        setText(datehy, hYear + Utils.getString(getBaseContext(), R.string.code_hegira));
                        setText(datehm, hMonthEn);
                        setText(dateNowTextView, hDayNum);
                    });
                }
                break;

        }
    }

    /**
     * Which calendar dateDarkGreenLandscape shows next. It starts false, so the Gregorian date
     * comes first.
     */
    private boolean _dateDarkGreenLandscape_isHijri = false;

    /**
     * Shows one calendar's day, month and year and flips the flag; executeEvery calls it every 10
     * seconds. Month names are Arabic when lan is ar and English otherwise.
     */
    private void dateDarkGreenLandscape() {
        runOnUiThread(() -> {
            if (_dateDarkGreenLandscape_isHijri) {
                setText(dateNowTextView, hDayNum);
                setText(datehm, lan.equals("ar") ? hMonthAr : hMonthEn);
                setText(datehy, hYear + Utils.getString(getBaseContext(), R.string.code_hegira));
            } else {
                setText(dateNowTextView, gDayNum);
                setText(datehm, lan.equals("ar") ? gMonthAr : gMonthEn);
                setText(datehy, gYear);
            }
            _dateDarkGreenLandscape_isHijri = !_dateDarkGreenLandscape_isHijri;
        });
    }

    /**
     * Shows both calendars at once: Hijri day, month and year with the hegira suffix, and
     * Gregorian day, month and year. Month names are English only when lan is en.
     */
    private void dateRedPoritait() {
        runOnUiThread(() -> {

            if (lan.equals("en")) {
                setText(datehm, hMonthEn);
                setText(datem, gMonthEn);
            } else {
                setText(datehm, hMonthAr);
                setText(datem, gMonthAr);
            }

            setText(datehy, hYear + Utils.getString(getBaseContext(), R.string.code_hegira));
            setText(dateNowTextView, hDayNum);
            setText(datey, gYear);
            setText(dateHTextView, gDayNum);
        });
    }

    /**
     * Portrait NEW_GREEN. Each month view carries its year and suffix (code_hegira or code_greg),
     * and datey holds the weekday name.
     */
    private void dateNewGreenPoritait() {
        runOnUiThread(() -> {

            if (lan.equals("en")) {
                setText(datehm, hMonthEn + " " + hYear + Utils.getString(getBaseContext(), R.string.code_hegira));
                setText(datem, gMonthEn + " " + gYear + Utils.getString(getBaseContext(), R.string.code_greg));
                setText(datey, gDayNameEn);
            } else {
                setText(datehm, hMonthAr + " " + hYear + Utils.getString(getBaseContext(), R.string.code_hegira));
                setText(datem, gMonthAr + " " + gYear + Utils.getString(getBaseContext(), R.string.code_greg));
                setText(datey, gDayNameAr);
            }
            setText(dateNowTextView, hDayNum);
            setText(dateHTextView, gDayNum);
        });
    }

    /**
     * Landscape NEW_GREEN puts the whole Gregorian date into datem as day, month and year with the
     * code_greg suffix.
     */
    private void dateNewGreenLandscape() {
        runOnUiThread(() -> {
            if (lan.equals("en")) {
                setText(datey, gDayNameEn);
                setText(datehm, hMonthEn);
                setText(datem, gDayNum + " " + gMonthEn + " " + gYear + Utils.getString(getBaseContext(), R.string.code_greg));
            } else {
                setText(datey, gDayNameAr);
                setText(datehm, hMonthAr);
                setText(datem, gDayNum + " " + gMonthAr + " " + gYear + Utils.getString(getBaseContext(), R.string.code_greg));
            }
            setText(datehy, hYear + Utils.getString(getBaseContext(), R.string.code_hegira));
            setText(dateNowTextView, hDayNum);
        });
    }

    /**
     * Builds two lines: the Hijri date, and the weekday followed by the numeric Gregorian date.
     * When Arabic is off, text2 is the English day name, a bar, then the day, month number and
     * year separated by spaces.
     */
    private void dateRedLandscape() {
        runOnUiThread(() -> {
            String text1, text2;
            if (Utils.isArabic()) {
                text1 = hDayNum + " " + hMonthAr + " " + hYear;
                text2 = gDayNameAr + " | " + gDayNum + " " + gMonthNum + " " + gYear;
            } else {
                text1 = hDayNum + " " + hMonthEn + " " + hYear;
                text2 = gDayNameEn + " | " + gDayNum + " " + gMonthNum + " " + gYear;
            }
            setText(dateNowTextView, text1);
            setText(dateNowTextView2, text2);
        });
    }

    /**
     * Starts false, so refreshFullDateAndDayName shows the full date on its first call and the
     * weekday alone on the next.
     */
    private boolean _lastRefreshedIsDayName = false;

    /**
     * Every 10 seconds through executeEvery, alternates between the full two-calendar date and
     * only the weekday in dateHTextView. While the weekday shows, the other date views are GONE.
     */
    private void refreshFullDateAndDayName() {
        runOnUiThread(() -> {
            if (_lastRefreshedIsDayName) {
                setVisibility(datem, View.GONE);
                setVisibility(datey, View.GONE);
                setVisibility(datehm, View.GONE);
                setVisibility(datehy, View.GONE);
                setVisibility(dateNowTextView, View.GONE);
                setText(dateHTextView, Utils.isArabic() ? gDayNameAr : gDayNameEn);
            } else {
                setVisibility(datem, View.VISIBLE);
                setVisibility(datey, View.VISIBLE);
                setVisibility(datehm, View.VISIBLE);
                setVisibility(datehy, View.VISIBLE);
                setVisibility(dateNowTextView, View.VISIBLE);
                setText(datehm, Utils.isArabic() ? hMonthAr : hMonthEn);
                setText(datem, Utils.isArabic() ? gMonthAr : gMonthEn);
                setText(datehy, hYear + Utils.getString(getBaseContext(), R.string.code_hegira));
                setText(dateNowTextView, hDayNum);
                setText(datey, gYear);
                setText(dateHTextView, gDayNum);
            }
            _lastRefreshedIsDayName = !_lastRefreshedIsDayName;
        });
    }


    /**
     * Step counter for getAthkarDate, advanced once per call.
     */
    private int _athkarCurrentDate = 1;

    /**
     * Counter values 1 to 30 give the Hijri date and 31 to 60 the Gregorian date. At 60 the
     * counter is set to 0 and then incremented to 1, so a cycle is 60 calls. timeUpdater calls it
     * once a second, giving about 30 seconds per calendar. Both forms end with the weekday name.
     */
    private String getAthkarDate() {
        String date;
        boolean isArabic = Utils.isArabic();
        if (_athkarCurrentDate <= 30)
            date = hDayNum + " " + (isArabic ? hMonthAr : hMonthEn) + " " + hYear + " " + (isArabic ? gDayNameAr : gDayNameEn);
        else {
            date = gDayNum + " " + (isArabic ? gMonthAr : gMonthEn) + " " + gYear + " " + (isArabic ? gDayNameAr : gDayNameEn);
            if (_athkarCurrentDate >= 60)
                _athkarCurrentDate = 0;
        }
        _athkarCurrentDate++;
        return date;
    }

    /**
     * Position in blueTime's three-step cycle: 1 gives the Hijri date, 2 the Gregorian date, and
     * any other value the weekday.
     */
    int _blueCurrentDate = 1;
    /**
     * A field because the lambda posted by blueTime reads it, and it reads the value current when
     * it runs.
     */
    String date = "";

    /**
     * Steps through the cycle. At step 3 the counter is set to 0 and then incremented to 1, so the
     * text goes Hijri, Gregorian, weekday and repeats every 15 seconds at refreshDate's 5-second
     * period.
     */
    private void blueTime() {
        boolean isArabic = Utils.isArabic();
        switch (_blueCurrentDate) {
            case 1:
                date = hDayNum + " " + (isArabic ? hMonthAr : hMonthEn) + " " + hYear;
                break;
            case 2:
                date = gDayNum + " " + (isArabic ? gMonthAr : gMonthEn) + " " + gYear;
                break;
            default:
                _blueCurrentDate = 0;
                date = isArabic ? gDayNameAr : gDayNameEn;
                break;
        }
        _blueCurrentDate++;
        runOnUiThread(() -> {
            setText(dateNowTextView, date);
        });
    }

    /**
     * Shows an event alert lasting 1000 x 60 x 2 = 120,000 ms in eventBackgroundColor. Its title
     * becomes a one-line marquee in the Kufi font, eventTextColor and _18sdp size. A repeat limit
     * of -1 repeats the marquee without end, and setSelected(true) starts it. It builds views, so
     * eventsThread posts it to the UI thread.
     */
    void showEvent(String text) {
        alert = Utils.showEventAlert(this, text, 1000L * 60 * 2, eventBackgroundColor);
        TextView textView = alert.getTitle();
        textView.setSingleLine(true);
        textView.setTypeface(ResourcesCompat.getFont(this, R.font.droid_arabic_kufi));

        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setFocusable(true);
        textView.setTextColor(eventTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._18sdp));
        textView.setFocusableInTouchMode(true);
        textView.setHorizontallyScrolling(true);
        textView.setSelected(true);
    }

    /**
     * With the all-screens setting off, only the prayer table allows events. With it on, every
     * state except the prayer lock and the Friday khutba allows them.
     */
    private boolean isAllowedToShowEvent() {
        if (!Utils.getShowEventsOnAllScreens()) {
            return lastDisplayed == DisplayTypes.PrayerTimes;
        } else
            return lastDisplayed != DisplayTypes.Pray && lastDisplayed != DisplayTypes.Khutba;
    }

    /**
     * Both bounds are exclusive: an event counts only while now, on the Hijri calendar, is after
     * its start and before its end.
     */
    private boolean eventDayArrived(Event event) {
        UmmalquraCalendar calendar = Utils.getUmmalquraCalendar();
        return calendar.after(event.sCal) && calendar.before(event.eCal);
    }

    /**
     * Fields because the lambda posted by dateBlueLett reads them when it runs.
     */
    String dayNumber = "", monthString = "", dayName = "";

    /**
     * Every 5 seconds through executeEvery, switches between Hijri and Gregorian by toggling
     * isHijri. By operator precedence the year joins only the English branch: in Arabic,
     * monthString is the month name alone; in English, it is the month then the year. The weekday
     * is Gregorian in both cases.
     */
    public void dateBlueLett() {
        if (dateNowTextView != null) {
            boolean isArabic = Utils.isArabic();
            if (isHijri) {
                dayNumber = hDayNum;
                monthString = isArabic ? hMonthAr : hMonthEn + " " + hYear;
                dayName = isArabic ? gDayNameAr : gDayNameEn;
            } else {
                dayNumber = gDayNum;
                monthString = isArabic ? gMonthAr : gMonthEn + " " + gYear;
                dayName = isArabic ? gDayNameAr : gDayNameEn;
            }
            safeRunOnUi(() -> {
                setText(dateNowTextView, dayNumber);
                setText(datem, monthString);
                setText(datey, dayName);
                // The flag flips inside the posted lambda, so the calendar the next call picks
                // depends on this lambda having run.
                reverseIsHijri();
            });

        }
    }


    /**
     * Runs runnable, then sleeps for second seconds, repeating on textUpdateThread until
     * interrupted; second = 5 gives a run about every 5 seconds. While that thread is alive a call
     * does nothing, so the first call's task and period stay until onPause. A finished leftover
     * thread is replaced, and interrupting it first has no effect.
     */
    public void executeEvery(final Runnable runnable, final int second) {
        if (textUpdateThread == null || !textUpdateThread.isAlive()) {
            try {
                if (textUpdateThread != null)
                    textUpdateThread.interrupt();
                textUpdateThread = new Thread(() -> {
                    try {
                        while (!Thread.interrupted()) {
                            runnable.run();
                            // The 1000L factor turns seconds into milliseconds and keeps the
                            // product a long.
                            Thread.sleep(second * 1000L);
                        }
                    } catch (InterruptedException e) {
                        log("textUpdateThread interrupted");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                textUpdateThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps addPrayer so that a failing row is printed and skipped and displayPrayerTimes still
     * fills the remaining rows.
     */
    public void addDataToPrayerView(PrayerType prayerType) {
        try {
            addPrayer(prayerType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Decides what the screen shows now. It walks PrayerType.values() in declaration order and
     * stops at the first prayer with an active state, tested in order: azan lock, ikama countdown,
     * prayer lock, next azan, next ikama, after-prayer athkar, morning athkar, evening athkar.
     * Azan and prayer locks block this thread until they end. When nothing is active workingTime
     * moves ahead, and then the gallery may alternate with the current screen.
     */
    public void selectNextPrayer() throws InterruptedException {
        // Set first so that a pass ending with no active state leaves PrayerTimes for the gallery
        // and event checks.
        lastDisplayed = DisplayTypes.PrayerTimes;

        boolean isActiveLock = false;

        for (PrayerType currentPrayerType : PrayerType.values()) {
            PrayerTime prayer = currentPrayerType.prayerTime;

            // During the azan lock the announcement is shown and this thread sleeps in one-second
            // steps. The unlock value is compared with System.currentTimeMillis, so it is an
            // absolute instant.
            if (prayer.isNowLockingDuringAzan()) {
                AnnouncementMessage announcementMessage = new AnnouncementMessage();
                announcementMessage.type = AnnouncementType.AZAN;
                announcementMessage.prayer = currentPrayerType;
                displayAnnouncement(announcementMessage);
                sleepTimeUntilNextRefresh = prayer.getTimeUntilUnlockAzan();
                lastDisplayed = DisplayTypes.Azan;
                isActiveLock = true;

                while (System.currentTimeMillis() < sleepTimeUntilNextRefresh) {
                    Thread.sleep(1000);
                }

            } else if (prayer.isNowAnnouncingForIkama()) {

                AnnouncementMessage announcementMessage = new AnnouncementMessage();
                announcementMessage.prayer = currentPrayerType;

                long ikamaTime = prayer.getIkamaTime();

                // With 60,000 ms or less left before ikama, the last-minute message is shown;
                // otherwise the countdown message, with a target one minute before ikama. Example:
                // ikama 5 minutes away gives BETWEEN_AZAN_AND_IKAMA, and 45 seconds away gives
                // MINUTE_BEFORE_IKAMA.
                if (ikamaTime - System.currentTimeMillis() <= 1000 * 60) {
                    announcementMessage.type = AnnouncementType.MINUTE_BEFORE_IKAMA;
                    sleepTimeUntilNextRefresh = ikamaTime;
                    lastDisplayed = DisplayTypes.LastMinuiteBeforeAzan;
                } else {
                    announcementMessage.type = AnnouncementType.BETWEEN_AZAN_AND_IKAMA;
                    sleepTimeUntilNextRefresh = ikamaTime - (1000 * 60);
                    lastDisplayed = DisplayTypes.Announcement;
                    // Friday's Dhuhr countdown is recorded as Khutba, which blocks events and is
                    // checked against the gallery's separate Friday flag.
                    if (isJomaa && currentPrayerType == PrayerType.Dhuhr)
                        lastDisplayed = DisplayTypes.Khutba;
                }
                isActiveLock = true;
                displayAnnouncement(announcementMessage);
                announcementManager.updateRemainingTime();

            } else if (prayer.isNowLockDuringPrayer()) {

                // Works like the azan lock: the PRAY announcement stays while this thread waits
                // for the unlock instant.
                sleepTimeUntilNextRefresh = prayer.getTimeUntilUnlockPrayer();

                AnnouncementMessage announcementMessage = new AnnouncementMessage();
                announcementMessage.type = AnnouncementType.PRAY;
                announcementMessage.prayer = currentPrayerType;
                displayAnnouncement(announcementMessage);
                lastDisplayed = DisplayTypes.Pray;
                isActiveLock = true;

                while (System.currentTimeMillis() < sleepTimeUntilNextRefresh) {
                    Thread.sleep(1000);
                }

            } else if (prayer.isNextAzan()) {
                // The azan is ahead. The table is shown and the prayer's row gets the time left to
                // azan, long or short per longTextInRemainForPrayer. Marking the row touches many
                // views, so it is posted through safeRunOnUi.
                sleepTimeUntilNextRefresh = getCurrentTimePlusMinute();
                String time = prayer.getTimeRemainForAzan(longTextInRemainForPrayer);
                displayPrayerTimes();
                safeRunOnUi(() -> {
                    setRemainingToPrayer(currentPrayerType, time);
                });
                isActiveLock = true;
            } else if (prayer.isNextIkama()) {
                // When ikama is next for this prayer and no announcement state matched above, the
                // row counts down to ikama instead.
                sleepTimeUntilNextRefresh = getCurrentTimePlusMinute();
                String time = prayer.getTimeRemainForIkama();
                displayPrayerTimes();
                safeRunOnUi(() -> {
                    setRemainingToPrayer(currentPrayerType, time);
                });
                isActiveLock = true;
            } else if (prayer.isNowLockingDuringAthkar()) {
                // After-prayer athkar for this prayer; the image file depends on the prayer.
                sleepTimeUntilNextRefresh = prayer.getTimeUntilUnlockAthkar();
                displayAthkar(AthkarType.AfterPrayer, currentPrayerType);
                isActiveLock = true;
            } else if (PrayerTime.isNowLockingDuringAthkar(AthkarType.MorningAthkar)) {
                sleepTimeUntilNextRefresh = PrayerTime.getTimeUntilUnlockAthkar(AthkarType.MorningAthkar);
                displayAthkar(AthkarType.MorningAthkar, currentPrayerType);
                isActiveLock = true;
            } else if (PrayerTime.isNowLockingDuringAthkar(AthkarType.EveningAthkar)) {
                sleepTimeUntilNextRefresh = PrayerTime.getTimeUntilUnlockAthkar(AthkarType.EveningAthkar);
                displayAthkar(AthkarType.EveningAthkar, currentPrayerType);
                isActiveLock = true;
            }
            if (isActiveLock)
                break;
        }
        if (!isActiveLock) {
            LastMaghrib = PrayerType.Maghrib.prayerTime.getAzanTime();
            // Moves the working date one day ahead (86,400,000 ms). The next pass then loads
            // tomorrow's timings, and after midnight the rows are filled again. onResume resets
            // workingTime to the current time.
            workingTime = System.currentTimeMillis() + (60 * 60 * 1000 * 24);
        }
        // The gallery is used only when it is enabled and a gallery is selected (id 0 or more),
        // exists and has images. The current state must also allow it.
        if (!Utils.isPhotoGalleryEnabled())
            return;

        long photoGalleryId = Utils.getSelectedPhotoGalleryId();
        if (photoGalleryId < 0)
            return;

        PhotoGallery photoGallery = PhotoGalleryRepository.get(photoGalleryId);
        if (photoGallery == null || photoGallery.images.size() <= 0)
            return;

        // Between azan and ikama, and during Friday's khutba, the gallery has its own enable
        // flags.
        if (lastDisplayed == DisplayTypes.Announcement && !photoGallery.isEnabledBetweenAzanAndIkama())
            return;

        if (lastDisplayed == DisplayTypes.Khutba && !photoGallery.isEnabledBetweenAzanAndIkamaJomaa())
            return;

        // Prayer times stay on screen for prayerTimesDuration and one photo for
        // singleImageDuration, all on this thread. The value is then reset to 0, so the loop
        // re-evaluates after 100 ms instead of waiting for the next minute. Between azan and
        // ikama the photos take turns with the countdown when the gallery's flag allows it.
        if (lastDisplayed == DisplayTypes.PrayerTimes || lastDisplayed == DisplayTypes.Announcement
                || lastDisplayed == DisplayTypes.Khutba) {
            try {
                Thread.sleep(photoGallery.getPrayerTimesDuration().getTime());
                displayPhotoGallery(photoGallery);
                Thread.sleep(photoGallery.getSingleImageDuration().getTime());
                sleepTimeUntilNextRefresh=0;
            } catch (InterruptedException e) {
                // The interrupt is passed on so onPause can still end the main loop during these
                // long sleeps. Other failures are printed and the pass ends normally.
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Start of the next whole minute in epoch milliseconds. Example: 125,000 gives 125,000 - 5,000
     * + 60,000 = 180,000. A time exactly on a minute, such as 120,000, also gives 180,000, a full
     * minute ahead.
     */
    public long getCurrentTimePlusMinute() {
        long cal = System.currentTimeMillis();
        return cal - (cal % 60000) + (60000);
    }


    /**
     * Resets all six rows to the non-current look with empty text. Midnight, LastThird and Duha
     * need no call, because they share these rows.
     */
    public void disableAllRemainingPrayerText() {
        changePrayerRemaining(PrayerType.Fajr, false, "");
        changePrayerRemaining(PrayerType.Sunrise, false, "");
        changePrayerRemaining(PrayerType.Dhuhr, false, "");
        changePrayerRemaining(PrayerType.Asr, false, "");
        changePrayerRemaining(PrayerType.Maghrib, false, "");
        changePrayerRemaining(PrayerType.Isha, false, "");
    }

    /**
     * Builds a ResourcesLocale from the base context, the app's language and the requested
     * language.
     */
    public ResourcesLocale getResources(String language) {
        return new ResourcesLocale(
                getBaseContext(),
                new Locale(Utils.getLocaleLanguage()),
                new Locale(language));
    }

    /**
     * Formats the prayer's azan and ikama instants as hh:mm a and splits each into two parts: part
     * 0 goes to a time view and part 1 to a type view. Azan parts fill the plain views and ikama
     * parts the A views. Example: Fajr's azan parts go to fajrTimeTextView and
     * fajrTimeTypeTextView.
     */
    private void addPrayer(PrayerType prayerType) {
        String timeStr = Utils.getTimeFormatted(prayerType.prayerTime.getAzanTime(), "hh:mm a");
        String time[] = Utils.convertDateTimeToTimeAndTypeTime(timeStr);

        timeStr = Utils.getTimeFormatted(prayerType.prayerTime.getIkamaTime(), "hh:mm a");
        String timeIkama[] = Utils.convertDateTimeToTimeAndTypeTime(timeStr);
        switch (prayerType) {
            case Fajr:
                setText(fajrATimeTextView, getSpannableText(timeIkama[0]));
                setText(fajrATimeTypeTextView, getSpannableText(timeIkama[1]));
                setText(fajrTimeTextView, getSpannableText(time[0]));
                setText(fajrTimeTypeTextView, getSpannableText(time[1]));
                break;
            case Sunrise:
                // Themes with both Sunrise views show sunrise in the first column and the Duha
                // time in the second; the break inside the if leaves the switch there.
                if (sunriseTimeTextView != null && sunriseATimeTextView != null) {
                    setText(sunriseTimeTextView, getSpannableText(time[0]));
                    setText(sunriseTimeTypeTextView, getSpannableText(time[1]));

                    timeStr = Utils.getTimeFormatted(PrayerType.Duha.prayerTime.getAzanTime(), "hh:mm a");
                    time = Utils.convertDateTimeToTimeAndTypeTime(timeStr);
                    setText(sunriseATimeTextView, getSpannableText(time[0]));
                    setText(sunriseATimeTypeTextView, getSpannableText(time[1]));
                    break;
                }

                // Otherwise one time fills both columns: Duha's when the Duha setting is on,
                // sunrise's when it is off.
                if (Utils.getDuhaSetting()) {
                    timeStr = Utils.getTimeFormatted(PrayerType.Duha.prayerTime.getAzanTime(), "hh:mm a");
                    time = Utils.convertDateTimeToTimeAndTypeTime(timeStr);
                }
                setText(sunriseTimeTextView, getSpannableText(time[0]));
                setText(sunriseATimeTextView, getSpannableText(time[0]));
                setText(sunriseTimeTypeTextView, getSpannableText(time[1]));
                setText(sunriseATimeTypeTextView, getSpannableText(time[1]));
                break;
            case Duha:
                // time already holds Duha's azan time here, because it was computed from the
                // prayer passed in.
                setText(sunriseATimeTextView, getSpannableText(time[0]));
                setText(sunriseATimeTypeTextView, getSpannableText(time[1]));
                break;
            case Dhuhr:
                setText(dhuhrATimeTextView, getSpannableText(timeIkama[0]));
                setText(dhuhrATimeTypeTextView, getSpannableText(timeIkama[1]));
                setText(dhuhrTimeTextView, getSpannableText(time[0]));
                setText(dhuhrTimeTypeTextView, getSpannableText(time[1]));
                break;
            case Asr:
                setText(asrATimeTextView, getSpannableText(timeIkama[0]));
                setText(asrATimeTypeTextView, getSpannableText(timeIkama[1]));
                setText(asrTimeTextView, getSpannableText(time[0]));
                setText(asrTimeTypeTextView, getSpannableText(time[1]));
                break;
            case Maghrib:
                setText(maghribATimeTextView, getSpannableText(timeIkama[0]));
                setText(maghribATimeTypeTextView, getSpannableText(timeIkama[1]));
                setText(maghribTimeTextView, getSpannableText(time[0]));
                setText(maghribTimeTypeTextView, getSpannableText(time[1]));
                break;
            case Isha:
                setText(ishaATimeTextView, getSpannableText(timeIkama[0]));
                setText(ishaATimeTypeTextView, getSpannableText(timeIkama[1]));
                setText(ishaTimeTextView, getSpannableText(time[0]));
                setText(ishaTimeTypeTextView, getSpannableText(time[1]));
                break;
        }
    }

    private SpannableString getSpannableText(String s) {
        // Every time shown passes through replaceNumberWithSettings before it reaches a view.
        return new SpannableString(Utils.replaceNumberWithSettings(s));
    }

    /**
     * Applies all four margins. A null view, or one whose params cannot hold margins, is left
     * alone, and requestLayout makes the change take effect.
     */
    public void setMargins(View view, Margin margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(margin.l, margin.t, margin.r, margin.b);
            view.requestLayout();
        }
    }

    /**
     * Written by selectNextPrayer and the display methods on the main loop thread, and read by the
     * events thread through isAllowedToShowEvent. It is null until the first pass.
     */
    public DisplayTypes lastDisplayed;
    /**
     * Day of month the prayer rows were last filled for; -1 forces the first fill.
     */
    int lastDisplayedDay = -1;

    @Override
    public void onItemClick(int position, String data) {

    }


}
