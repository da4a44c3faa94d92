// The host side of runs and tests: starts the stand-in server, points the app's host setting at it
// (and the Firebase SDK's hosts), launches the app through its launcher intent under Robolectric
// and waits on the main looper.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.internal.DebouncingOnClickListener;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import io.awesome.gagtube.R;
import io.awesome.gagtube.util.AppUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

public final class AppHost {
    /** The hosts the Remote Config SDK calls (installations, fetch, real-time updates). */
    private static final Set<String> FIREBASE_HOSTS = Set.of("firebaseinstallations.googleapis.com",
            "firebaseremoteconfig.googleapis.com", "firebaseremoteconfigrealtime.googleapis.com");
    private static StandInServer server;
    /** The windows of the last launch (see EndWindows). */
    private static WindowManagerGlobal windows;

    private AppHost() {
    }

    /**
     * Registered with Robolectric (src/test/resources/META-INF/services): before a test is set up,
     * the windows of the test before lay out no more. Answers still on their way to them would
     * bind their lists with that test's image loader, shut down by now, or lay out while no
     * application exists.
     */
    public static final class EndWindows implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            if (windows != null) {
                for (Object root : ReflectionHelpers.<List<?>>getField(windows, "mRoots")) {
                    ReflectionHelpers.setField(root, "mAdded", false);
                }
            }
        }
    }

    /** The stand-in server of this JVM, started once; the app's host setting points at it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start();
                routeFirebase();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("gagtube.host", server.url());
        }
        return server;
    }

    /**
     * Sends the SDK's https requests to the Firebase hosts (it opens them with URL.openConnection)
     * to the host setting, path and query kept; other URLs keep the JDK's own handler.
     */
    private static void routeFirebase() throws IOException {
        final URL builtIn = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null
                    : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(final URL url) throws IOException {
                            return FIREBASE_HOSTS.contains(url.getHost())
                                    ? new URL(System.getProperty("gagtube.host") + url.getFile()).openConnection()
                                    : new URL(builtIn, url.toString()).openConnection();
                        }
                    });
        } catch (Error alreadySet) {
            // Set by an earlier sandbox of this JVM; it reads the same host setting.
        }
    }

    /** Launches the app's launcher activity as the system does and brings it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() {
        server();
        enableClicks();
        // appcompat keeps every live activity in a static list for night-mode changes; those of
        // earlier tests never ended (a launch is a new process), so the list starts empty.
        ReflectionHelpers.<Collection<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
        windows = WindowManagerGlobal.getInstance();
        final Context context = RuntimeEnvironment.getApplication();
        // As on a connected device, receivers of connectivity changes get the sticky state at once.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric keeps static state from test to test: Firebase would keep the first test's
        // application and files. Start it for this application, as App.onCreate does.
        FirebaseApp.clearInstancesForTest();
        ConfigStorageClient.clearInstancesForTest();
        ConfigCacheClient.clearInstancesForTest();
        FirebaseApp.initializeApp(context);
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            final Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(activity, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A launch starts a new process, but JVM statics outlive a test: ButterKnife's click debounce
     * flag, turned back on by a main-looper task, stays off when the previous test ended before
     * that task ran, and the first click would be lost.
     */
    private static void enableClicks() {
        try {
            final Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after the timeout. */
    public static void waitUntil(final BooleanSupplier condition, final long timeoutMillis) {
        final long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stands in for the WebView's browser engine on the sign-in page the app opened in
     * {@code webView}: fetches that page from the stand-in, submits its form with {@code email},
     * stores the cookies it sets for the page it redirects to, and reports that page finished.
     */
    public static void submitSignIn(final WebView webView, final String email) throws IOException {
        final HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        page.setDoOutput(true);
        page.getOutputStream().write(("email=" + URLEncoder.encode(email, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        final String location = page.getHeaderField("Location");
        for (Map.Entry<String, List<String>> header : page.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                header.getValue().forEach(cookie -> CookieManager.getInstance().setCookie(location, cookie));
            }
        }
        page.disconnect();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, location);
    }

    /** Signs in from the home header's sign-in button, the pre-login screen and the sign-in page. */
    public static void signIn(final Activity activity, final String email) throws IOException {
        activity.findViewById(R.id.action_login).performClick();
        waitUntil(() -> activity.findViewById(R.id.sign_in) != null, 10_000);
        activity.findViewById(R.id.sign_in).performClick();
        waitUntil(() -> activity.findViewById(R.id.webView) != null, 10_000);
        submitSignIn(activity.findViewById(R.id.webView), email);
        waitUntil(AppUtils::isLoggedIn, 5_000);
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(final Activity activity, final File file) throws IOException {
        final View view = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
