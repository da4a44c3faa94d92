/*
 * Opens the app's screens from anywhere in the UI. Each fragment method builds its screen and
 * hands it to openFragment, which swaps it into the activity's fragment holder and records the
 * swap on the back stack. The video screen is reached either directly with a URL or through
 * playOnMainPlayer, which first reads the queue's current item. Downloads and About start their
 * own activities, while the store and email methods hand intents to other apps.
 */
package io.awesome.gagtube.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.AboutActivity;
import io.awesome.gagtube.download.DownloadActivity;
import io.awesome.gagtube.fragments.account.AccountFragment;
import io.awesome.gagtube.fragments.account.SettingFragment;
import io.awesome.gagtube.fragments.channel.ChannelPagerFragment;
import io.awesome.gagtube.fragments.detail.VideoDetailFragment;
import io.awesome.gagtube.fragments.discover.DiscoverFragment;
import io.awesome.gagtube.fragments.library.history.WatchHistoryFragment;
import io.awesome.gagtube.fragments.library.playlists.LibraryPlaylistsFragment;
import io.awesome.gagtube.fragments.list.playlist.PlaylistFragment;
import io.awesome.gagtube.fragments.list.playlist.PrivatePlaylistFragment;
import io.awesome.gagtube.fragments.list.playlist.PrivatePlaylistInfo;
import io.awesome.gagtube.fragments.list.search.SearchFragment;
import io.awesome.gagtube.fragments.login.LoginFragment;
import io.awesome.gagtube.fragments.login.PreLoginFragment;
import io.awesome.gagtube.fragments.notifications.NotificationFragment;
import io.awesome.gagtube.fragments.subscription.AllSubscriptionsFragment;
import io.awesome.gagtube.player.playqueue.PlayQueue;
import io.awesome.gagtube.player.playqueue.PlayQueueItem;

/**
 * Opens the app's screens. Fragments replace the content of MainActivity's fragment_holder and go
 * on the back stack, so the screen below gets onResume again when they are popped.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * Allows state loss: screens are also opened from network and ad callbacks, which can arrive
     * after the activity saved its state.
     */
    private static void openFragment(final FragmentManager fragmentManager, final Fragment fragment) {
        // replace takes out whatever fragment the holder shows before adding the new one.
        // addToBackStack with no name lets each Back press undo exactly one such swap and bring
        // back the previous screen.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Account
    //////////////////////////////////////////////////////////////////////////*/

    public static void openPreLoginFragment(final FragmentManager fragmentManager) {
        // Each account method builds a new fragment, so opening the same screen twice stacks two
        // copies on the back stack.
        openFragment(fragmentManager, new PreLoginFragment());
    }

    public static void openLoginFragment(final Context context, final FragmentManager fragmentManager) {
        openFragment(fragmentManager, new LoginFragment());
    }

    public static void openAccountFragment(final FragmentManager fragmentManager) {
        openFragment(fragmentManager, new AccountFragment());
    }

    public static void openSettingsFragment(final FragmentManager fragmentManager) {
        openFragment(fragmentManager, new SettingFragment());
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Lists
    //////////////////////////////////////////////////////////////////////////*/

    public static void openDiscoverFragment(final FragmentManager fragmentManager) {
        // Discover and the library screens come from the fragments' own getInstance factories
        // rather than a constructor, and whatever those return is placed in the holder as is.
        openFragment(fragmentManager, DiscoverFragment.getInstance());
    }

    public static void openNotificationFragment(final FragmentManager fragmentManager) {
        openFragment(fragmentManager, new NotificationFragment());
    }

    public static void openSubscriptionsFragment(final FragmentManager fragmentManager) {
        openFragment(fragmentManager, AllSubscriptionsFragment.getInstance());
    }

    public static void openWatchHistoryFragment(final FragmentManager fragmentManager) {
        openFragment(fragmentManager, WatchHistoryFragment.getInstance());
    }

    public static void openLibraryPlaylistFragment(final FragmentManager fragmentManager) {
        openFragment(fragmentManager, LibraryPlaylistsFragment.getInstance());
    }

    public static void openChannelFragment(final FragmentManager fragmentManager,
                                           final int serviceId, final String url,
                                           final String name) {
        // The channel is identified by serviceId and url; name is handed to the factory unchanged.
        openFragment(fragmentManager, ChannelPagerFragment.getInstance(serviceId, url, name));
    }

    public static void openPlaylistFragment(final FragmentManager fragmentManager,
                                            final int serviceId, final String url,
                                            final String name) {
        openFragment(fragmentManager, PlaylistFragment.getInstance(serviceId, url, name));
    }

    public static void openPrivatePlaylistFragment(final FragmentManager fragmentManager,
                                                   final int serviceId, final String url,
                                                   final String name) {
        // Private playlists use their own fragment but take the same three values as public ones,
        // so callers choose the method by the kind of playlist.
        openFragment(fragmentManager, PrivatePlaylistFragment.getInstance(serviceId, url, name));
    }

    public static void openSearchFragment(final FragmentManager fragmentManager,
                                          final int serviceId, final String searchString) {
        // searchString is passed on as given, together with the service id.
        openFragment(fragmentManager, SearchFragment.getInstance(serviceId, searchString));
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Video
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * With a null playQueue only url is played; otherwise the queue plays from its index.
     * playlistInfo is the playlist the queue comes from, if any.
     */
    public static void openVideoDetailFragment(final Context context,
                                               final FragmentManager fragmentManager,
                                               final int serviceId, final String url,
                                               final String title,
                                               @Nullable final PlayQueue playQueue,
                                               final boolean resumePlayback,
                                               @Nullable final PrivatePlaylistInfo playlistInfo) {
        // A null title is replaced by an empty string before it reaches the fragment, so the
        // detail screen never gets null for it; the other arguments pass through unchanged.
        openFragment(fragmentManager, VideoDetailFragment.getInstance(serviceId, url,
                title == null ? "" : title, playQueue, resumePlayback, playlistInfo));
    }

    public static void playOnMainPlayer(final AppCompatActivity activity,
                                        final PlayQueue playQueue,
                                        final boolean resumePlayback) {
        // Same as the four-argument form, with no source playlist.
        playOnMainPlayer(activity, playQueue, resumePlayback, null);
    }

    /**
     * Opens the video screen on the queue's current stream; an empty queue opens nothing.
     */
    public static void playOnMainPlayer(final AppCompatActivity activity,
                                        final PlayQueue playQueue,
                                        final boolean resumePlayback,
                                        @Nullable final PrivatePlaylistInfo playlistInfo) {
        // getItem gives the queue's current entry. Its service id and URL decide what the detail
        // screen opens, and the whole queue goes along with it.
        final PlayQueueItem item = playQueue.getItem();
        if (item == null) {
            return;
        }
        // No title is read from the queue item, so an empty one is passed.
        openVideoDetailFragment(activity, activity.getSupportFragmentManager(),
                item.getServiceId(), item.getUrl(), "", playQueue, resumePlayback, playlistInfo);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Activities and other apps
    //////////////////////////////////////////////////////////////////////////*/

    public static void openDownloads(final Activity activity) {
        // DownloadActivity opens as its own activity on top of the caller, outside the fragment
        // back stack.
        activity.startActivity(new Intent(activity, DownloadActivity.class));
    }

    public static void openAbout(final Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    /**
     * Opens the store app on the package, or its web page when no store app is installed.
     */
    public static void openGooglePlayStore(final Context context, final String packageName) {
        try {
            // The market scheme is handled by an installed store app. With none installed,
            // startActivity throws ActivityNotFoundException and the web page is tried instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (final ActivityNotFoundException e) {
            // The same details page as a web URL, opened by whatever app handles https links.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void composeEmail(final Context context, final String subject) {
        // ACTION_SENDTO with a mailto URI limits the choice to apps that send email. Only the
        // subject is filled in; the body is left to the user.
        final Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + Constants.FEEDBACK_EMAIL))
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        // Wrapping the intent in a chooser with no title shows the app picker each time instead of
        // a remembered default.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
