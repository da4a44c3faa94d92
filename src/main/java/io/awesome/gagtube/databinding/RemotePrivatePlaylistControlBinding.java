/*
 * Binds the private-playlist control layout: a ConstraintLayout root holding a RelativeLayout play
 * action, a share icon, and title and uploader labels, with playlistControl pointing at the root
 * itself. Both inflate overloads lead to bind, which resolves the four children in order and
 * throws an exception naming the first absent one.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.awesome.gagtube.R;

public final class RemotePrivatePlaylistControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout actionPlayPlaylist;

  @NonNull
  public final ImageView actionSharePlaylist;

  /**
   * Same object as rootView, assigned from the cast root in bind rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout playlistControl;

  @NonNull
  public final MaterialTextView playlistTitle;

  @NonNull
  public final MaterialTextView uploaderName;

  private RemotePrivatePlaylistControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout actionPlayPlaylist, @NonNull ImageView actionSharePlaylist,
      @NonNull ConstraintLayout playlistControl, @NonNull MaterialTextView playlistTitle,
      @NonNull MaterialTextView uploaderName) {
    this.rootView = rootView;
    this.actionPlayPlaylist = actionPlayPlaylist;
    this.actionSharePlaylist = actionSharePlaylist;
    this.playlistControl = playlistControl;
    this.playlistTitle = playlistTitle;
    this.uploaderName = uploaderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemotePrivatePlaylistControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemotePrivatePlaylistControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the parent's layout params while leaving attachment to the addView
    // below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.remote_private_playlist_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemotePrivatePlaylistControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Four children are searched, in the order play action, share icon, title, uploader. A break
    // leaves id at the first missing one; for example, R.id.playlistTitle if only the first two
    // exist.
    missingId: {
      id = R.id.actionPlayPlaylist;
      RelativeLayout actionPlayPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (actionPlayPlaylist == null) {
        break missingId;
      }

      id = R.id.actionSharePlaylist;
      ImageView actionSharePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (actionSharePlaylist == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, because findChildViewById searches only the
      // root's descendants. If the root is another layout type, the cast throws ClassCastException
      // right here, before the title lookup.
      ConstraintLayout playlistControl = (ConstraintLayout) rootView;

      id = R.id.playlistTitle;
      MaterialTextView playlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitle == null) {
        break missingId;
      }

      id = R.id.uploaderName;
      MaterialTextView uploaderName = ViewBindings.findChildViewById(rootView, id);
      if (uploaderName == null) {
        break missingId;
      }

      return new RemotePrivatePlaylistControlBinding((ConstraintLayout) rootView,
          actionPlayPlaylist, actionSharePlaylist, playlistControl, playlistTitle, uploaderName);
    }
    // Resolving the resource name turns the raw int ID into readable text for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
