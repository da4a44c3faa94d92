/*
 * Turns RecyclerView scroll events into three callbacks: one when the end of the list is visible
 * during a positive-dy scroll, and one for each change of direction. The check_ScrollingUp flag
 * holds the last direction seen, so each direction callback fires once and not again until the
 * direction flips.
 */
package io.awesome.gagtube.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class OnScrollBelowItemsListener extends RecyclerView.OnScrollListener {

    /**
     * Becomes true after an event with dy of zero or less and false after one with positive dy. It
     * starts false, so the first non-positive event, including dy of 0, calls onScrolledNewDown.
     */
    boolean check_ScrollingUp = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(dy>0) {
            if(check_ScrollingUp) {
                check_ScrollingUp = false;
                onScrolledUp(recyclerView);
            }


            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Example: with 5 views visible from position 15 of 20 items, 5 + 15 >= 20 and
            // onScrolledDown runs. It runs again on every later positive scroll while the end
            // stays visible.
            int visibleItemCount = manager.getChildCount();
            int totalItemCount = manager.getItemCount();
            int firstVisibleItemPosition = 0;

            // Other layout managers leave the first position at 0. For a staggered grid, the first
            // span's position is used.
            if (manager instanceof LinearLayoutManager) {
                firstVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
                if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                    firstVisibleItemPosition = firstVisibleItemPositions[0];
                }
            }

            // The last item is visible: the end of the list was reached.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                onScrolledDown(recyclerView);
        }else {
            if(!check_ScrollingUp) {
                check_ScrollingUp = true;
                onScrolledNewDown(recyclerView);
            }

        }



    }
    public abstract void onScrolledDown(RecyclerView recyclerView);
    public abstract void onScrolledUp(RecyclerView recyclerView);
    public abstract void onScrolledNewDown(RecyclerView recyclerView);
}
