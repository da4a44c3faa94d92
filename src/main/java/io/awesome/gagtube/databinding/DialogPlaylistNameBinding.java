/*
 * Wraps the playlist-name dialog layout in a holder of typed view references. Both inflate
 * overloads build the tree from R.layout.dialog_playlist_name and pass its root to bind. bind
 * looks up the name field and the cancel and create texts by id and returns a binding whose fields
 * never change afterwards. getRoot hands back the CardView root for the caller to show.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class DialogPlaylistNameBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText playlistName;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtCreate;

  private DialogPlaylistNameBinding(@NonNull CardView rootView,
      @NonNull EditText playlistName, @NonNull TextView txtCancel, @NonNull TextView txtCreate) {
    this.rootView = rootView;
    this.playlistName = playlistName;
    this.txtCancel = txtCancel;
    this.txtCreate = txtCreate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaylistNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaylistNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root instead of the parent, which bind
    // needs; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_playlist_name, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaylistNameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.playlist_name;
      EditText playlistName = ViewBindings.findChildViewById(rootView, id);
      if (playlistName == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_create;
      TextView txtCreate = ViewBindings.findChildViewById(rootView, id);
      if (txtCreate == null) {
        break missingId;
      }

      return new DialogPlaylistNameBinding((CardView) rootView, playlistName, txtCancel,
          txtCreate);
    }
    // id holds the last id tried, so if txt_cancel is absent the message ends with its full
    // resource name, package:id/txt_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
