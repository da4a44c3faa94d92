/*
 * Wraps the playlists dialog layout: a CardView holding a done button, a new-playlist header row
 * with its text and icon, a RecyclerView for the playlists and two separator views. inflate builds
 * the tree from R.layout.dialog_playlists and delegates to bind. bind resolves the eight children
 * by id in a fixed order and stores them in final public fields. The binding only holds
 * references; it adds no listeners or data of its own, and getRoot gives the CardView to show.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.awesome.gagtube.R;

public final class DialogPlaylistsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final LinearLayout llNewPlaylist;

  @NonNull
  public final TextView newPlaylist;

  @NonNull
  public final RelativeLayout newPlaylistHeader;

  @NonNull
  public final TextView newPlaylistIcon;

  @NonNull
  public final RecyclerView playlistList;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator1;

  private DialogPlaylistsBinding(@NonNull CardView rootView, @NonNull MaterialButton done,
      @NonNull LinearLayout llNewPlaylist, @NonNull TextView newPlaylist,
      @NonNull RelativeLayout newPlaylistHeader, @NonNull TextView newPlaylistIcon,
      @NonNull RecyclerView playlistList, @NonNull View separator, @NonNull View separator1) {
    this.rootView = rootView;
    this.done = done;
    this.llNewPlaylist = llNewPlaylist;
    this.newPlaylist = newPlaylist;
    this.newPlaylistHeader = newPlaylistHeader;
    this.newPlaylistIcon = newPlaylistIcon;
    this.playlistList = playlistList;
    this.separator = separator;
    this.separator1 = separator1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater ignores the root's layout_ attributes until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the inflated CardView rather than parent; attaching is done
    // by hand below so bind always gets the layout root.
    View root = inflater.inflate(R.layout.dialog_playlists, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaylistsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below; the only normal
    // exit is the return at its end.
    missingId: {
      id = R.id.done;
      MaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.ll_new_playlist;
      LinearLayout llNewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (llNewPlaylist == null) {
        break missingId;
      }

      id = R.id.newPlaylist;
      TextView newPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (newPlaylist == null) {
        break missingId;
      }

      id = R.id.newPlaylistHeader;
      RelativeLayout newPlaylistHeader = ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistHeader == null) {
        break missingId;
      }

      id = R.id.newPlaylistIcon;
      TextView newPlaylistIcon = ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistIcon == null) {
        break missingId;
      }

      id = R.id.playlist_list;
      RecyclerView playlistList = ViewBindings.findChildViewById(rootView, id);
      if (playlistList == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the cast throws ClassCastException if the bound
      // root is not a CardView.
      return new DialogPlaylistsBinding((CardView) rootView, done, llNewPlaylist, newPlaylist,
          newPlaylistHeader, newPlaylistIcon, playlistList, separator, separator1);
    }
    // Only the first missing id is reported: with both done and separator absent, the message
    // names done, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
