/*
 * Sets up the main screen and routes every navigation through one fragment container. onCreate
 * binds the views, records the first start, fetches remote config when Firebase is set up, and on
 * a fresh start shows the home tab. Bottom navigation taps go to showTab, which empties the back
 * stack and swaps the tab in; each back stack change runs selectedBottomBar to re-check the
 * matching tab. getAccount shows the saved account, restarts the notification badge and refreshes
 * the account from the network, and showAccount writes the result into the drawer and the home
 * header. onBackPressed unwinds drawer, opened screens and tabs in turn.
 */
package io.awesome.gagtube.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.base.BaseActivity;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.fragments.LibraryFragment;
import io.awesome.gagtube.fragments.home.HomepageFragment;
import io.awesome.gagtube.fragments.login.PreLoginFragment;
import io.awesome.gagtube.fragments.reels.ShortFragment;
import io.awesome.gagtube.fragments.subscription.feeds.FeedsFragment;
import io.awesome.gagtube.local.history.HistoryRecordManager;
import io.awesome.gagtube.models.request.account.AccountRequest;
import io.awesome.gagtube.models.response.account.ActiveAccountHeaderRenderer;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.ServiceHelper;
import io.awesome.gagtube.util.SharedPrefsHelper;
import io.awesome.gagtube.util.SharedUtils;
import io.awesome.gagtube.util.ThemeHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * The main screen: a toolbar (search, notifications, account), the bottom navigation with the
 * home, shorts, subscriptions and library tabs, and the drawer menu. Screens are shown in
 * fragment_holder.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.user_info)
    TextView userInfo;
    @BindView(R.id.sign_in_icon)
    RelativeLayout signInIcon;
    @BindView(R.id.notification_count)
    TextView notification_count;
    @BindView(R.id.app_version)
    TextView appVersion;
    /**
     * setSelectedItemId on this view runs the item listener, so selecting a tab from code also
     * goes through showTab.
     */
    @BindView(R.id.bottom_navigation)
    public BottomNavigationView bottom_navigation;
    @BindView(R.id.custom_toolbar)
    public RelativeLayout custom_toolbar;
    @BindView(R.id.shortsContainer)
    public FrameLayout shortsContainer;

    /**
     * Tracks the account request so onDestroy can cancel it before its callback touches destroyed
     * views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Held apart from disposables so each updateNotificationCount can dispose the previous
     * database observation before starting a new one.
     */
    private Disposable notificationCountSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // keep the default theme.
        setTheme(ThemeHelper.getSettingsThemeStyle(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binds the @BindView fields and the @OnClick handlers below; it must follow
        // setContentView, because the views must already exist.
        ButterKnife.bind(this);

        // App.isAdShow() counts its delay from the first start.
        if (SharedPrefsHelper.getLongPrefs(this, "openFirstTime") == 0) {
            // Written only while the saved value is still 0, so later starts keep the time of the
            // first one.
            SharedPrefsHelper.setLongPrefs(this, "openFirstTime", System.currentTimeMillis());
        }
        // Remote config, then the ad SDKs; no update check at start. Remote config needs a
        // configured Firebase app.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            App.getInstance().fetchRemoteConfig(this, false);
        }

        appVersion.setText(String.format(getString(R.string.version), "2.3.0"));
        // Returning true lets the tapped item become the checked one.
        bottom_navigation.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // Popping a screen or opening one changes which fragment is in fragment_holder, so the
        // checked tab is re-synced each time.
        getSupportFragmentManager().addOnBackStackChangedListener(this::selectedBottomBar);

        // After a recreation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            // Home goes in first; the subscriptions screen asked for by the extra is then opened
            // over it through NavigationHelper.
            showTab(R.id.nav_home);
            // Sent by the notification settings: the subscribed channels, where each channel's
            // bell is set.
            if (getIntent().getBooleanExtra("channel_settings", false)) {
                NavigationHelper.openSubscriptionsFragment(getSupportFragmentManager());
            }
        }
        // Home refreshes the account when it shows; until then the saved one is shown.
        showAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing cancels a pending account request; the badge subscription is not in
        // disposables, so it is disposed on its own.
        disposables.clear();
        if (notificationCountSubscription != null) notificationCountSubscription.dispose();
    }

    /**
     * A tab replaces everything opened above it. Subscriptions need an account, so signed-out
     * users get the sign-in screen there.
     */
    private void showTab(final int itemId) {
        final Fragment fragment;
        // For example nav_shorts gives ShortFragment; any id not matched here, nav_home included,
        // falls back to the home screen.
        if (itemId == R.id.nav_shorts) {
            fragment = ShortFragment.getInstance();
        } else if (itemId == R.id.nav_subscriptions) {
            // Sign-in is checked on every selection, and signed-out users get a new
            // PreLoginFragment each time.
            fragment = AppUtils.isLoggedIn() ? FeedsFragment.getInstance() : new PreLoginFragment();
        } else if (itemId == R.id.nav_library) {
            fragment = LibraryFragment.getInstance();
        } else {
            fragment = HomepageFragment.getInstance();
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with INCLUSIVE pops every entry, e.g. a channel opened over home. Both the
        // pop and the transaction are queued, and they run in that order.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The replace is not added to the back stack, so tabs never stack up.
        // commitAllowingStateLoss lets a tab switch after onSaveInstanceState without throwing,
        // and that change can be lost on restore.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Checks the tab of the screen in fragment_holder (e.g. shorts opened from the home shelf)
     * without switching screens; other screens leave the selection as it is.
     */
    public void selectedBottomBar() {
        // This is the fragment shown after the back stack change, not the one that was removed.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        final int itemId;
        if (fragment instanceof ShortFragment) {
            itemId = R.id.nav_shorts;
        } else if (fragment instanceof FeedsFragment) {
            itemId = R.id.nav_subscriptions;
        } else if (fragment instanceof LibraryFragment) {
            itemId = R.id.nav_library;
        } else if (fragment instanceof HomepageFragment) {
            itemId = R.id.nav_home;
        } else {
            return;
        }
        // setChecked only moves the highlight; it does not run the item listener, so showTab does
        // not run again and the back stack is left alone.
        bottom_navigation.getMenu().findItem(itemId).setChecked(true);
    }

    public void openDrawerMenu() {
        // START is the leading edge, so the drawer slides in from the right in right-to-left
        // layouts.
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Shows the saved account in the toolbar, the drawer and the home header, then, when signed
     * in, refreshes it from the account menu and updates the notification count.
     */
    public void getAccount() {
        // The saved values are shown first, so the screen is already filled in when offline; the
        // badge restarts and stays hidden when signed out.
        showAccount();
        updateNotificationCount();
        // Signed-out users never reach the network request.
        if (!AppUtils.isLoggedIn()) {
            return;
        }
        disposables.add(Retrofit2.restApi().getAccount(new AccountRequest())
                .compose(Retrofit2.applySchedulers())
                .subscribe(response -> {
                    // A missing level of the response ends up in the error consumer.
                    final ActiveAccountHeaderRenderer account = response.getActions().get(0)
                            .getOpenPopupAction().getPopup().getMultiPageMenuRenderer()
                            .getHeader().getActiveAccountHeaderRenderer();
                    // Each field is saved only when the response has it. For example, a response
                    // without an email leaves the previously saved email in place.
                    if (account.getAccountName() != null) {
                        AppUtils.saveUserName(account.getAccountName().getSimpleText());
                    }
                    if (account.getEmail() != null) {
                        AppUtils.saveUserEmail(account.getEmail().getSimpleText());
                    }
                    if (account.getAccountPhoto() != null
                            && !account.getAccountPhoto().getThumbnails().isEmpty()) {
                        // Only the first thumbnail's URL is kept.
                        AppUtils.saveUserAvatar(
                                account.getAccountPhoto().getThumbnails().get(0).getUrl());
                    }
                    // Runs again so the drawer and the home header show the newly saved values.
                    showAccount();
                }, throwable -> {
                    // The saved account stays shown.
                }));
    }

    private void showAccount() {
        final boolean loggedIn = AppUtils.isLoggedIn();
        // With no account, the avatar is loaded with null.
        final String avatar = loggedIn ? AppUtils.getUserAvatar() : null;
        signInIcon.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // A signed-in user with no saved name yet still sees the sign-in label as the name.
        username.setText(loggedIn && AppUtils.getUserName() != null
                ? AppUtils.getUserName() : getString(R.string.sign_in));
        userInfo.setText(loggedIn ? AppUtils.getUserEmail() : getString(R.string.sign_in_hint));
        GlideUtils.loadAvatar(this, userAvatar, avatar);

        // The home header shows either the sign-in button or the avatar.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        // The header is only updated when home is the screen currently in fragment_holder.
        if (fragment instanceof HomepageFragment) {
            final HomepageFragment home = (HomepageFragment) fragment;
            // Home's view fields can be null, for example before its view is created, so both are
            // checked before use.
            if (home.actionLogin != null && home.userAvatar != null) {
                home.actionLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
                home.userAvatar.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
                GlideUtils.loadAvatar(this, home.userAvatar, avatar);
            }
        }
    }

    /**
     * The badge counts the videos the notifications screen lists; it follows the database while
     * signed in.
     */
    private void updateNotificationCount() {
        // Disposing first keeps repeated getAccount calls from stacking up database observers that
        // all write to the badge.
        if (notificationCountSubscription != null) notificationCountSubscription.dispose();
        // Hidden up front, so a sign-out leaves the badge hidden.
        notification_count.setVisibility(View.GONE);
        if (!AppUtils.isLoggedIn()) {
            return;
        }
        // Each emitted list is counted down to video streams with a non-empty URL and thumbnail.
        // Example: three entries, one a live stream and one with no thumbnail, give 1.
        notificationCountSubscription = new HistoryRecordManager(this).getStreamStatistics()
                .map(entries -> Stream.of(entries)
                        .filter(entry -> entry.streamType == StreamType.VIDEO_STREAM
                                && entry.url != null && !entry.url.isEmpty()
                                && entry.thumbnailUrl != null && !entry.thumbnailUrl.isEmpty())
                        .count())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    // A count of 150 shows "99+", 7 shows "7", and 0 hides the badge.
                    notification_count.setText(count > 99 ? "99+" : String.valueOf(count));
                    notification_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }, throwable -> notification_count.setVisibility(View.GONE));
    }

    /**
     * Called when the sign-in screen closes: the account may have changed.
     */
    public void onFinallyConnecting() {
        getAccount();
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Toolbar and drawer
    //////////////////////////////////////////////////////////////////////////*/

    @OnClick(R.id.user_avatar)
    void onActionLogin() {
        if (AppUtils.isLoggedIn()) {
            NavigationHelper.openAccountFragment(getSupportFragmentManager());
        } else {
            NavigationHelper.openPreLoginFragment(getSupportFragmentManager());
        }
    }

    @OnClick(R.id.search_view)
    void onSearch() {
        // An empty query opens search with nothing typed, in the service currently selected in
        // settings.
        NavigationHelper.openSearchFragment(getSupportFragmentManager(),
                ServiceHelper.getSelectedServiceId(this), "");
    }

    @OnClick(R.id.action_notifications)
    void onActionNotifications() {
        NavigationHelper.openNotificationFragment(getSupportFragmentManager());
    }

    @OnClick(R.id.menu_sign_in)
    void onMenuSignIn() {
        closeDrawer();
        if (AppUtils.isLoggedIn()) {
            NavigationHelper.openAccountFragment(getSupportFragmentManager());
        } else {
            // Unlike the toolbar avatar, which opens the pre-login screen, the drawer goes
            // straight to the login screen.
            NavigationHelper.openLoginFragment(this, getSupportFragmentManager());
        }
    }

    @OnClick(R.id.menu_home)
    void onMenuHome() {
        closeDrawer();
        // This goes through the bottom bar so that showTab runs and the home tab is shown as
        // checked.
        bottom_navigation.setSelectedItemId(R.id.nav_home);
    }

    @OnClick(R.id.menu_explore)
    void onMenuExplore() {
        closeDrawer();
        // Explore is opened over the current tab rather than as a tab, so back returns to that
        // tab.
        NavigationHelper.openDiscoverFragment(getSupportFragmentManager());
    }

    @OnClick(R.id.menu_subscription)
    void onMenuSubscription() {
        closeDrawer();
        bottom_navigation.setSelectedItemId(R.id.nav_subscriptions);
    }

    @OnClick(R.id.menu_downloads)
    void onActionDownloads() {
        closeDrawer();
        NavigationHelper.openDownloads(this);
    }

    @OnClick(R.id.menu_settings)
    void onMenuSettings() {
        closeDrawer();
        NavigationHelper.openSettingsFragment(getSupportFragmentManager());
    }

    @OnClick(R.id.menu_share)
    void onMenuShare() {
        closeDrawer();
        SharedUtils.shareUrl(this);
    }

    @OnClick(R.id.menu_about)
    void onMenuAbout() {
        closeDrawer();
        NavigationHelper.openAbout(this);
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Order: close the drawer; on a screen opened over a tab, let it handle back (BackPressable)
     * or pop it; on a tab other than home, go home; on home, leave.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // A count above zero means a screen was opened over the tab.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            final Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_holder);
            // A BackPressable fragment that returns true has handled back itself; otherwise, and
            // for any other fragment, the top entry is popped.
            if (!(fragment instanceof BackPressable) || !((BackPressable) fragment).onBackPressed()) {
                fragmentManager.popBackStack();
            }
            return;
        }
        if (bottom_navigation.getSelectedItemId() != R.id.nav_home) {
            // Runs the item listener, so showTab swaps the home screen in.
            bottom_navigation.setSelectedItemId(R.id.nav_home);
            return;
        }
        // The default handling finishes the activity.
        super.onBackPressed();
    }
}
