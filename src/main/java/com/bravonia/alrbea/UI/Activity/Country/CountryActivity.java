/*
 * Lets the user pick a location in two levels, first a country and then one of its cities, both
 * shown through one shared CountryAdapter. The countrySelected field holds the level: null means
 * countries are listed, non-null means that country's cities are listed, and onItemClick,
 * onBackPressed and the search all branch on it. Countries and most cities come from Realm
 * queries, but for the country whose id is "om" the cities come from OmanCitiesDb as OmanCity
 * rows. Tapping a city hands its coordinates and country code to Utils, writes Hawk flags and
 * finishes, while each edit of the search box refilters the current level.
 */
package com.bravonia.alrbea.UI.Activity.Country;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Model.City;
import com.bravonia.alrbea.Model.Country;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.database.OmanCitiesDb;
import com.bravonia.alrbea.database.OmanCity;
import com.orhanobut.hawk.Hawk;

import io.realm.Case;
import io.realm.Sort;

import java.util.ArrayList;

public class CountryActivity extends AppCompatActivity implements AdapterCallback {
    private static final String TAG = "CountryActivity";
    /**
     * Key of an int extra holding a string resource id; when it is positive, that string is shown
     * once a city has been chosen.
     */
    public static final String MESSAGE_AFTER_FINISH_RESOURCES_ID_KEY = "messageAfterFinishResourcesId";
    ImageView addLocationImageView;
    private ConstraintLayout contentLayout;
    private EditText searchEditText;
    private RecyclerView optionChooseRecyclerView;
    private LinearLayout searchLinearLayout;
    private CountryAdapter countryAdapter;
    /**
     * Null while countries are listed; set by tapping a country and reset to null by the back key.
     */
    private Country countrySelected;
    /**
     * Set to true just before finish() after a choice, so a later back press closes the screen
     * instead of reopening the country list.
     */
    private boolean isFinish;
    private String messageAfterFinish;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.initActivity(this);

        setContentView(R.layout.activity_country);

        initView();

        // SetParameter loads the country list before SetAction adds the search watcher.
        SetParameter();

        SetAction();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Copies every launch extra, including the message resource id, into the saved state.
        if (getIntent() != null && getIntent().getExtras() != null) {
            outState.putAll(getIntent().getExtras());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Utils.initActivity(this);

        Utils.setScreenBrightnessMax(this);

        // Keeps the screen on while this activity is showing; it is added on each resume,
        // alongside maximum brightness.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        // At the city level, back returns to the country list; at the country level, or once a
        // choice is made, it behaves normally.
        if (countrySelected != null && !isFinish) {
            countrySelected = null;

            getAllCountries();
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        contentLayout = findViewById(R.id.content_ConstraintLayout_CountryActivity);
        searchLinearLayout = findViewById(R.id.search_LinearLayout_CountryActivity);
        searchEditText = findViewById(R.id.search_EditText_CountryActivity);
        optionChooseRecyclerView = findViewById(R.id.optionChoose_RecyclerView_CountryActivity);
        addLocationImageView = findViewById(R.id.addlocaton);


        // The adapter starts with an empty list, which SetParameter fills through getAllCountries.
        countryAdapter = new CountryAdapter(this, new ArrayList<>(), this);

        isFinish = false;

        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt gives 0 when the key is absent, so a missing extra skips the lookup; a bad
            // resource id makes getString throw, which is logged.
            if (getIntent().getExtras().getInt(MESSAGE_AFTER_FINISH_RESOURCES_ID_KEY) > 0) {
                try {
                    this.messageAfterFinish = getString(getIntent().getExtras().getInt(MESSAGE_AFTER_FINISH_RESOURCES_ID_KEY));
                } catch (Exception e) {
                    Log.e(TAG, "Error: " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Runs whether or not the lookup threw, so messageAfterFinish always passes
                    // through Utils.getValueWithoutNull.
                    this.messageAfterFinish = Utils.getValueWithoutNull(this.messageAfterFinish);
                }
            }
        }
    }

    private void SetParameter() {

        // Mirrors the layout right-to-left when Utils reports Arabic, otherwise sets it
        // left-to-right.
        if (Utils.isArabic()) {

            ViewCompat.setLayoutDirection(contentLayout, ViewCompat.LAYOUT_DIRECTION_RTL);

        } else {

            ViewCompat.setLayoutDirection(contentLayout, ViewCompat.LAYOUT_DIRECTION_LTR);

        }

        addLocationImageView.setOnClickListener(view -> {
            // The manual location dialog reports success through OnSuccessful; only a true status
            // marks the choice made and closes this screen.
            Utils.inputLocationDialog(this, "أضافة يدوي ", getString(R.string.alert), true, new OnSuccessful() {
                @Override
                public void onSuccessful(boolean status) {
                    if (status) {
                        isFinish = true;
                        finish();
                    }
                }
            });
        });


        optionChooseRecyclerView.setAdapter(countryAdapter);

        getAllCountries();

    }

    private void SetAction() {

        // Watcher is added after the first getAllCountries, so that initial load is not filtered.
        // Text that becomes empty brings back the whole list of the current level.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                CountryActivity.this.searchForCityCountry(searchEditText.getText().toString().trim());

            }
        });
    }


    /**
     * Handles taps for both levels: at the country level a Country row opens its cities, and at
     * the city level a city row completes the choice.
     */
    @Override
    public void onItemClick(int positionClick, String tag) {

        if (countrySelected != null) {

            // getItem gives null for an out-of-range position, such as -1 when the tapped row has
            // already left the list.
            if (countryAdapter.getItem(positionClick) == null) {
                return;
            }

            if (countryAdapter.getItem(positionClick) instanceof Country) {

                return;
            }

            String countryCode = countrySelected.getId();

            // For "om" the rows are OmanCity objects from OmanCitiesDb, and otherwise City rows
            // from Realm; each cast depends on getAllCities and the search filling the matching
            // type.
            if (countryCode.equals("om")) {

                Utils.putOmanLatLong((OmanCity) countryAdapter.getItem(positionClick));

            } else {

                City city = (City) countryAdapter.getItem(positionClick);
                Utils.putLatLong(city.getLatitude(), city.getLongitude());
            }

            Utils.setCountryCode(countryCode);

            // Persists three Hawk flags: isInitialSetup false, isCustom false and isUpdatePrayTime
            // true.
            Hawk.put("isInitialSetup", false);

            Hawk.put("isCustom", false);

            Hawk.put("isUpdatePrayTime", true);

            Utils.setUpdateLocation(false);

            isFinish = true;

            // A non-empty message is shown twice, as a toast and as a success alert, right before
            // finishing.
            if (messageAfterFinish != null && !messageAfterFinish.isEmpty()) {
                Toast.makeText(this, messageAfterFinish, Toast.LENGTH_SHORT).show();
                Utils.showSuccessAlert(this, messageAfterFinish);

            }

            finish();

        } else {

            if (countryAdapter.getItem(positionClick) == null) {
                return;
            }

            if (countryAdapter.getItem(positionClick) instanceof Country) {

                // Switching to the city level; getAllCities clears any search text first, so the
                // city list starts unfiltered.
                countrySelected = (Country) countryAdapter.getItem(positionClick);

                getAllCities();
            }
        }
    }

    private void getAllCountries() {

        // Emptying the search text fires the watcher, whose empty search loads this list.
        if (searchEditText.length() > 0) {
            searchEditText.setText("");
            return;
        }

        countryAdapter.clear();

        // Logs the country count and each id with its Arabic name under the adapter's tag, using
        // separate queries.
        Log.i(CountryAdapter.TAG, "loading countries count:" + Utils.getInstanceOfRealm().where(Country.class).count());
        try {
            for (Country country : Utils.getInstanceOfRealm().where(Country.class).findAll()) {
                Log.i(CountryAdapter.TAG, "id:" + country.getId() + ",name:" + country.getName_ar());
            }
            // Sorts by the name column of the current language, so Arabic users get countries in
            // name_ar order. A query error is only printed, which can leave the list empty.
            countryAdapter.addAllCountries(Utils.getInstanceOfRealm().where(Country.class).sort(Utils.isArabic() ? "name_ar" : "name_en", Sort.ASCENDING).findAll());

            Log.d(TAG, "CountryAdapter.getItemCount: " + countryAdapter.getItemCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getAllCities() {

        // Without a chosen country there are no cities to load.
        if (countrySelected == null) {
            return;
        }

        // With text "ab" present: setText("") fires afterTextChanged, searchForCityCountry("")
        // calls getAllCities again, and the box is now empty, so the load runs once.
        if (searchEditText.length() > 0) {
            searchEditText.setText("");
            return;
        }

        countryAdapter.clear();

        try {

            if (countrySelected.getId().equals("om")) {

                countryAdapter.addAllOmanCities(OmanCitiesDb.getAllCities());

            } else {

                // Cities match the country id ignoring case and are sorted by city_name; errors
                // are printed and can leave the list empty.
                countryAdapter.addAllCities(Utils.getInstanceOfRealm().where(City.class).equalTo("country_id", countrySelected.getId(), Case.INSENSITIVE).sort("city_name", Sort.ASCENDING).findAll());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Called from the watcher with trimmed text; an empty query reloads the whole list of the
     * current level.
     */
    private void searchForCityCountry(String search) {

        if (search.trim().isEmpty()) {
            if (countrySelected != null)
                getAllCities();
            else
                getAllCountries();
            return;
        }

        // Each search replaces the list, so results from earlier keystrokes never accumulate.
        countryAdapter.clear();

        if (countrySelected != null) {

            if (countrySelected.getId().equals("om")) {

                // The Oman search is delegated to OmanCitiesDb.getAllCities(search), while other
                // countries use a case-insensitive substring match on city_name.
                countryAdapter.addAllOmanCities(OmanCitiesDb.getAllCities(search));

            } else {

                countryAdapter.addAllCities(Utils.getInstanceOfRealm().where(City.class).equalTo("country_id", countrySelected.getId(), Case.INSENSITIVE).contains("city_name", search, Case.INSENSITIVE).sort("city_name", Sort.ASCENDING).findAll());
            }

        } else {

            // The country column is chosen by the script of the query: Arabic text is matched
            // against name_ar, anything else against name_en, so "ind" lists both India and
            // Indonesia.
            if (Utils.isArabicString(search)) {
                countryAdapter.addAllCountries(Utils.getInstanceOfRealm().where(Country.class).contains("name_ar", search, Case.INSENSITIVE).sort("name_ar", Sort.ASCENDING).findAll());

            } else {

                countryAdapter.addAllCountries(Utils.getInstanceOfRealm().where(Country.class).contains("name_en", search, Case.INSENSITIVE).sort("name_en", Sort.ASCENDING).findAll());
            }
        }
    }


}
