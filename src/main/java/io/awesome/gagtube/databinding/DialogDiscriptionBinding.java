/*
 * Gives typed access to the views of the dialog_discription layout, so callers need no repeated
 * lookups. Both inflate overloads build the layout and pass its root to bind, which finds each
 * required child by id and hands them all to the private constructor. bind can also wrap a view
 * that was inflated elsewhere. The root must be a ConstraintLayout, and container1 is that same
 * root object rather than a child. A missing child makes bind throw instead of returning a partial
 * binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class DialogDiscriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as container1.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSwipeClose;

  @NonNull
  public final ImageView closeDownload;

  @NonNull
  public final ConstraintLayout container1;

  @NonNull
  public final TextView detailDescriptionView;

  @NonNull
  public final TextView detailVideoTitleView;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtLikes;

  @NonNull
  public final TextView txtViews;

  @NonNull
  public final TextView txtYear;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private DialogDiscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSwipeClose, @NonNull ImageView closeDownload,
      @NonNull ConstraintLayout container1, @NonNull TextView detailDescriptionView,
      @NonNull TextView detailVideoTitleView, @NonNull LinearLayout llDetails,
      @NonNull TextView txtDate, @NonNull TextView txtLikes, @NonNull TextView txtViews,
      @NonNull TextView txtYear) {
    this.rootView = rootView;
    this.btnSwipeClose = btnSwipeClose;
    this.closeDownload = closeDownload;
    this.container1 = container1;
    this.detailDescriptionView = detailDescriptionView;
    this.detailVideoTitleView = detailVideoTitleView;
    this.llDetails = llDetails;
    this.txtDate = txtDate;
    this.txtLikes = txtLikes;
    this.txtViews = txtViews;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and false keeps
    // it detached. Attaching happens on the next line only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_discription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching. When a check breaks out of this block, id
    // therefore still names the view that was not found.
    missingId: {
      id = R.id.btn_swipe_close;
      ImageView btnSwipeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipeClose == null) {
        break missingId;
      }

      id = R.id.close_download;
      ImageView closeDownload = ViewBindings.findChildViewById(rootView, id);
      if (closeDownload == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is container1. This cast throws
      // ClassCastException if the layout root is not a ConstraintLayout, and it does so before the
      // remaining ids are checked.
      ConstraintLayout container1 = (ConstraintLayout) rootView;

      id = R.id.detail_description_view;
      TextView detailDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (detailDescriptionView == null) {
        break missingId;
      }

      id = R.id.detail_video_title_view;
      TextView detailVideoTitleView = ViewBindings.findChildViewById(rootView, id);
      if (detailVideoTitleView == null) {
        break missingId;
      }

      id = R.id.ll_details;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_likes;
      TextView txtLikes = ViewBindings.findChildViewById(rootView, id);
      if (txtLikes == null) {
        break missingId;
      }

      id = R.id.txt_views;
      TextView txtViews = ViewBindings.findChildViewById(rootView, id);
      if (txtViews == null) {
        break missingId;
      }

      id = R.id.txt_year;
      TextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      return new DialogDiscriptionBinding((ConstraintLayout) rootView, btnSwipeClose, closeDownload,
          container1, detailDescriptionView, detailVideoTitleView, llDetails, txtDate, txtLikes,
          txtViews, txtYear);
    }
    // Reached only through a break. For example, if every view before txt_likes is found but
    // txt_likes is not, id is R.id.txt_likes and the message ends with its full resource name, of
    // the form package:id/txt_likes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
