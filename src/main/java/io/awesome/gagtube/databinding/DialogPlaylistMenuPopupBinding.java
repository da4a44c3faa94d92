/*
 * Binds the seven child views of the dialog_playlist_menu_popup layout under a CardView root:
 * three LinearLayouts, two ImageViews, a RelativeLayout and a TextView. inflate builds the layout
 * and calls bind, and bind can also wrap a view inflated elsewhere. bind checks every id before
 * constructing, so a successful binding always has all fields set. The first absent id ends in an
 * exception carrying that id's resource name. There is no container1 field, so the root is
 * reachable only through getRoot.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class DialogPlaylistMenuPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout btnDeletePlaylist;

  @NonNull
  public final LinearLayout btnSavePlaylist;

  @NonNull
  public final LinearLayout btnSharePlaylist;

  @NonNull
  public final ImageView btnSwipeClose;

  @NonNull
  public final ImageView imgSavePlaylist;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final TextView txtSavePlaylist;

  /**
   * Private, so a binding exists only after bind has found all seven children.
   */
  private DialogPlaylistMenuPopupBinding(@NonNull CardView rootView,
      @NonNull LinearLayout btnDeletePlaylist, @NonNull LinearLayout btnSavePlaylist,
      @NonNull LinearLayout btnSharePlaylist, @NonNull ImageView btnSwipeClose,
      @NonNull ImageView imgSavePlaylist, @NonNull RelativeLayout line,
      @NonNull TextView txtSavePlaylist) {
    this.rootView = rootView;
    this.btnDeletePlaylist = btnDeletePlaylist;
    this.btnSavePlaylist = btnSavePlaylist;
    this.btnSharePlaylist = btnSharePlaylist;
    this.btnSwipeClose = btnSwipeClose;
    this.imgSavePlaylist = imgSavePlaylist;
    this.line = line;
    this.txtSavePlaylist = txtSavePlaylist;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaylistMenuPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaylistMenuPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView on request, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_playlist_menu_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaylistMenuPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id before searching, so a break from this block carries the id of the
    // first view that was not found.
    missingId: {
      id = R.id.btn_delete_playlist;
      // The generic lookup casts its result to LinearLayout at this assignment. A view with this
      // id of another class throws ClassCastException rather than counting as missing.
      LinearLayout btnDeletePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePlaylist == null) {
        break missingId;
      }

      id = R.id.btn_save_playlist;
      LinearLayout btnSavePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePlaylist == null) {
        break missingId;
      }

      id = R.id.btn_share_playlist;
      LinearLayout btnSharePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePlaylist == null) {
        break missingId;
      }

      id = R.id.btn_swipe_close;
      ImageView btnSwipeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipeClose == null) {
        break missingId;
      }

      id = R.id.img_save_playlist;
      ImageView imgSavePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (imgSavePlaylist == null) {
        break missingId;
      }

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt_save_playlist;
      TextView txtSavePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (txtSavePlaylist == null) {
        break missingId;
      }

      // The root must be a CardView. The cast throws ClassCastException otherwise, even after all
      // seven children have been found.
      return new DialogPlaylistMenuPopupBinding((CardView) rootView, btnDeletePlaylist,
          btnSavePlaylist, btnSharePlaylist, btnSwipeClose, imgSavePlaylist, line, txtSavePlaylist);
    }
    // For example, if btn_share_playlist is absent, the two earlier lookups succeed, id stays
    // R.id.btn_share_playlist, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
