package io.awesome.gagtube.fragments.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.util.ExtractorHelper;
import io.reactivex.Single;

import org.schabi.newpipe.extractor.ListExtractor;

/**
 * Every channel the signed-in user subscribes to, page by page. A tap opens the channel, whose
 * bell sets its notifications (the notification settings' "Channels" entry opens this screen).
 */
public class AllSubscriptionsFragment extends BaseListInfoFragment<SubscriptionInfo> implements BackPressable {
    // The link handler accepts any URL; this is the one the channel screen asks with.
    private static final String SUBSCRIPTIONS_URL = "https://www.youtube.com/feed/subscriptions/";

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;

    public static AllSubscriptionsFragment getInstance() {
        return new AllSubscriptionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_subscriptions, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        infoListAdapter.useMiniItemVariants(true);

        activity.getDelegate().setSupportActionBar(toolbar);
        // Through the action bar, so the activity's title (set after onCreate) does not replace it.
        setTitle(getString(R.string.all_subscriptions));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected Single<SubscriptionInfo> loadResult(boolean forceLoad) {
        return ExtractorHelper.getSubscriptionInfo(serviceId, SUBSCRIPTIONS_URL);
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        return ExtractorHelper.getMoreSubscriptionItems(serviceId, SUBSCRIPTIONS_URL, currentNextPage);
    }

    @Override
    public boolean onBackPressed() {
        getFM().popBackStack();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden while this screen shows; onStop shows them again.
        ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.GONE);
        ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
        ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
    }
}
