/*
 * Robolectric tests that launch MainActivity through AppHost and drive the account flows by
 * clicking real views. They cover sign-in display, sign-out, switching accounts, release of the
 * account screen, back navigation, the menu's outgoing intents and the update download. They also
 * cover remote config failure and empty config values. Remote config lives on AppHost.server() and
 * is reset after every test. Most tests start from openAccount, and they wait with
 * AppHost.waitUntil because loading and sign-in finish asynchronously.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.zip.ZipFile;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.account.AccountFragment;
import io.awesome.gagtube.util.AppUtils;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Values published by one test would otherwise reach the next test's launch.
     */
    @After
    public void resetRemoteConfig() {
        AppHost.server().resetRemoteConfig();
    }

    /**
     * Returns an empty string when the view is absent, so wait conditions are simply false until
     * the screen appears instead of throwing.
     */
    private static String text(final MainActivity activity, final int id) {
        final TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Signed in, the drawer's account entry opens the account screen. */
    private static MainActivity openAccount(final String email) throws Exception {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        // Signing in alone does not open the account screen; the drawer's sign-in entry does that.
        AppHost.signIn(activity, email);
        activity.findViewById(R.id.menu_sign_in).performClick();
        // The shown email is the sign that the account screen has loaded this account.
        AppHost.waitUntil(() -> text(activity, R.id.user_email).equals(email), 10_000);
        return activity;
    }

    @Test
    public void accountShowsTheStandInAccountAndSignOutSignsOut() throws Exception {
        final MainActivity activity = openAccount("jane.doe@example.com");
        assertEquals("Jane Doe", text(activity, R.id.user_name));
        // The avatar URL must point at the test server's avatar path.
        assertTrue(AppUtils.getUserAvatar().startsWith(AppHost.server().url() + "/avatar/"));

        activity.findViewById(R.id.ll_sign_out).performClick();
        // After sign-out the header text falls back to the sign_in string.
        AppHost.waitUntil(() -> text(activity, R.id.username).equals(activity.getString(R.string.sign_in)), 5_000);
        assertFalse(AppUtils.isLoggedIn());
        assertEquals("", AppUtils.getCookies());
    }

    @Test
    public void switchAccountSignsInTheOtherAccount() throws Exception {
        final MainActivity activity = openAccount("jane.doe@example.com");
        activity.findViewById(R.id.ll_switch_account).performClick();
        // Switching first signs out, then shows a sign-in web view for the other account.
        AppHost.waitUntil(() -> activity.findViewById(R.id.webView) != null, 10_000);
        assertFalse(AppUtils.isLoggedIn());
        AppHost.submitSignIn(activity.findViewById(R.id.webView), "john.roe@example.com");
        AppHost.waitUntil(() -> text(activity, R.id.username).equals("John Roe"), 10_000);
    }

    @Test
    public void leftAccountScreenIsReleased() throws Exception {
        final MainActivity activity = openAccount("jane.doe@example.com");
        assertTrue(LibraryTest.top(activity) instanceof AccountFragment);
        // Only a weak reference is kept, so the test itself does not hold the fragment alive.
        final WeakReference<Object> account = new WeakReference<>(LibraryTest.top(activity));
        activity.onBackPressed();
        // Garbage collection is requested on each check until the fragment is gone. The test fails
        // after 10 seconds if something still holds it.
        AppHost.waitUntil(() -> {
            System.gc();
            return account.get() == null;
        }, 10_000);
    }

    /** Taps the back arrow of the shown toolbar (its navigation button). */
    private static void backArrow(final MainActivity activity) {
        final Toolbar toolbar = activity.findViewById(R.id.default_toolbar);
        // The navigation button is taken as the first ImageButton child of the toolbar.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                AppHost.waitUntil(() -> true, 0);
                return;
            }
        }
        // Reached only when the toolbar has no ImageButton child.
        throw new AssertionError("no back arrow");
    }

    @Test
    public void backArrowsLeaveAndLeavingSwitchAccountKeepsTheAccount() throws Exception {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        // Opens the sign-in screen while signed out. The back arrow must close it without signing
        // in.
        activity.findViewById(R.id.action_login).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.sign_in) != null, 10_000);
        backArrow(activity);
        assertNull(activity.findViewById(R.id.sign_in));
        // Signed in from the home header, whose result no account screen took.
        AppHost.signIn(activity, "jane.doe@example.com");
        activity.findViewById(R.id.menu_sign_in).performClick();
        AppHost.waitUntil(() -> text(activity, R.id.user_email).equals("jane.doe@example.com"), 10_000);
        // Settings is opened from the account screen, and its back arrow must return there.
        activity.findViewById(R.id.btn_setting).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.btnAppearance) != null, 5_000);
        backArrow(activity);

        // The account screen is shown again once its switch entry is back.
        AppHost.waitUntil(() -> activity.findViewById(R.id.ll_switch_account) != null, 5_000);
        activity.findViewById(R.id.ll_switch_account).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.webView) != null, 10_000);
        // Leaving the switch screen without signing in must restore the same account, both signed
        // in and with the login section shown.
        backArrow(activity);
        AppHost.waitUntil(() -> text(activity, R.id.user_email).equals("jane.doe@example.com"), 10_000);
        assertTrue(AppUtils.isLoggedIn() && activity.findViewById(R.id.ll_login).isShown());
        // A final back arrow leaves the account screen altogether.
        backArrow(activity);
        assertNull(activity.findViewById(R.id.user_email));
    }

    /** Taps a view; the intent it started (the one offered, for a chooser). */
    private static Intent started(final MainActivity activity, final int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, so the started intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        // A chooser wraps the offered intent in EXTRA_INTENT. That inner intent is returned so
        // callers can check its action and data.
        return Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void accountMenuOpensShareFeedbackLinksAndSettings() throws Exception {
        final MainActivity activity = openAccount("jane.doe@example.com");
        // Share sends an ACTION_SEND. Feedback, website and channel open their addresses as intent
        // data.
        assertEquals(Intent.ACTION_SEND, started(activity, R.id.btn_share).getAction());
        assertEquals("mailto:support@app.example", started(activity, R.id.btn_feedback).getDataString());
        assertEquals("https://project-site.example/", started(activity, R.id.llWebsite).getDataString());
        assertEquals("tg://resolve?domain=" + activity.getString(R.string.telegram_channel_name),
                started(activity, R.id.telegramButton).getDataString());
        activity.findViewById(R.id.btn_setting).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.btnAppearance) != null, 5_000);
    }

    @Test
    public void newerVersionInRemoteConfigOffersTheUpdateAndDownloadsIt() throws Exception {
        // Publishes version code 231 so the update check finds a newer version.
        AppHost.server().publishRemoteConfig("vancedapp_site_apk_new_version_code", "231");
        final MainActivity activity = openAccount("jane.doe@example.com");
        activity.findViewById(R.id.btn_update).performClick();
        AppHost.waitUntil(() -> "New Update Available".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 10_000);
        final AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the offer starts the download. Its install intent is the sign that it
        // finished.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppHost.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10_000);
        final Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority is the package name plus .provider.
        assertEquals("io.awesome.gagtube.provider", install.getData().getAuthority());
        try (ZipFile update = new ZipFile(new File(activity.getCacheDir(), "Vanced_231.apk"))) {
            // The downloaded file must be a readable zip archive named from code 231, with a
            // three-byte version.txt entry.
            assertEquals(3, update.getEntry("version.txt").getSize());
        }
    }

    /** The listeners on remote config's real-time updates. */
    static int configListeners() {
        // Reads the private real-time handler of the remote config instance, then the size of its
        // listeners set.
        final Object realtime = ReflectionHelpers.getField(FirebaseRemoteConfig.getInstance(), "configRealtimeHandler");
        return ReflectionHelpers.<Set<?>>getField(realtime, "listeners").size();
    }

    @Test
    public void failedFetchClosesTheCheckingDialog() throws Exception {
        // With remote config down, the update check's fetch fails.
        AppHost.server().setRemoteConfigDown(true);
        final MainActivity activity = openAccount("jane.doe@example.com");
        activity.findViewById(R.id.btn_update).performClick();
        // The dialog shown right after the tap is the checking dialog. It must close when the
        // fetch fails, followed by a failure toast.
        final Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking.isShowing());
        AppHost.waitUntil(() -> !checking.isShowing(), 10_000);
        assertEquals("Fetch failed", ShadowToast.getTextOfLatestToast());
        // The check's listener replaced the one added at start.
        assertEquals(1, configListeners());
    }

    @Test
    public void emptyRemoteConfigValueKeepsTheAppsOwn() {
        // An empty value must leave the app's own native interval of 3.
        AppHost.server().publishRemoteConfig("native_interval", "");
        AppHost.server().publishRemoteConfig("site_version_count_interstitial_ad", "7");
        AppHost.launch();
        // Waiting for the interstitial interval of 7 shows the config arrived before the native
        // interval is checked.
        AppHost.waitUntil(() -> App.getInstance().interstitialInterval == 7, 10_000);
        assertEquals(3, App.getInstance().nativeInterval);
    }
}
