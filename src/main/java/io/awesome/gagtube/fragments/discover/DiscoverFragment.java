/*
 * Builds a tabbed explore screen with its own toolbar and a ViewPager of ExploreFragment pages,
 * one page per entry of the parallel CATEGORY_IDS and CATEGORY_NAMES arrays. initViews installs
 * the toolbar as the support action bar with an up arrow that runs back navigation. It then sets
 * the pager adapter and links the TabLayout to it. onResume and onStop switch MainActivity's own
 * toolbar and bottom navigation off and on, so this screen only works hosted by MainActivity.
 */
package io.awesome.gagtube.fragments.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.base.BaseFragment;

/**
 * Explore screen: one ExploreFragment page per trending category, under tabs. The pages go into
 * the ViewPager's container, so they stay embedded rather than showing as sheets.
 */
public class DiscoverFragment extends BaseFragment {
    // The category ids ExploreFragment.getTabIndex knows, with their tab titles.
    private static final String[] CATEGORY_IDS = {
            "4gINGgt5dG1hX2NoYXJ0cw",
            "4gIcGhpnYW1pbmdfY29ycHVzX21vc3RfcG9wdWxhcg",
            "4gIKGgh0cmFpbGVycw"};
    /**
     * Indexed in step with CATEGORY_IDS: getItem and getPageTitle read both arrays at the same
     * position while getCount uses only CATEGORY_IDS's length, so both arrays must keep the same
     * length and order.
     */
    private static final int[] CATEGORY_NAMES = {R.string.music, R.string.gaming, R.string.trailers};

    public static DiscoverFragment getInstance() {
        return new DiscoverFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        Toolbar toolbar = rootView.findViewById(R.id.default_toolbar);
        // Installing the toolbar first is what lets getSupportActionBar below return it, so the up
        // arrow lands on this toolbar.
        activity.getDelegate().setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.explore);
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow goes through the activity's back handling, so it acts like the system back
        // key.
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());

        // The adapter below resumes only the visible page, and the neighbours it keeps alive stay
        // at STARTED, so page work tied to onResume runs for one tab at a time.
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        // Child manager, so the pages live and die with this screen.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the pager needs a new page; the state adapter may destroy
                // off-screen pages and build them here again, e.g. position 2 gives the third id
                // with its title.
                return ExploreFragment.getInstance(CATEGORY_IDS[position],
                        getString(CATEGORY_NAMES[position]));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(CATEGORY_NAMES[position]);
            }

            @Override
            public int getCount() {
                return CATEGORY_IDS.length;
            }
        });
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        // Runs after the adapter is set, so one tab is built per page from getPageTitle and tab
        // taps and swipes stay in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Like the other full screens: the main toolbar and bottom bar are hidden until onStop.
        ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.GONE);
        ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        // Restores the main bars whenever this screen stops, including when another screen covers
        // it; onResume hides them again on return.
        super.onStop();
        ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
        ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
    }
}
