/*
 * Shows the signed-in user's watched streams from the local history database as a notifications
 * list. When logged in, startLoading subscribes to the stream statistics flow and pulls one list
 * at a time. Each list passes through handleResult, which drops entries missing a url or
 * thumbnail, and then through processResult, which keeps only video streams, newest access first.
 * Tapping an item opens its video detail and records a view; the overflow menu can delete the
 * entry from history or add its uploader to an ignore list. The fragment hides the activity's
 * custom toolbar and bottom navigation from onResume until onStop.
 */
package io.awesome.gagtube.fragments.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;

import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.database.LocalItem;
import io.awesome.gagtube.database.stream.StreamStatisticsEntry;
import io.awesome.gagtube.dialogs.NotificationsMenuDialogFragment;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.local.BaseLocalListFragment;
import io.awesome.gagtube.local.history.HistoryRecordManager;
import io.awesome.gagtube.settings.PreferenceHelper;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.OnClickGesture;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class NotificationFragment extends BaseLocalListFragment<List<StreamStatisticsEntry>, Void> implements BackPressable {

    /**
     * Created in onCreate and nulled in onDestroy, so the click callbacks and startLoading must
     * run between those two calls.
     */
    private HistoryRecordManager recordManager;

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;

    @BindView(R.id.sign_in_state_view)
    View signInStateView;

    /**
     * Subscription feeding the list. It is replaced on each new subscribe and cancelled on reset
     * and on view destruction, so at most one database flow writes to the adapter.
     */
    private Subscription databaseSubscription;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordManager = new HistoryRecordManager(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        // Fills toolbar and signInStateView and wires the sign-in button; both fields stay null
        // until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        activity.setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.notifications);

        LinearLayout adView = rootView.findViewById(R.id.adView);
        // Loads a banner ad into the adView container of this layout.
        AppInterstitialAd.getInstance().showMaxBannerAd(requireActivity(), adView);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Both callbacks act only on StreamStatisticsEntry items; any other LocalItem type is
        // ignored.
        itemListAdapter.setSelectedListener(new OnClickGesture<LocalItem>() {

            @Override
            public void selected(final LocalItem selectedItem) {
                if (selectedItem instanceof StreamStatisticsEntry) {
                    final StreamStatisticsEntry entry = (StreamStatisticsEntry) selectedItem;
                    final StreamInfoItem item = entry.toStreamInfoItem();
                    //show Video DetailFragment here
                    NavigationHelper.openVideoDetailFragment(NotificationFragment.this.activity, getFM(),
                            item.getServiceId(), item.getUrl(), item.getName(), null, false, null);

                    // Records one more view of the stream. onErrorComplete turns a failed write
                    // into completion, so the handler-less subscribe never reports an error.
                    recordManager.viewedStreamHistory(entry.streamId, 1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorComplete()
                            .subscribe();
                }
            }

            @Override
            public void more(final LocalItem selectedItem,View view) {
                if (selectedItem instanceof StreamStatisticsEntry) {
                    final StreamStatisticsEntry entry = (StreamStatisticsEntry) selectedItem;
                    // The dialog gets the uploader name to show, plus callbacks that act on this
                    // entry's streamId and uploaderId.
                    NotificationsMenuDialogFragment bottomSheetDialogFragment = new NotificationsMenuDialogFragment(entry.uploader,new NotificationsMenuDialogFragment.Listener() {
                        @Override
                        public void hideNotification() {
                            // Success and failure are both ignored, so nothing on screen changes
                            // here; the list changes only if the statistics flow emits again.
                            recordManager.deleteStreamHistory(entry.streamId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            howManyDeleted -> {}, // Do nothing on success
                                            throwable -> {}
                                    );
                        }

                        @Override
                        public void turnOffNotificationFromChannel() {
                            // Only stores the uploader id in preferences; this fragment does not
                            // filter its list by that setting.
                            PreferenceHelper.INSTANCE.addIgnoreNotificationChannel(entry.uploaderId);
                        }
                    });
                    bottomSheetDialogFragment.show(getFM(), "NotificationsMenuDialogFragment");
                }
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////
    // Loading and handling
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void startLoading(final boolean forceLoad) {
        super.startLoading(forceLoad);

        // When logged out, only the sign-in view is shown and no database subscription is made, so
        // the list keeps what it already holds.
        if(AppUtils.isLoggedIn()){
            signInStateView.setVisibility(View.GONE);
            recordManager.getStreamStatistics()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getHistoryObserver());
        }else{
            signInStateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pulls items one at a time: onSubscribe requests one list, and each onNext requests the next
     * one after handling it. The list is therefore rebuilt for every emission, with at most one
     * list pending. onComplete does nothing.
     */
    private Subscriber<List<StreamStatisticsEntry>> getHistoryObserver() {
        return new Subscriber<List<StreamStatisticsEntry>>() {
            @Override
            public void onSubscribe(final Subscription s) {
                showLoading();
                // Cancels an earlier flow so that a repeated startLoading does not leave two
                // subscriptions writing to the list.
                if (databaseSubscription != null) {
                    databaseSubscription.cancel();
                }
                databaseSubscription = s;
                databaseSubscription.request(1);
            }

            @Override
            public void onNext(final List<StreamStatisticsEntry> streams) {
                handleResult(streams);
                // After onDestroyView has nulled the field, no further lists are requested.
                if (databaseSubscription != null) {
                    databaseSubscription.request(1);
                }
            }

            @Override
            public void onError(final Throwable exception) {
                // Errors go to the base class's onError handling.
                NotificationFragment.this.onError(exception);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    @Override
    public void handleResult(final List<StreamStatisticsEntry> results) {
        super.handleResult(results);
        toolbar.setTitle(R.string.notifications);

        // With no adapter, only the base class handling and the title update happen.
        if (itemListAdapter == null) {
            return;
        }

        // Clearing before adding makes each emission replace the shown items rather than append to
        // them.
        itemListAdapter.clearStreamItemList();

        // The empty check uses the raw list. A list whose entries are all dropped below ends with
        // no items and no empty state.
        if(results.isEmpty()){
            signInStateView.setVisibility(View.GONE);
            showEmptyState();
        }else {
            final List<StreamStatisticsEntry> historyNewList = new ArrayList<>();

            for (int i = 0; i < results.size(); i++){
                // Keeps entries whose url and thumbnailUrl are both non-null and non-empty. For
                // example, three entries where one has an empty thumbnail pass on two.
                if(results.get(i).url != null && !results.get(i).url.isEmpty() && results.get(i).thumbnailUrl != null && !results.get(i).thumbnailUrl.isEmpty()){
                    historyNewList.add(results.get(i));
                }
            }

            itemListAdapter.addItems(processResult(historyNewList));

            hideLoading();

        }
    }

    /**
     * Keeps only VIDEO_STREAM entries. Comparing right against left sorts by latestAccessDate in
     * descending order: entries accessed at times 10 and 20 come out as 20, then 10.
     */
    protected List<StreamStatisticsEntry> processResult(final List<StreamStatisticsEntry> results) {
        return Stream.of(results)
                .filter(entry -> entry.streamType == StreamType.VIDEO_STREAM)
                .sorted((left, right) ->
                        right.latestAccessDate.compareTo(left.latestAccessDate)).toList();
    }

    @Override
    protected void resetFragment() {
        super.resetFragment();
        // Cancels the flow but keeps the reference; the next onSubscribe cancels it again before
        // replacing it.
        if (databaseSubscription != null) {
            databaseSubscription.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (itemListAdapter != null) {
            // Detaches the click listener so the adapter stops calling into this fragment.
            itemListAdapter.unsetSelectedListener();
        }
        if (databaseSubscription != null) {
            databaseSubscription.cancel();
        }
        // Nulling the field stops onNext from requesting further lists.
        databaseSubscription = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recordManager = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Home pops the back stack, then still falls through to the base handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // Always pops the fragment back stack and reports the back press as consumed.
        getFM().popBackStack();
        return true;
    }

    @OnClick(R.id.button_sign_in)
    void onSignIn() {
        NavigationHelper.openLoginFragment(requireActivity(),getFM());
    }

    @Override
    public void onResume(){
        super.onResume();

        toolbar.setTitle(R.string.notifications);

        // The casts require the host to be MainActivity. Its custom toolbar and bottom navigation
        // stay hidden while this screen is shown.
        if(requireActivity() != null){
            ((MainActivity)requireActivity()).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity)requireActivity()).bottom_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Restores the activity chrome that onResume hid.
        if(requireActivity() != null){
            ((MainActivity)requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity)requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }
    }

}
