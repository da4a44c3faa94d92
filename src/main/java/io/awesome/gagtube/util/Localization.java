/*
 * Turns the device locale into the extractor's language and content country, and formats the
 * counts, durations, relative dates and joined texts that list rows show. All the short count
 * methods share one NumberFormat built from the default locale when the class loads, and init
 * rebuilds it, so a locale change shows in those counts only after init runs. localizeStreamCount
 * builds its own formatter on each call instead.
 */
package io.awesome.gagtube.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.schabi.newpipe.extractor.localization.ContentCountry;

/**
 * The device's language and country for the extractor, and the count, duration and date texts
 * the lists show.
 */
public final class Localization {

    private static final String DOT_SEPARATOR = " • ";
    /**
     * Mutable and shared by every short count method; capped at one fraction digit, so 1.5 prints
     * as "1.5" and a whole value such as 4.0 prints as "4".
     */
    private static NumberFormat numberFormat = newNumberFormat();

    private Localization() {
    }

    private static NumberFormat newNumberFormat() {
        final NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setMaximumFractionDigits(1);
        return format;
    }

    /**
     * Re-reads the device locale for number formatting.
     */
    public static void init() {
        numberFormat = newNumberFormat();
    }

    public static org.schabi.newpipe.extractor.localization.Localization getPreferredLocalization(
            final Context context) {
        final Locale locale = Locale.getDefault();
        // An empty country becomes null, so the extractor gets a language-only localization such
        // as just "en".
        return new org.schabi.newpipe.extractor.localization.Localization(locale.getLanguage(),
                TextUtils.isEmpty(locale.getCountry()) ? null : locale.getCountry());
    }

    public static ContentCountry getPreferredContentCountry(final Context context) {
        final String country = Locale.getDefault().getCountry();
        // With no country on the locale, the extractor's default content country is used.
        return TextUtils.isEmpty(country) ? ContentCountry.DEFAULT : new ContentCountry(country);
    }

    /**
     * 999 stays "999"; 1500 gives "1.5K", 2300000 "2.3M", 4000000000 "4B".
     */
    public static String shortCount(final Context context, final long count) {
        // Each branch divides down to tenths of its unit and floors, so values are cut, not
        // rounded: 1999 gives 19.99, floored to 19, then 1.9, so "1.9K"; 999999 gives "999.9K",
        // never "1000K".
        if (count >= 1_000_000_000L) {
            return numberFormat.format(Math.floor(count / 100_000_000d) / 10) + "B";
        } else if (count >= 1_000_000L) {
            return numberFormat.format(Math.floor(count / 100_000d) / 10) + "M";
        } else if (count >= 1_000L) {
            return numberFormat.format(Math.floor(count / 100d) / 10) + "K";
        }
        // Below 1000, and for negative counts, the number is formatted whole.
        return numberFormat.format(count);
    }

    public static String shortViewCount(final Context context, final long viewCount) {
        // Only exactly 1 takes the singular; 0 gives "0 views".
        return shortCount(context, viewCount) + (viewCount == 1 ? " view" : " views");
    }

    public static String shortSubscriberCount(final Context context, final long subscriberCount) {
        return shortCount(context, subscriberCount)
                + (subscriberCount == 1 ? " subscriber" : " subscribers");
    }

    public static String listeningCount(final Context context, final long listeningCount) {
        return shortCount(context, listeningCount) + " listening";
    }

    public static String localizeStreamCount(final Context context, final long streamCount) {
        // Not shortened: the full count is grouped by locale, e.g. "12,345 videos" in an English
        // locale.
        return NumberFormat.getIntegerInstance(Locale.getDefault()).format(streamCount)
                + (streamCount == 1 ? " video" : " videos");
    }

    /**
     * "3 days ago" style text for a past date.
     */
    public static String relativeTime(final Calendar calendar) {
        // Minutes is the smallest unit shown, so spans under a minute are not given in seconds.
        return DateUtils.getRelativeTimeSpanString(calendar.getTimeInMillis(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Joins the non-empty strings with " • ".
     */
    public static String concatenateStrings(final String... strings) {
        final List<String> parts = new ArrayList<>();
        for (final String string : strings) {
            // Null and empty strings are dropped, so no doubled separators appear; when every part
            // is empty the result is an empty string.
            if (!TextUtils.isEmpty(string)) {
                parts.add(string);
            }
        }
        return TextUtils.join(DOT_SEPARATOR, parts);
    }

    /**
     * Joins text runs as they are, with no separator.
     */
    public static String appendStrings(final List<String> strings) {
        return TextUtils.join("", strings);
    }

    /**
     * 75 gives "1:15", 3725 gives "1:02:05".
     */
    public static String getDurationString(final long duration) {
        // Negative durations clamp to 0, which gives "0:00".
        final long seconds = Math.max(duration, 0);
        final long hours = seconds / 3600;
        // Locale.ROOT keeps ASCII digits whatever the device locale. Minutes are zero-padded only
        // after hours, so 605 gives "10:05" and 3605 gives "1:00:05".
        return hours > 0
                ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
                : String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
