// The host side of runs and tests: starts the stand-in server, points the app's host setting at it,
// launches the app through its launcher intent under Robolectric and waits on the main looper.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class AppHost {
    private static StandInServer server;

    private AppHost() {
    }

    /** The stand-in server of this JVM, started once; the app's host setting points at it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("gagtube.host", server.url());
        }
        return server;
    }

    /** Launches the app's launcher activity as the system does and brings it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() {
        server();
        enableButterKnifeClicks();
        final Context context = RuntimeEnvironment.getApplication();
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            final Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(activity, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife's click listeners ignore clicks until a runnable they post to the main looper
     * runs; a test that ends right after such a click would leave them off for the next tests of
     * this JVM, as the looper is cleared between tests.
     */
    private static void enableButterKnifeClicks() {
        try {
            final Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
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
