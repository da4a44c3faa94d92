package io.awesome.gagtube.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Small values kept in the default shared preferences. Key names are the Key constants' names or
 * plain strings.
 */
public final class SharedPrefsHelper {

    public enum Key {
        COOKIES, COOKIE_COPY, USER_NAME, USER_EMAIL, USER_AVATAR,
        SUBSCRIBE_DIALOG_ASKED, VISITOR_DATA, WATCH_HISTORY_FEEDBACK_TOKEN
    }

    private SharedPrefsHelper() {
    }

    private static SharedPreferences prefs(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A null value removes the key.
     */
    public static void setStringPrefs(final Context context, final String key, final String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Null when the key was never set.
     */
    public static String getStringPrefs(final Context context, final String key) {
        return prefs(context).getString(key, null);
    }

    public static void setBooleanPrefs(final Context context, final String key, final boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPrefs(final Context context, final String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setLongPrefs(final Context context, final String key, final long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * 0 when the key was never set.
     */
    public static long getLongPrefs(final Context context, final String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void removePrefs(final Context context, final String key) {
        prefs(context).edit().remove(key).apply();
    }
}
