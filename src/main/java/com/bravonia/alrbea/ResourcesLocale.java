/*
 * Builds a Resources object from the app's assets and display metrics, but with a copy of the
 * current configuration set to another locale. String lookups through it then come from that
 * locale's resources, and the app's own configuration stays as it was.
 */
package com.bravonia.alrbea;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's resources as they read in another language, e.g. for a text shown in both
 * languages.
 */
public class ResourcesLocale extends Resources {

    /**
     * appLocale is the language the app runs in; requested is the one these resources serve.
     */
    public ResourcesLocale(Context base, Locale appLocale, Locale requested) {
        super(base.getAssets(), base.getResources().getDisplayMetrics(), withLocale(base, requested));
    }

    private static Configuration withLocale(Context base, Locale locale) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return configuration;
    }
}
