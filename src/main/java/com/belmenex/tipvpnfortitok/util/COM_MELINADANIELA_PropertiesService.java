package com.belmenex.tipvpnfortitok.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its "sp" preferences. It is the application class, so the static
 * getters work whichever activity starts first.
 */
public class COM_MELINADANIELA_PropertiesService extends Application {
    /**
     * Set in onCreate. The static getters need the application to have been created first.
     */
    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // The same "sp" file that holds "countryPriority" and "selectedCountry".
        preferences = getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    /** The country long name that the random connection prefers. */
    public static String getSelectedCountry() {
        return preferences.getString("selectedCountry", "any country");
    }

    /** Whether the random connection keeps to the selected country; off when never set. */
    public static boolean getCountryPriority() {
        return preferences.getBoolean("countryPriority", false);
    }
}
