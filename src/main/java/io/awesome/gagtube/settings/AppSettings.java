package io.awesome.gagtube.settings;

import android.content.Context;

import androidx.preference.PreferenceManager;

import io.awesome.gagtube.R;

/**
 * Settings set up at app start.
 */
public final class AppSettings {

    private AppSettings() {
    }

    /**
     * Writes the defaults of app_settings for every preference not set yet, so code that reads a
     * preference directly sees the same value the settings screen shows.
     */
    public static void initSettings(final Context context) {
        PreferenceManager.setDefaultValues(context, R.xml.app_settings, false);
    }
}
