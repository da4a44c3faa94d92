/*
 * Shows one channel's header (title, avatar, banner, subscriber count) above a tabbed pager of its
 * content, and lets a signed-in user subscribe, unsubscribe or mute the channel's notifications.
 * The URL and name come in through getInstance and survive recreation only through the saved-state
 * bundle. initViews derives the channel id from the URL and asks the browse API for the header,
 * falling back to the extractor if that request fails. Once a header is shown and the user is
 * logged in, the subscription feed is fetched to decide how the subscribe button looks. The header
 * and subscription requests live in one CompositeDisposable that is cleared when the view is
 * destroyed.
 */
package io.awesome.gagtube.fragments.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.android.material.tabs.TabLayout;
import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.base.BaseFragment;
import io.awesome.gagtube.dialogs.SubscribeMenuDialogFragment;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.models.request.channel.ChannelInfoRequest;
import io.awesome.gagtube.models.request.channel.SubscribeRequest;
import io.awesome.gagtube.models.request.channel.UnsubscribeRequest;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.settings.PreferenceHelper;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.SharedPrefsHelper;
import io.awesome.gagtube.util.SharedUtils;
import io.awesome.gagtube.util.dialog.DialogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.utils.JsonUtils;

/**
 * As BackPressable, onBackPressed pops this fragment's manager back stack and always returns true,
 * so the press counts as handled.
 */
public class ChannelPagerFragment extends BaseFragment implements BackPressable {
    /**
     * Header container; initViews' API path makes it visible even if parsing failed, and the
     * extractor path hides it when that request fails too.
     */
    @BindView(R.id.collapsingToolbar)
    View channelInfoView;
    @BindView(R.id.channel_banner_image)
    ImageView channelBanner;
    @BindView(R.id.channel_avatar_view)
    ImageView channelAvatar;
    @BindView(R.id.channel_title_view)
    TextView channelTitle;
    @BindView(R.id.channel_subscriber_view)
    TextView channelSubscriberView;
    /**
     * Made visible only after getSubscriptionStatus succeeds and hidden if it fails, so it is only
     * reachable for logged-in users.
     */
    @BindView(R.id.subscribeButton)
    LinearLayout subscribeButton;
    /**
     * Its displayed text doubles as the subscription state: subscribeOrUnsubscribe compares it
     * with the subscribe string to choose between subscribing and opening the menu.
     */
    @BindView(R.id.subscribe_text)
    TextView subscribeText;
    /**
     * Icon shows whether channelId is in the ignore-notification preferences; shown only while the
     * channel counts as subscribed.
     */
    @BindView(R.id.notification_bell)
    ImageView notificationBell;
    @BindView(R.id.notification_more)
    ImageView notificationMore;

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * onCreate overwrites this with the constant, so the value given to getInstance does not
     * outlive creation.
     */
    private int serviceId = Constants.YOUTUBE_SERVICE_ID;
    /**
     * Source of channelId, the value matched against subscription feed URLs and the URL handed to
     * every tab; kept across recreation under Extra.URL.
     */
    private String url = "";
    private String name = "";

    /**
     * Set in initViews from url; keys the notification preferences and the unsubscribe request.
     */
    private String channelId = "";
    /**
     * Holds the header and subscription-status requests so onDestroyView can drop them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Enum names are used as the Bundle keys for url and name.
     */
    public enum Extra {
        URL, NAME;
    }

    /**
     * Values are stored in fields rather than fragment arguments, so after recreation they exist
     * only if onSaveInstanceState wrote them.
     */
    public static ChannelPagerFragment getInstance(
            final int serviceId, final String url, final String name
    ) {
        final ChannelPagerFragment instance = new ChannelPagerFragment();
        instance.setInitialData(serviceId, url, name);
        return instance;
    }

    protected void setInitialData(final int serviceId, final String url, final String name) {
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Forced regardless of what setInitialData stored.
        serviceId = Constants.YOUTUBE_SERVICE_ID;
        // Null on first creation; on recreation missing keys fall back to empty strings.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(Extra.URL.name(), "");
            name = savedInstanceState.getString(Extra.NAME.name(), "");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(Extra.URL.name(), url);
        outState.putString(Extra.NAME.name(), name);
    }

    /**
     * Reads the same two keys onSaveInstanceState writes.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        url = savedInstanceState.getString(Extra.URL.name(), "");
        name = savedInstanceState.getString(Extra.NAME.name(), "");
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        final View rootView = inflater.inflate(R.layout.fragment_channel_pager, container, false);
        // Binds the annotated view fields to rootView, so every later method that touches them
        // needs this to have run first.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Views
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setTitle(final String title) {
        // Also shows the title on this fragment's own toolbar.
        super.setTitle(title);
        toolbar.setTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's toolbar and bottom navigation are hidden while this screen is resumed and
        // shown again in onStop, since the fragment brings its own toolbar.
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        // Every later request and preference lookup uses this id, so url must be set before
        // initViews runs.
        channelId = AppUtils.getChannelId(url);

        // Read once here and passed to both header paths so getSubscriptionStatus can choose the
        // bell icon.
        final boolean channelNotificationIgnorable = PreferenceHelper.INSTANCE.isChannelNotificationIgnorable(channelId);

        // A synchronous exception while building or sending the request takes the same extractor
        // fallback as an error reported by the request.
        try {

            final ChannelInfoRequest request = new ChannelInfoRequest();
            request.browseId = channelId;

            // The primary source is the browse API. Any error from it falls back to the extractor
            // through loadChannelInfoFromExtractor.
            compositeDisposable.add(Retrofit2.restApi().getChannelInfo(request)
                    .compose(Retrofit2.applySchedulers()).subscribe(
                            response -> {
                                try {
                                    // ParsingException or IOException from here on is swallowed by
                                    // the catch below, so fields already set stay and the header
                                    // is still shown.
                                    final JsonObject responseObject = JsonUtils.toJsonObject(response.string());

                                    final JsonObject pageHeaderRenderer = responseObject.getObject("header").getObject("pageHeaderRenderer");
                                    final JsonObject content = pageHeaderRenderer.getObject("content");
                                    // The title is set before the optional fields, so it appears
                                    // even if the rest of the header is missing.
                                    channelTitle.setText(pageHeaderRenderer.getString("pageTitle"));

                                    if (content != null) {
                                        final JsonObject pageHeaderViewModel = content.getObject("pageHeaderViewModel");

                                        if (pageHeaderViewModel != null) {
                                            final JsonObject image = pageHeaderViewModel.getObject("image").getObject("decoratedAvatarViewModel").getObject("avatar").getObject("avatarViewModel").getObject("image");
                                            if (image != null) {
                                                final JsonArray sources = image.getArray("sources");
                                                if (sources != null && !sources.isEmpty()) {
                                                    // The last entry of sources is used; with three
                                                    // sources, index 2 is loaded.
                                                    String avatarUrl = sources.getObject(sources.size() - 1).getString("url");
                                                    ImageUtils.loadAvatar(activity, channelAvatar, avatarUrl);
                                                }
                                            }

                                            // Banner image is read from the same header view model
                                            // as the avatar, again taking the last source.
                                            final JsonObject banner = pageHeaderViewModel.getObject("banner").getObject("imageBannerViewModel").getObject("image");
                                            if (banner != null) {
                                                final JsonArray sources = banner.getArray("sources");
                                                if (sources != null && !sources.isEmpty()) {
                                                    String bannerUrl = sources.getObject(sources.size() - 1).getString("url");
                                                    ImageUtils.loadChannelBanner(activity, channelBanner, bannerUrl);
                                                }
                                            }

                                            final JsonObject metadata = pageHeaderViewModel.getObject("metadata").getObject("contentMetadataViewModel");
                                            if (metadata != null) {
                                                final JsonArray metadataRows = metadata.getArray("metadataRows");
                                                if (metadataRows != null && !metadataRows.isEmpty()) {
                                                    // The subscriber text is read from the second row,
                                                    // so a single row leaves the view unchanged; with
                                                    // rows [row0, row1], the text is row1's first
                                                    // metadataParts entry's text content.
                                                    if (metadataRows.size() > 1) {
                                                        final JsonObject metadataRow = metadataRows.getObject(1);
                                                        final JsonArray metadataParts = metadataRow.getArray("metadataParts");

                                                        final JsonObject firstDataPart = metadataParts.getObject(0);
                                                        final String subscriberText = firstDataPart.getObject("text").getString("content");

                                                        channelSubscriberView.setText(subscriberText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (ParsingException | IOException ignored) {
                                }
                                // Reached whether or not parsing succeeded, so a header with only
                                // some fields set can be shown.
                                channelInfoView.setVisibility(View.VISIBLE);
                                // Signed-out users never get the subscription check, so the
                                // subscribe button stays in its layout state.
                                if (AppUtils.isLoggedIn()) {
                                    getSubscriptionStatus(channelNotificationIgnorable);
                                }
                            },
                            error -> {
                                // Any error from the API request switches to the extractor for the
                                // whole header.
                                loadChannelInfoFromExtractor(channelNotificationIgnorable);
                            }
                    ));
        } catch (Exception ex) {
            loadChannelInfoFromExtractor(channelNotificationIgnorable);
        }

        // Makes this fragment's toolbar the support action bar, which onCreateOptionsMenu then
        // configures and fills.
        activity.getDelegate().setSupportActionBar(toolbar);
        // The toolbar title comes from the name passed in, not from the loaded header.
        toolbar.setTitle(name);

        setupViewPager();
    }

    /**
     * Fetches channel info on the IO scheduler and fills the header on the main thread; if this
     * also fails the header is hidden.
     */
    private void loadChannelInfoFromExtractor(boolean isIgnorable) {
        compositeDisposable.add(
                ExtractorHelper.getChannelInfo(serviceId, url, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            channelTitle.setText(result.getName());

                            // A count above zero is shortened through Localization; zero or a
                            // negative count shows the no_subscribers string instead.
                            String subscriberCount = result.getSubscriberCount() > 0 ? Localization.shortSubscriberCount(activity, result.getSubscriberCount()) : getString(R.string.no_subscribers);
                            channelSubscriberView.setText(subscriberCount);

                            ImageUtils.loadAvatar(activity, channelAvatar, result.getAvatars());
                            // Among the banners, ImageUtils.choosePreferredImage picks the one to
                            // load.
                            ImageUtils.loadChannelBanner(activity, channelBanner, ImageUtils.choosePreferredImage(result.getBanners()));

                            channelInfoView.setVisibility(View.VISIBLE);

                            if (AppUtils.isLoggedIn()) {
                                getSubscriptionStatus(isIgnorable);
                            }
                        }, error -> channelInfoView.setVisibility(View.GONE)));
    }

    /**
     * Loads the signed-in user's subscription feed and checks whether this channel is in it, then
     * sets the button text, bell icon and visibility to match.
     */
    private void getSubscriptionStatus(boolean isIgnorable) {
        compositeDisposable.add(
                ExtractorHelper.getSubscriptionInfo(serviceId, "https://www.youtube.com/feed/subscriptions/")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // Exact string match on URLs: if the feed lists the channel under the
                            // same string as url, isSubscribed is true; any other form of the URL
                            // gives false.
                            boolean isSubscribed = Stream.of(result.getRelatedItems())
                                    .map(relatedItem -> relatedItem.getUrl())
                                    .toList()
                                    .contains(url);
                            subscribeText.setText(isSubscribed ? R.string.subscribed_button_title : R.string.subscribe_button_title);
                            // isIgnorable was read before the request, so it reflects preferences
                            // at initViews time.
                            notificationBell.setImageResource(isIgnorable ? R.drawable.icon_notify_off : R.drawable.icon_notify_on);
                            notificationBell.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
                            notificationMore.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
                            // Shown only here, after the state above is known.
                            subscribeButton.setVisibility(View.VISIBLE);
                        }, error -> subscribeButton.setVisibility(View.GONE)));
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The toolbar's navigation icon goes back through the same path as the back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        subscribeButton.setOnClickListener(view -> subscribeOrUnsubscribe());
    }

    /**
     * Chooses the action from the button text: subscribe if it reads as the subscribe title,
     * otherwise the subscribed-channel menu; signed-out users are steered to sign-in.
     */
    private void subscribeOrUnsubscribe() {
        if (AppUtils.isLoggedIn()) {
            if (subscribeText.getText().toString().equals(getString(R.string.subscribe_button_title))) {
                final SubscribeRequest request = new SubscribeRequest();
                // Derives the id from url again, giving the same value as channelId.
                request.channelIds = Collections.singletonList(AppUtils.getChannelId(url));

                Retrofit2.restApi().subscribe(request)
                        .compose(Retrofit2.applySchedulers())
                        .subscribe(
                                response -> {
                                    Toast.makeText(activity, R.string.subscription_added, Toast.LENGTH_SHORT).show();
                                    // Read at response time because the menu may have changed the
                                    // preference since initViews.
                                    final boolean channelNotificationIgnorable = PreferenceHelper.INSTANCE.isChannelNotificationIgnorable(channelId);
                                    subscribeText.setText(R.string.subscribed_button_title);
                                    notificationBell.setImageResource(channelNotificationIgnorable ? R.drawable.icon_notify_off : R.drawable.icon_notify_on);
                                    notificationBell.setVisibility(View.VISIBLE);
                                    notificationMore.setVisibility(View.VISIBLE);
                                },
                                error -> {

                                }
                        );
            } else {
                // The dialog's callbacks update the preferences and the bell in place, so this
                // screen stays in step without reloading.
                new SubscribeMenuDialogFragment(new SubscribeMenuDialogFragment.Listener() {
                    @Override
                    public void removeIgnoreNotification() {
                        PreferenceHelper.INSTANCE.removeIgnoreNotificationChannel(channelId);
                        notificationBell.setImageResource(R.drawable.icon_notify_on);
                    }

                    @Override
                    public void addIgnoreNotification() {
                        PreferenceHelper.INSTANCE.addIgnoreNotificationChannel(channelId);
                        notificationBell.setImageResource(R.drawable.icon_notify_off);
                    }

                    @Override
                    public void unsubscribe() {
                        final UnsubscribeRequest request = new UnsubscribeRequest();
                        // A one-element list, matching the subscribe request's shape.
                        request.channelIds = Collections.singletonList(channelId);

                        Retrofit2.restApi()
                                .unsubscribe(request)
                                .compose(Retrofit2.applySchedulers())
                                .subscribe(
                                        response -> {
                                            Toast.makeText(activity, R.string.subscription_removed, Toast.LENGTH_SHORT).show();
                                            // Unsubscribing also drops the ignore entry, so a
                                            // later subscribe starts with notifications on.
                                            PreferenceHelper.INSTANCE.removeIgnoreNotificationChannel(channelId);
                                            subscribeText.setText(R.string.subscribe_button_title);
                                            notificationBell.setVisibility(View.GONE);
                                            notificationMore.setVisibility(View.GONE);
                                        },
                                        error -> {

                                        }
                                );
                    }
                }, channelId).show(activity.getSupportFragmentManager(), "SubscribeMenuDialogFragment");
            }
        } else {
            // Signed out: the first tap shows an explanatory dialog, and every later tap opens the
            // pre-login screen directly.
            if (SharedPrefsHelper.getBooleanPrefs(activity, SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name())) {
                NavigationHelper.openPreLoginFragment(getFM());
            } else {
                DialogUtils.show(
                        activity,
                        getString(R.string.subscribe_dialog_title),
                        getString(R.string.subscribe_dialog_message),
                        getString(R.string.sign_in),
                        (dialog, which) -> NavigationHelper.openPreLoginFragment(getFM()),
                        getString(R.string.cancel),
                        (dialog, which) -> dialog.cancel()
                );
                // The flag is set as soon as the dialog is shown, whichever button the user then
                // presses.
                SharedPrefsHelper.setBooleanPrefs(activity, SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name(), true);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Pager
    ///////////////////////////////////////////////////////////////////////////

    private void setupViewPager() {
        // The URL is passed in the constructor and then set again with the same value.
        final ChannelViewPagerAdapter channelViewPagerAdapter = new ChannelViewPagerAdapter(getChildFragmentManager(), url);
        channelViewPagerAdapter.setChannelUrl(url);
        viewPager.setAdapter(channelViewPagerAdapter);
        // Tab labels come from the adapter's getPageTitle, one per page.
        tabLayout.setupWithViewPager(viewPager);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Menu
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This is the toolbar set as the support action bar in initViews.
        final ActionBar supportActionBar = activity.getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }

        inflater.inflate(R.menu.menu_channel, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home and the toolbar navigation icon both pop the back stack; every branch still falls
        // through to the superclass result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_item_search) {
            // Opens search with an empty query rather than one scoped to this channel.
            NavigationHelper.openSearchFragment(activity.getSupportFragmentManager(), Constants.YOUTUBE_SERVICE_ID, "");
        } else if (item.getItemId() == R.id.menu_item_share) {
            // Shares the channel name and URL as two lines of one text.
            SharedUtils.shareUrl(activity, name + "\n" + url);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The header and subscription requests belong to this view; initViews sends them again.
        compositeDisposable.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Does nothing when no fragment manager is available, yet still reports the press as
        // handled.
        if (getFM() != null) {
            getFM().popBackStack();
        }
        return true;
    }
}
