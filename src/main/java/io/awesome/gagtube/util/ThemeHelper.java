package io.awesome.gagtube.util;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import io.awesome.gagtube.R;

/**
 * Theme helpers. AppTheme is a day/night theme; the theme setting picks light, dark or the
 * system's mode.
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    /**
     * Applies the theme setting's night mode and returns the style to set on the activity. Call it
     * before super.onCreate.
     */
    @StyleRes
    public static int getSettingsThemeStyle(final Context context) {
        final String theme = PreferenceManager.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.theme_key),
                context.getString(R.string.default_theme_key));
        if (context.getString(R.string.light_theme_key).equals(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (context.getString(R.string.dark_theme_key).equals(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
        return R.style.AppTheme;
    }

    /**
     * The resource id a theme attribute points to, e.g. a drawable; 0 when it is not set.
     */
    public static int resolveResourceIdFromAttr(final Context context, @AttrRes final int attr) {
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        final int resourceId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return resourceId;
    }
}
