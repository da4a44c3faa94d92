/*
 * Wraps the segment-vote dialog layout: a LinearLayout root with a DropdownMenu for choosing a
 * segment and three RadioButtons, downvote, undo and upvote. inflate builds
 * R.layout.dialog_vote_segment and passes the root to bind. bind resolves the four children by id
 * and returns a binding of final references; getRoot gives the LinearLayout.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;
import io.awesome.gagtube.util.view.DropdownMenu;

public final class DialogVoteSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton downvote;

  @NonNull
  public final DropdownMenu segmentsDropdown;

  @NonNull
  public final RadioButton undo;

  @NonNull
  public final RadioButton upvote;

  private DialogVoteSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton downvote, @NonNull DropdownMenu segmentsDropdown,
      @NonNull RadioButton undo, @NonNull RadioButton upvote) {
    this.rootView = rootView;
    this.downvote = downvote;
    this.segmentsDropdown = segmentsDropdown;
    this.undo = undo;
    this.upvote = upvote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoteSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not apply the root's layout_ attributes, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoteSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the return value is the LinearLayout root, not parent; parent only shapes
    // the layout params.
    View root = inflater.inflate(R.layout.dialog_vote_segment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoteSegmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break from any lookup skips the return and leaves id on the view that failed.
    missingId: {
      id = R.id.downvote;
      RadioButton downvote = ViewBindings.findChildViewById(rootView, id);
      if (downvote == null) {
        break missingId;
      }

      id = R.id.segments_dropdown;
      DropdownMenu segmentsDropdown = ViewBindings.findChildViewById(rootView, id);
      if (segmentsDropdown == null) {
        break missingId;
      }

      id = R.id.undo;
      RadioButton undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.upvote;
      RadioButton upvote = ViewBindings.findChildViewById(rootView, id);
      if (upvote == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new DialogVoteSegmentBinding((LinearLayout) rootView, downvote, segmentsDropdown, undo,
          upvote);
    }
    // With downvote and upvote both absent, the message names downvote, which is checked first, as
    // package:id/downvote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
