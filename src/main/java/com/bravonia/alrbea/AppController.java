/*
 * Sets up storage, logging, image loading, downloads, networking and Realm once per process, then
 * seeds the country list, opens the main database and probes the board and root access. The
 * results sit in static fields so any screen can read them without a context of its own. They hold
 * only after onCreate has run. From then on, uncaught errors go to MyExceptionHandler.
 */
package com.bravonia.alrbea;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import com.androidnetworking.AndroidNetworking;
import com.bravonia.alrbea.Model.City;
import com.bravonia.alrbea.Model.Country;
import com.bravonia.alrbea.UI.ScreenOrientationEnforcer;
import com.bravonia.alrbea.database.MainDatabase;
import com.bravonia.alrbea.database.OmanCitiesDb;
import com.downloader.PRDownloader;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;

/**
 * The application: sets up the libraries that the rest of the code uses before any of it runs,
 * and holds the process-wide objects that the screens share.
 */
public class AppController extends Application {
    /**
     * Application context kept for static helpers such as isLandscapeDevice and
     * MyExceptionHandler.restartAppSoftly; null until onCreate sets it.
     */
    public static Context baseContext;
    public static MainDatabase db;
    public static boolean isRooted;
    /** Rockchip boards that rotate through the persist.sys.rotation system property. */
    public static boolean isRockchipRotatedByProperty;
    /** Rockchip boards that rotate through an overlay window. */
    public static boolean isRockchipRotatedByOverlay;
    public static ScreenOrientationEnforcer screenOrientationEnforcer;

    @Override
    public void onCreate() {
        super.onCreate();
        baseContext = getApplicationContext();
        // Hawk first: ConstantsOfApp reads the language through it when the class loads.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PRDownloader.initialize(this);
        AndroidNetworking.initialize(this);
        Realm.init(this);
        // Must follow Realm.init, since seedCountries opens the default Realm.
        seedCountries();
        // Oman's cities come from a prebuilt database that is copied out of the assets once.
        OmanCitiesDb.init();
        db = new MainDatabase(this);
        // Hardware and board names are joined and lower-cased, so a match in either one counts.
        // For example, rk3188 sets the property flag, while rk3288 sets only the overlay flag
        // because it holds rk but neither rk30 nor rk31.
        String hardware = (Build.HARDWARE + " " + Build.BOARD).toLowerCase();
        isRockchipRotatedByProperty = hardware.contains("rk30") || hardware.contains("rk31");
        isRockchipRotatedByOverlay = !isRockchipRotatedByProperty && hardware.contains("rk");
        isRooted = Utils.hasRootPermission();
        screenOrientationEnforcer = new ScreenOrientationEnforcer();
        // Installed last, so a failure in the setup above does not go through the restart handler.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this));
    }

    /** The country and city lists that CountryActivity shows are loaded once, on the first start. */
    private void seedCountries() {
        Realm realm = Realm.getDefaultInstance();
        // Any stored country means the seed already ran. If the asset fails to open, the error is
        // only printed and the next start tries again, because the table is still empty.
        if (realm.where(Country.class).count() > 0) return;
        try (Reader seed = new InputStreamReader(getAssets().open("countries.json"), StandardCharsets.UTF_8)) {
            Gson gson = new Gson();
            JsonObject rows = gson.fromJson(seed, JsonObject.class);
            // Both lists go in one transaction, so a failure partway commits neither.
            // insertOrUpdate overwrites a row with the same primary key instead of failing on the
            // duplicate.
            realm.executeTransaction(r -> {
                for (Country country : gson.fromJson(rows.get("countries"), Country[].class)) r.insertOrUpdate(country);
                for (City city : gson.fromJson(rows.get("cities"), City[].class)) r.insertOrUpdate(city);
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** True when the display's natural orientation (rotation 0) is wider than tall. */
    public static boolean isLandscapeDevice() {
        WindowManager windowManager = (WindowManager) baseContext.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int orientation = baseContext.getResources().getConfiguration().orientation;
        // Example: rotation 90 with a portrait configuration gives natural false and landscape
        // false, which match, so the device is natural landscape. Rotation 0 with portrait gives
        // true against false, so it is not.
        boolean natural = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
        return natural == (orientation == Configuration.ORIENTATION_LANDSCAPE);
    }
}
