/*
 * Wraps the segment-submit dialog layout, whose root is a LinearLayout rather than a card, holding
 * start and end time fields and a DropdownMenu for the category. inflate builds
 * R.layout.dialog_submit_segment and passes the root to bind. bind resolves the three children by
 * id and returns a binding of final references. getRoot returns that LinearLayout.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import io.awesome.gagtube.R;
import io.awesome.gagtube.util.view.DropdownMenu;

public final class DialogSubmitSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText endTime;

  @NonNull
  public final DropdownMenu segmentCategory;

  @NonNull
  public final TextInputEditText startTime;

  private DialogSubmitSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText endTime, @NonNull DropdownMenu segmentCategory,
      @NonNull TextInputEditText startTime) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.segmentCategory = segmentCategory;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root bind expects; a parent,
    // if given, just supplies layout params.
    View root = inflater.inflate(R.layout.dialog_submit_segment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitSegmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.end_time;
      TextInputEditText endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.segment_category;
      DropdownMenu segmentCategory = ViewBindings.findChildViewById(rootView, id);
      if (segmentCategory == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextInputEditText startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogSubmitSegmentBinding((LinearLayout) rootView, endTime, segmentCategory,
          startTime);
    }
    // For a missing start_time, id still holds R.id.start_time and the message ends with
    // package:id/start_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
