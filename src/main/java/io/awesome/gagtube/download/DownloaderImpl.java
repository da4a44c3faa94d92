/*
 * Turns each extractor Request into an OkHttp call through one client with a 30-second read
 * timeout, and returns the status code with the whole body read as a string. Cookies stored by
 * setCookie are shared by all later calls. For YouTube hosts they are joined with the account
 * cookies into one Cookie header, and an Authorization header is added when signed in. init is the
 * only way to get an instance, and each call replaces the previous one.
 */
package io.awesome.gagtube.download;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.ServiceHost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;

/**
 * The extractor's HTTP client (OkHttp). Requests to YouTube carry the stored cookies (recaptcha,
 * restricted mode) and, when signed in, the account cookies with a SAPISIDHASH authorization.
 * Every URL goes through ServiceHost.
 */
public final class DownloaderImpl extends Downloader {

    /**
     * Sent on every request unless the caller's own headers include User-Agent, which then
     * replaces it.
     */
    public static final String USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:128.0) Gecko/20100101 Firefox/128.0";
    /**
     * Key of the restricted mode entry in the cookie map, so turning the preference off removes
     * exactly that cookie.
     */
    private static final String RESTRICTED_MODE_KEY = "youtube_restricted_mode_key";
    private static final String RESTRICTED_MODE_COOKIE = "PREF=f2=8000000";
    private static final String RESTRICTED_MODE_PREF = "youtube_restricted_mode_enabled";

    private static DownloaderImpl instance;

    /**
     * Cookie values keyed by purpose; a new value for a key replaces the old one, and HashMap
     * iteration order decides their order in the joined header.
     */
    private final Map<String, String> cookies = new HashMap<>();
    private final OkHttpClient client;

    private DownloaderImpl(final OkHttpClient.Builder builder) {
        // Only the read timeout is forced; every other setting of the given builder is kept.
        client = builder.readTimeout(30, TimeUnit.SECONDS).build();
    }

    /**
     * Creates the shared instance; a null builder means OkHttp's defaults.
     */
    public static DownloaderImpl init(@Nullable final OkHttpClient.Builder builder) {
        instance = new DownloaderImpl(builder != null ? builder : new OkHttpClient.Builder());
        return instance;
    }

    /**
     * Stores a cookie sent to YouTube under the given key; null or empty removes it.
     */
    public void setCookie(final String key, final String cookie) {
        if (cookie == null || cookie.isEmpty()) {
            cookies.remove(key);
        } else {
            cookies.put(key, cookie);
        }
    }

    /**
     * Sends the restricted mode cookie when the preference is on.
     */
    public void updateYoutubeRestrictedModeCookies(final Context context) {
        setCookie(RESTRICTED_MODE_KEY, PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(RESTRICTED_MODE_PREF, false) ? RESTRICTED_MODE_COOKIE : null);
    }

    private static boolean isYoutube(final String url) {
        final String host = okhttp3.HttpUrl.get(url).host();
        return host.endsWith("youtube.com") || host.equals("youtubei.googleapis.com");
    }

    @Override
    public Response execute(final Request request) throws IOException {
        final String url = request.url();
        final byte[] data = request.dataToSend();
        // Requests without data, such as GET, get a null body; data is sent with no media type.
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(ServiceHost.resolve(url))
                .method(request.httpMethod(), data == null ? null : RequestBody.create(null, data))
                .header("User-Agent", USER_AGENT);
        // Each caller header first removes any earlier value of that name, so a caller User-Agent
        // replaces the default and multi-valued headers keep all their values.
        for (final Map.Entry<String, List<String>> header : request.headers().entrySet()) {
            builder.removeHeader(header.getKey());
            for (final String value : header.getValue()) {
                builder.addHeader(header.getKey(), value);
            }
        }
        okhttp3.Request okRequest = builder.build();
        if (isYoutube(url)) {
            // Headers the caller set win over the stored ones.
            final List<String> cookieHeader = new ArrayList<>(cookies.values());
            if (AppUtils.isLoggedIn()) {
                final String accountCookies = AppUtils.getCookies();
                cookieHeader.add(accountCookies);
                // The check reads okRequest, built before any stored headers were added, so it
                // sees only the caller's headers.
                if (okRequest.header("Authorization") == null) {
                    builder.header("Authorization", AppUtils.getAuthorization(accountCookies))
                            .header("X-Origin", AppUtils.ORIGIN);
                }
            }
            // Example: a stored restricted mode cookie plus account cookies "A=1; B=2" give
            // "PREF=f2=8000000; A=1; B=2", with the account cookies last.
            if (okRequest.header("Cookie") == null && !cookieHeader.isEmpty()) {
                builder.header("Cookie", String.join("; ", cookieHeader));
            }
            // Rebuilt so the added Cookie and Authorization headers take effect; other hosts keep
            // the first build.
            okRequest = builder.build();
        }
        // The body is read into a string inside try-with-resources, so the response is closed
        // before returning; a missing body gives null.
        try (okhttp3.Response response = client.newCall(okRequest).execute()) {
            final ResponseBody body = response.body();
            return new Response(response.code(), body == null ? null : body.string());
        }
    }
}
