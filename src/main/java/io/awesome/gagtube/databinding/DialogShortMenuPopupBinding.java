/*
 * Wraps the short-video menu popup layout: a CardView with four LinearLayout action rows, a close
 * image, a line container and a play text. inflate builds R.layout.dialog_short_menu_popup and
 * hands its root to bind. bind finds the seven children by id and returns a binding of final
 * public references. getRoot exposes the CardView for whatever popup shows it.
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

public final class DialogShortMenuPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout btnDescription;

  @NonNull
  public final LinearLayout btnDownload;

  @NonNull
  public final LinearLayout btnSavePlaylist;

  @NonNull
  public final LinearLayout btnSaveWatchLater;

  @NonNull
  public final ImageView btnSwipeClose;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final TextView txtPlay;

  private DialogShortMenuPopupBinding(@NonNull CardView rootView,
      @NonNull LinearLayout btnDescription, @NonNull LinearLayout btnDownload,
      @NonNull LinearLayout btnSavePlaylist, @NonNull LinearLayout btnSaveWatchLater,
      @NonNull ImageView btnSwipeClose, @NonNull RelativeLayout line, @NonNull TextView txtPlay) {
    this.rootView = rootView;
    this.btnDescription = btnDescription;
    this.btnDownload = btnDownload;
    this.btnSavePlaylist = btnSavePlaylist;
    this.btnSaveWatchLater = btnSaveWatchLater;
    this.btnSwipeClose = btnSwipeClose;
    this.line = line;
    this.txtPlay = txtPlay;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShortMenuPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes from
    // XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShortMenuPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself; the parent is used only
    // to build matching layout params.
    View root = inflater.inflate(R.layout.dialog_short_menu_popup, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShortMenuPopupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found.
    missingId: {
      id = R.id.btn_description;
      LinearLayout btnDescription = ViewBindings.findChildViewById(rootView, id);
      if (btnDescription == null) {
        break missingId;
      }

      id = R.id.btn_download;
      LinearLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_save_playlist;
      LinearLayout btnSavePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePlaylist == null) {
        break missingId;
      }

      id = R.id.btn_save_watch_later;
      LinearLayout btnSaveWatchLater = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWatchLater == null) {
        break missingId;
      }

      id = R.id.btn_swipe_close;
      ImageView btnSwipeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipeClose == null) {
        break missingId;
      }

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt_play;
      TextView txtPlay = ViewBindings.findChildViewById(rootView, id);
      if (txtPlay == null) {
        break missingId;
      }

      // Reached only if all seven views were found; a root that is not a CardView fails this cast
      // with ClassCastException.
      return new DialogShortMenuPopupBinding((CardView) rootView, btnDescription, btnDownload,
          btnSavePlaylist, btnSaveWatchLater, btnSwipeClose, line, txtPlay);
    }
    // getResourceName gives the full package:type/entry form, so a missing btn_swipe_close is
    // reported as package:id/btn_swipe_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
