/*
 * Checks the cold start: the launcher opens MainActivity on the home feed with its toolbar and
 * home tab selected, the feed fills, and the drawer's about entry starts AboutActivity.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.awesome.gagtube.activities.AboutActivity;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.home.HomepageFragment;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsHomeFeedAndDrawerOpensAbout() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        assertEquals(View.VISIBLE, activity.custom_toolbar.getVisibility());
        assertEquals(R.id.nav_home, activity.bottom_navigation.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof HomepageFragment);
        final RecyclerView list = activity.findViewById(R.id.items_list);
        // The feed must hold more than three items, so real content has loaded.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3, 20_000);

        activity.openDrawerMenu();
        activity.findViewById(R.id.menu_about).performClick();
        // Robolectric records started intents instead of opening them, so the about screen is
        // checked by the intent's class name.
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
    }
}
