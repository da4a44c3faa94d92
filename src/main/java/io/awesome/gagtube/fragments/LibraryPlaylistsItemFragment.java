/*
 * Shows the user's library playlists as a horizontal strip under a header with an icon, a title
 * and a link to the full playlist screen. The base list fragment drives loading. loadResult
 * fetches the first page for serviceId, and handleResult, after the base handling, switches
 * between the list and an empty message. loadMoreItemsLogic and handleNextItems page through
 * currentNextPage. Selecting a playlist opens its private playlist screen.
 */
package io.awesome.gagtube.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.awesome.gagtube.R;
import io.awesome.gagtube.fragments.library.playlists.LibraryPlaylistInfo;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.OnClickGesture;
import io.reactivex.Single;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;

public class LibraryPlaylistsItemFragment extends BaseListInfoFragment<LibraryPlaylistInfo> {

  @BindView(R.id.img_icon)
  ImageView img_icon;
  @BindView(R.id.txt_title)
  TextView txt_title;
  @BindView(R.id.txt_history)
  TextView txt_history;
  @BindView(R.id.main_layout)
  LinearLayout main_layout;
  @BindView(R.id.txt_error)
  TextView txt_error;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflated layout is the whole view. ButterKnife.bind fills the five annotated fields,
    // which initViews and handleResult use later.
    View headerView = inflater.inflate(R.layout.fragment_library_item, container, false);
    ButterKnife.bind(this, headerView);
    return headerView;
  }

  @Override
  protected void initViews(View rootView, Bundle savedInstanceState) {
    super.initViews(rootView, savedInstanceState);
    img_icon.setImageResource(R.drawable.ic_new_playlist);
    txt_title.setText(R.string.playlist);
    // Tapping txt_history opens the full library playlist screen in the activity's fragment
    // manager.
    txt_history.setOnClickListener(
        v -> NavigationHelper.openLibraryPlaylistFragment(requireActivity().getSupportFragmentManager()));

    // Replaces the base list's layout manager so items run side by side, and switches the adapter
    // into its library-item mode.
    itemsList.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
    infoListAdapter.useLibraryItem(true);
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    infoListAdapter.setOnPlaylistSelectedListener(new OnClickGesture<PlaylistInfoItem>() {
      @Override
      public void selected(PlaylistInfoItem selectedItem) {
        // The playlist screen receives only the item's service id, url and name.
        NavigationHelper.openPrivatePlaylistFragment(
                getFM(),
                selectedItem.getServiceId(),
                selectedItem.getUrl(),
                selectedItem.getName());
      }
    });
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // activity comes from the base class. The up arrow and title are shown only when it has a
    // support action bar.
    final ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
    }
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected Single<LibraryPlaylistInfo> loadResult(boolean forceLoad) {
    // The first page and every later page are requested with serviceId for the same fixed library
    // feed address. Only the page token differs between calls.
    return ExtractorHelper.getLibraryPlaylistInfo(serviceId, "https://www.youtube.com/feed/library", forceLoad);
  }

  @Override
  protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
    return ExtractorHelper.getMoreLibraryPlaylistItems(serviceId, "https://www.youtube.com/feed/library", currentNextPage);
  }

  @Override
  public void showLoading() {
    super.showLoading();
    // The list stays hidden while loading, and handleResult shows it again when there are items.
    AnimationUtils.animateView(itemsList, false, 100);
  }

  @Override
  public void handleResult(@NonNull final LibraryPlaylistInfo result) {
    super.handleResult(result);
    // With no related items, the empty message replaces the list. Otherwise the message is hidden
    // and the list shown, each with a 300 ms animation.
    if (result.getRelatedItems().isEmpty()) {
      AnimationUtils.animateView(txt_error, true, 300);
      txt_error.setText(R.string.your_playlists_will_show_up_here);
      AnimationUtils.animateView(itemsList, false, 300);
    } else {
      AnimationUtils.animateView(txt_error, false, 300);
      AnimationUtils.animateView(itemsList, true, 300);
    }
  }

  @Override
  public void handleNextItems(ListExtractor.InfoItemsPage result) {
    // The page token is stored before the items are appended, so the next loadMoreItemsLogic call
    // asks for the page after this one. The footer stays only while hasMoreItems() reports more.
    currentNextPage = result.getNextPage();
    infoListAdapter.addInfoItemList(result.getItems());
    showListFooter(hasMoreItems());
  }

}
