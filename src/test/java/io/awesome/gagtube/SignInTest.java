/*
 * Covers signing in from the drawer: the sign-in web page is filled through AppHost, the resulting
 * cookies are read through AppUtils, and the history and playlist preloads are watched on the App
 * singleton. One test fails the preload requests and checks that no error reaches the main
 * thread's uncaught-exception handler. Another calls the sign-in page's WebViewClient directly
 * with built requests to check which HTTP errors show the retry panel.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.util.AppUtils;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void drawerSignInStoresTheAccountCookies() throws Exception {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        // The test starts signed out.
        assertFalse(AppUtils.isLoggedIn());
        activity.findViewById(R.id.menu_sign_in).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.webView) != null, 10_000);
        // An earlier page of the flow left a session cookie (one without an expiry date).
        CookieManager.getInstance().setCookie("https://m.youtube.com/", "YSC=step1");
        AppHost.submitSignIn(activity.findViewById(R.id.webView), "jane.doe@example.com");
        AppHost.waitUntil(AppUtils::isLoggedIn, 5_000);
        // Both the account cookie and the earlier session cookie without expiry must end up in the
        // stored cookie string.
        assertTrue(AppUtils.getCookies().contains("SAPISID="));
        assertTrue(AppUtils.getCookies().contains("YSC=step1"));

        // The closed sign-in screen has the account loaded into the drawer, history and
        // playlists preloaded.
        final TextView name = activity.findViewById(R.id.username);
        // Sign-in counts as finished only when the drawer shows the name and both App fields are
        // filled.
        AppHost.waitUntil(() -> name.getText().toString().equals("Jane Doe")
                && App.getInstance().historyInfo != null
                && App.getInstance().libraryPlaylistInfo != null, 10_000);
    }

    @Test
    public void failedHistoryPreloadReportsNoCrash() throws Exception {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        AppHost.signIn(activity, "jane.doe@example.com");
        // The first preload after sign-in must finish before the failing run starts, so it does
        // not mix with the counted requests.
        AppHost.waitUntil(() -> App.getInstance().historyInfo != null
                && App.getInstance().libraryPlaylistInfo != null, 10_000);
        final List<Throwable> crashes = new ArrayList<>();
        final Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Any error that reaches the handler is collected instead of ending the run; the saved
        // handler comes back in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            // Both preload requests answer a server error, which the extractor reports as a
            // parsing error; the next preload fills history and playlists again.
            final int browsed = AppHost.server().requests("/youtubei/v1/browse");
            // Exactly two browse requests are failed, one for each preload.
            AppHost.server().failNext("/youtubei/v1/browse", 2);
            App.getInstance().getHistoryList(activity);
            // Two more browse requests mean both failing preloads ran.
            AppHost.waitUntil(() -> AppHost.server().requests("/youtubei/v1/browse") == browsed + 2, 10_000);
            // Clearing both fields makes the next wait prove that a fresh preload refilled them.
            App.getInstance().historyInfo = null;
            App.getInstance().libraryPlaylistInfo = null;
            App.getInstance().getHistoryList(activity);
            AppHost.waitUntil(() -> App.getInstance().historyInfo != null
                    && App.getInstance().libraryPlaylistInfo != null, 10_000);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // The collected errors serve as the failure message.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** A request of the sign-in page: the page itself or one of its resources. */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        // Only the URL and the main-frame flag vary; the rest are fixed as a GET without gesture,
        // redirect or headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void failingResourceKeepsThePageAndAFailingPageShowsTheError() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        activity.findViewById(R.id.menu_sign_in).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.webView) != null, 10_000);
        final WebView webView = activity.findViewById(R.id.webView);
        final WebViewClient client = shadowOf(webView).getWebViewClient();
        // A 404 response with no body stream, used for both calls.
        final WebResourceResponse notFound = new WebResourceResponse("text/plain", "UTF-8", 404, "Not Found", Map.of(), null);
        // A failing subresource, such as an icon, must leave the retry panel hidden.
        client.onReceivedHttpError(webView, request("https://accounts.google.com/favicon.ico", false), notFound);
        AppHost.waitUntil(() -> true, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.errorRetry).getVisibility());
        // The same 404 for the page the WebView last loaded must show the retry panel.
        client.onReceivedHttpError(webView, request(shadowOf(webView).getLastLoadedUrl(), true), notFound);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorRetry).getVisibility());
    }
}
