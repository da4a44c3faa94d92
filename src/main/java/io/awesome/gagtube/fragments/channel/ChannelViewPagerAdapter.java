/*
 * Supplies the channel screen's five tabs, videos, shorts, live, playlists and sub-channels, each
 * built from the channel URL. Pages are created on demand through getItem, and the
 * resume-only-current behaviour resumes just the visible page. getCount, getItem and getPageTitle
 * share positions 0 to 4, so a tab added or moved must change all three together.
 */
package io.awesome.gagtube.fragments.channel;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.fragments.channel.channels.SubChannelFragment;
import io.awesome.gagtube.fragments.channel.live.ChannelLiveFragment;
import io.awesome.gagtube.fragments.channel.playlists.ChannelPlaylistsFragment;
import io.awesome.gagtube.fragments.channel.shorts.ChannelShortsFragment;
import io.awesome.gagtube.fragments.channel.videos.ChannelVideosFragment;

public class ChannelViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Not final: setChannelUrl affects only pages created after the change.
     */
    private String channelUrl;
    private final Context context;

    public ChannelViewPagerAdapter(final FragmentManager fm, final String channelUrl) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The application context is used for tab titles, so the adapter keeps no activity
        // reference.
        this.context = App.getAppContext();
        this.channelUrl = channelUrl;
    }

    public void setChannelUrl(final String channelUrl) {
        this.channelUrl = channelUrl;
    }

    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 0:
                return ChannelVideosFragment.getInstance(channelUrl);
            case 1:
                return ChannelShortsFragment.getInstance(channelUrl);
            case 2:
                return ChannelLiveFragment.getInstance(channelUrl);
            case 3:
                return ChannelPlaylistsFragment.getInstance(channelUrl);
            case 4:
                return SubChannelFragment.getInstance(channelUrl);
            // Positions past 4 get an empty fragment; with a count of 5 the pager does not ask for
            // them.
            default:
                return new Fragment();
        }
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.videos);
            case 1:
                return context.getString(R.string.shorts);
            case 2:
                return context.getString(R.string.live);
            case 3:
                return context.getString(R.string.playlists);
            case 4:
                return context.getString(R.string.channels);
            default:
                // Titles past position 4 are empty, matching getItem's fallback.
                return "";
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem and getPageTitle.
        return 5;
    }
}
