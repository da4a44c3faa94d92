package io.awesome.gagtube;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.util.AppUtils;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void drawerSignInStoresTheAccountCookies() throws Exception {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        assertFalse(AppUtils.isLoggedIn());
        activity.findViewById(R.id.menu_sign_in).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.webView) != null, 10_000);
        // An earlier page of the flow left a session cookie (one without an expiry date).
        CookieManager.getInstance().setCookie("https://m.youtube.com/", "YSC=step1");
        AppHost.submitSignIn(activity.findViewById(R.id.webView), "jane.doe@example.com");
        AppHost.waitUntil(AppUtils::isLoggedIn, 5_000);
        assertTrue(AppUtils.getCookies().contains("SAPISID="));
        assertTrue(AppUtils.getCookies().contains("YSC=step1"));

        // The closed sign-in screen has the account loaded into the drawer, history and
        // playlists preloaded.
        final TextView name = activity.findViewById(R.id.username);
        AppHost.waitUntil(() -> name.getText().toString().equals("Jane Doe")
                && App.getInstance().historyInfo != null
                && App.getInstance().libraryPlaylistInfo != null, 10_000);
    }
}
