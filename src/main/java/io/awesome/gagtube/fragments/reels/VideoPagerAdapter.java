/*
 * Supplies a ViewPager2 with one VideoFragment per string in videoItems, created on demand for
 * each position; the page count always follows the list's current size.
 */
package io.awesome.gagtube.fragments.reels;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class VideoPagerAdapter extends FragmentStateAdapter {
    /**
     * The list is held by reference, so callers must notify the adapter after changing it.
     */
    private List<String> videoItems;

    public VideoPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<String> videoItems) {
        super(fragmentManager, lifecycle);
        this.videoItems = videoItems;
    }

    @Override
    public Fragment createFragment(int position) {
        return VideoFragment.newInstance(videoItems.get(position));
    }

    @Override
    public int getItemCount() {
        return videoItems.size();
    }
}
