/*
 * Hosts the settings screen in its own activity. Creation first calls adjustDisplayScale and
 * Utils.initActivity, then inflates the layout. initView looks up the views and reads the
 * IS_INITIAL extra. SetParameter installs the toolbar, sets the layout direction by language, and
 * loads SettingsFragment unless the activity is in initial mode. SetAction routes the navigation
 * button to the back handling. The toolbar and title views are kept in static fields, so static
 * helpers can change them without a reference to the activity. These helpers act on whichever
 * instance ran initView last.
 */
package com.bravonia.alrbea.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Fragment.Settings.SettingsFragment;
import com.bravonia.alrbea.Utils;

public class SettingsLandscapeActivity extends BaseAppCompatActivity {

    private static final String TAG = "SettingsActivity";
    /**
     * Key of a boolean extra. When it is true, SetParameter loads no SettingsFragment; when it is
     * absent, the flag defaults to false.
     */
    public static final String IS_INITIAL = "isInitial";
    private String localLanguage;
    private boolean isInitial;
    /**
     * Static and reassigned on every onCreate. The static accessors below read it, and it is null
     * until the first instance has run initView.
     */
    private static Toolbar toolbar;
    private static TextView titleTextView,subtitleTextView;
    private CoordinatorLayout contentLayout;
    private boolean isExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustDisplayScale();
        Utils.initActivity(this);
        setContentView(R.layout.app_bar_settings);
        initView();
        // initView must run before SetParameter and SetAction, because both use the toolbar,
        // contentLayout and isInitial values it assigns.
        SetParameter();
        SetAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the foreground: it re-applies initActivity, sets
        // maximum brightness, and keeps the screen on while this window is shown.
        Utils.initActivity(this);
        Utils.setScreenBrightnessMax(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Copies the launch extras, such as IS_INITIAL, into the saved state. They are added
        // before super, so any entry the framework writes under the same key overwrites them.
        if (getIntent() != null && getIntent().getExtras() != null) outState.putAll(getIntent().getExtras());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // With exactly one fragment left on the back stack, back starts MainActivity instead of
        // popping that fragment. This activity is not finished here.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    public void restartActivity() {
        // Starts MainActivity and then passes this activity to Utils.finishTask.
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        Utils.finishTask(this);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        contentLayout = findViewById(R.id.content_CoordinatorLayout_SettingsActivity);
        titleTextView =findViewById( R.id.textView);
        subtitleTextView =findViewById( R.id.textView2);
        localLanguage = Utils.getLocaleLanguage();

        // isInitial stays false when the activity was started without extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isInitial = getIntent().getExtras().getBoolean(IS_INITIAL, false);
        }
    }

    private void SetParameter() {
        setSupportActionBar(toolbar);
        // Direction is applied only to contentLayout: RTL when Utils.isArabic is true, LTR
        // otherwise.
        if (Utils.isArabic()) {
            ViewCompat.setLayoutDirection(contentLayout, ViewCompat.LAYOUT_DIRECTION_RTL);
        } else {
            ViewCompat.setLayoutDirection(contentLayout, ViewCompat.LAYOUT_DIRECTION_LTR);
        }
        if (!isInitial) {
            Utils.loadFragment(SettingsFragment.newInstance(), SettingsLandscapeActivity.this, -1);
        }
    }

    private void SetAction() {
        getDefaultToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so the navigation button follows the same one-entry
                // back-stack rule as the hardware back key.
                SettingsLandscapeActivity.this.onBackPressed();
            }
        });
    }

    public static void showHideToolbar(boolean action) {
        if (action) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns silently if no instance has created the toolbar yet. true sets the back icon; false
     * clears the navigation icon.
     */
    public static void setVisibilityItemMenu(boolean action) {
        if (getDefaultToolbar() == null)
            return;
        if (action) {

            if (Utils.isArabic()) {
                getDefaultToolbar().setNavigationIcon(R.drawable.imagepicker_ic_back);
            } else {
                getDefaultToolbar().setNavigationIcon(R.drawable.imagepicker_ic_back);
            }

        } else {
            getDefaultToolbar().setNavigationIcon(null);

        }
    }

    /**
     * Both getters return the same static toolbar, which may be null before the first onCreate.
     */
    public static Toolbar getDefaultToolbar() {
        return toolbar;
    }

    public static Toolbar getToolbar() {
        return toolbar;
    }

    public String getLocalLanguage() {
        return localLanguage;
    }
    public void setExit(boolean exit) {
        isExit = exit;
    }
    /**
     * These title helpers do nothing until initView has assigned the text views.
     */
    public static void setTextTitle(String title) {
        if (titleTextView != null)
            titleTextView.setText(title);
    }




    public static void setTextSubtitle(String subtitle) {
        if (subtitleTextView != null)
            subtitleTextView.setText(subtitle);
    }

    public static void hideTitle() {
        if (titleTextView != null)
            titleTextView.setVisibility(View.GONE);
    }
    public static void showTitle() {
        if (titleTextView != null)
            titleTextView.setVisibility(View.VISIBLE);
    }


}
