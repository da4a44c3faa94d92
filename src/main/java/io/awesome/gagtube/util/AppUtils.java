package io.awesome.gagtube.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.retrofit.ExtractorUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/**
 * Sign-in state (the cookies saved after the sign-in page, the account's name, email and avatar),
 * ids parsed from URLs, request bodies and fragment helpers.
 */
public final class AppUtils {

    /**
     * The origin hashed into the SAPISIDHASH authorization, whatever host the request goes to.
     */
    public static final String ORIGIN = "https://www.youtube.com";
    private static final String MWEB_CLIENT_VERSION = "2.20240726.01.00";
    private static final Pattern CHANNEL_ID = Pattern.compile("/channel/([^/?#&]+)");
    private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|/shorts/|youtu\\.be/)([^/?#&]+)");

    private AppUtils() {
    }

    private static Context context() {
        return App.getAppContext();
    }

    private static String get(final SharedPrefsHelper.Key key) {
        return SharedPrefsHelper.getStringPrefs(context(), key.name());
    }

    private static void set(final SharedPrefsHelper.Key key, final String value) {
        SharedPrefsHelper.setStringPrefs(context(), key.name(), value);
    }

    /**
     * Stores the cookies of the sign-in page. Null or empty means signed out.
     */
    public static void saveCookies(final String cookies) {
        set(SharedPrefsHelper.Key.COOKIES, cookies);
    }

    /**
     * The saved cookie header, "" when signed out.
     */
    public static String getCookies() {
        final String cookies = get(SharedPrefsHelper.Key.COOKIES);
        return cookies == null ? "" : cookies;
    }

    /**
     * Signed in means the saved cookies carry a SAPISID value.
     */
    public static boolean isLoggedIn() {
        return getCookieValue(getCookies(), "SAPISID") != null;
    }

    /**
     * "SAPISIDHASH <seconds>_<sha1 hex of "<seconds> <SAPISID> <origin>">", or null without a
     * SAPISID cookie.
     */
    public static String getAuthorization(final String cookies) {
        final String sapisid = getCookieValue(cookies, "SAPISID");
        if (sapisid == null) {
            return null;
        }
        final String time = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((time + " " + sapisid + " " + ORIGIN).getBytes(StandardCharsets.UTF_8));
            final StringBuilder hex = new StringBuilder();
            for (final byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return "SAPISIDHASH " + time + "_" + hex;
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String getCookieValue(final String cookies, final String name) {
        if (cookies == null) {
            return null;
        }
        for (final String cookie : cookies.split(";")) {
            final String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name) && !pair[1].isEmpty()) {
                return pair[1];
            }
        }
        return null;
    }

    /**
     * Forgets the cookies and the cached account details.
     */
    public static void signOut() {
        set(SharedPrefsHelper.Key.COOKIES, null);
        set(SharedPrefsHelper.Key.USER_NAME, null);
        set(SharedPrefsHelper.Key.USER_EMAIL, null);
        set(SharedPrefsHelper.Key.USER_AVATAR, null);
    }

    public static void saveUserName(final String userName) {
        set(SharedPrefsHelper.Key.USER_NAME, userName);
    }

    public static String getUserName() {
        return get(SharedPrefsHelper.Key.USER_NAME);
    }

    public static void saveUserEmail(final String userEmail) {
        set(SharedPrefsHelper.Key.USER_EMAIL, userEmail);
    }

    public static String getUserEmail() {
        return get(SharedPrefsHelper.Key.USER_EMAIL);
    }

    public static void saveUserAvatar(final String avatarUrl) {
        set(SharedPrefsHelper.Key.USER_AVATAR, avatarUrl);
    }

    public static String getUserAvatar() {
        return get(SharedPrefsHelper.Key.USER_AVATAR);
    }

    /**
     * The id after "/channel/"; a URL of another form gives its last path segment.
     */
    public static String getChannelId(final String url) {
        if (url == null) {
            return null;
        }
        final Matcher matcher = CHANNEL_ID.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        final String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The id of a watch, shorts or youtu.be URL, null for other URLs.
     */
    public static String getVideoId(final String url) {
        if (url == null) {
            return null;
        }
        final Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Stores the device's content country and language, which request contexts send as gl and hl.
     */
    public static void setCountryAndLanguageCode(final Context context) {
        SharedPrefsHelper.setStringPrefs(context, Constants.COUNTRY_CODE,
                io.awesome.gagtube.util.Localization.getPreferredContentCountry(context)
                        .getCountryCode());
        SharedPrefsHelper.setStringPrefs(context, Constants.LANGUAGE_CODE,
                Locale.getDefault().getLanguage());
    }

    public static String getCountryCode() {
        final String code = SharedPrefsHelper.getStringPrefs(context(), Constants.COUNTRY_CODE);
        return code == null ? "US" : code;
    }

    public static String getLanguageCode() {
        final String code = SharedPrefsHelper.getStringPrefs(context(), Constants.LANGUAGE_CODE);
        return code == null ? "en" : code;
    }

    /**
     * The mobile-web context the library page is asked with, so the answer is single-column.
     * Returned at root level with "context" closed.
     */
    public static JsonBuilder<JsonObject> libraryJsonBuilder(final Localization localization,
                                                             final ContentCountry contentCountry) {
        return endContext(JsonObject.builder()
                .object("context")
                .object("client")
                .value("hl", localization.getLocalizationCode())
                .value("gl", contentCountry.getCountryCode())
                .value("clientName", "MWEB")
                .value("clientVersion", MWEB_CLIENT_VERSION)
                .value("originalUrl", "https://m.youtube.com")
                .value("platform", "MOBILE"));
    }

    /**
     * Context of a reel sequence request that follows a reel watch: web client plus the click
     * tracking params of that watch. Returned at root level with "context" closed.
     */
    public static JsonBuilder<JsonObject> reelsPlayerJsonBuilder(final String clickTrackingParams) {
        try {
            return endContext(JsonObject.builder()
                    .object("context")
                    .object("clickTracking")
                    .value("clickTrackingParams", clickTrackingParams)
                    .end()
                    .object("client")
                    .value("hl", getLanguageCode())
                    .value("gl", getCountryCode())
                    .value("clientName", "WEB")
                    .value("clientVersion", YoutubeParsingHelper.getClientVersion())
                    .value("originalUrl", "https://www.youtube.com")
                    .value("platform", "DESKTOP")
                    .value("visitorData", ExtractorUtils.getVisitorData()));
        } catch (IOException | ExtractionException e) {
            throw new RuntimeException(e);
        }
    }

    /** Closes the client, adds the request and user parts and closes "context". */
    private static JsonBuilder<JsonObject> endContext(final JsonBuilder<JsonObject> client) {
        return client.end()
                .object("request")
                .value("useSsl", true)
                .end()
                .object("user")
                .value("lockedSafetyMode", false)
                .end()
                .end();
    }

    /**
     * Shows the fragment in place of the current one in fragment_holder; back returns to it, and
     * its onResume shows the main toolbar again (the shorts screen hides it for good).
     */
    public static void addFragment(final AppCompatActivity activity, final Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_holder, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens the shorts player in fragment_holder, where callers look for a ShortFragment. The
     * activity's shorts container is left as the activity set it.
     */
    public static void addShortFragment(final AppCompatActivity activity, final Fragment fragment,
                                        final FrameLayout container) {
        addFragment(activity, fragment);
    }

    public static void hideSoftKeyboard(final Activity activity) {
        final View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
