/*
 * Binds the views of the dialog_mission_popup layout, whose root is a CardView, to typed fields.
 * Callers either use one of the two inflate methods, both of which end in bind, or call bind on a
 * view they inflated themselves. bind resolves eleven children by id, treats the root itself as
 * container1, and constructs the binding only once every lookup has succeeded. If any child is
 * missing, no binding is returned and an exception names the id that failed.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class DialogMissionPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnSwipeClose;

  /**
   * Holds the same object as rootView; bind assigns it from the root instead of from a lookup.
   */
  @NonNull
  public final CardView container1;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final LinearLayout llPause;

  /**
   * Every txt-prefixed field except txtPause is a LinearLayout, not a TextView. Callers must use
   * the declared types, because casting one of these to TextView would fail.
   */
  @NonNull
  public final LinearLayout txtCancel;

  @NonNull
  public final TextView txtPause;

  @NonNull
  public final LinearLayout txtRemoveFromDownloads;

  @NonNull
  public final LinearLayout txtRetry;

  @NonNull
  public final LinearLayout txtShare;

  @NonNull
  public final LinearLayout txtShowError;

  @NonNull
  public final LinearLayout txtShowInfo;

  @NonNull
  public final LinearLayout txtStart;

  /**
   * Private, so each field is set only from views that bind has already checked against null.
   */
  private DialogMissionPopupBinding(@NonNull CardView rootView, @NonNull ImageView btnSwipeClose,
      @NonNull CardView container1, @NonNull ImageView imgPause, @NonNull LinearLayout llPause,
      @NonNull LinearLayout txtCancel, @NonNull TextView txtPause,
      @NonNull LinearLayout txtRemoveFromDownloads, @NonNull LinearLayout txtRetry,
      @NonNull LinearLayout txtShare, @NonNull LinearLayout txtShowError,
      @NonNull LinearLayout txtShowInfo, @NonNull LinearLayout txtStart) {
    this.rootView = rootView;
    this.btnSwipeClose = btnSwipeClose;
    this.container1 = container1;
    this.imgPause = imgPause;
    this.llPause = llPause;
    this.txtCancel = txtCancel;
    this.txtPause = txtPause;
    this.txtRemoveFromDownloads = txtRemoveFromDownloads;
    this.txtRetry = txtRetry;
    this.txtShare = txtShare;
    this.txtShowError = txtShowError;
    this.txtShowInfo = txtShowInfo;
    this.txtStart = txtStart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMissionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the popup root comes back unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMissionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // The manual addView then attaches it only on request, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mission_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMissionPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first. A break from any check leaves this block with id naming the
    // first view that was not found, and the later lookups are skipped.
    missingId: {
      id = R.id.btn_swipe_close;
      ImageView btnSwipeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipeClose == null) {
        break missingId;
      }

      // The root itself is container1, so no id is searched here. The cast throws
      // ClassCastException if the root is not a CardView, before imgPause and the later ids are
      // tried.
      CardView container1 = (CardView) rootView;

      id = R.id.img_pause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.ll_pause;
      LinearLayout llPause = ViewBindings.findChildViewById(rootView, id);
      if (llPause == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      LinearLayout txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_pause;
      // txt_pause is the one txt id expected to be a TextView; the other txt ids here are
      // LinearLayouts.
      TextView txtPause = ViewBindings.findChildViewById(rootView, id);
      if (txtPause == null) {
        break missingId;
      }

      id = R.id.txt_remove_from_downloads;
      LinearLayout txtRemoveFromDownloads = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveFromDownloads == null) {
        break missingId;
      }

      id = R.id.txt_retry;
      LinearLayout txtRetry = ViewBindings.findChildViewById(rootView, id);
      if (txtRetry == null) {
        break missingId;
      }

      id = R.id.txt_share;
      LinearLayout txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      id = R.id.txt_show_error;
      LinearLayout txtShowError = ViewBindings.findChildViewById(rootView, id);
      if (txtShowError == null) {
        break missingId;
      }

      id = R.id.txt_show_info;
      LinearLayout txtShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtShowInfo == null) {
        break missingId;
      }

      id = R.id.txt_start;
      LinearLayout txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      // All eleven lookups have passed at this point, so every constructor argument is non-null.
      return new DialogMissionPopupBinding((CardView) rootView, btnSwipeClose, container1, imgPause,
          llPause, txtCancel, txtPause, txtRemoveFromDownloads, txtRetry, txtShare, txtShowError,
          txtShowInfo, txtStart);
    }
    // For example, if txt_retry is missing, id holds R.id.txt_retry. getResourceName returns its
    // full name, of the form package:id/txt_retry, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
