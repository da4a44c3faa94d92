/*
 * Binds the search-screen shimmer placeholder, exposing its LinearLayout root and one CardView
 * thumbnail found beneath it. Both inflate overloads end in bind, which throws if the thumbnail
 * view is absent.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class ShimmerSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child the binding holds, typed as CardView.
   */
  @NonNull
  public final CardView ivThumbnail;

  private ShimmerSearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView ivThumbnail) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params, and attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.shimmer_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerSearchFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break always means ivThumbnail is missing, and the message names
    // that ID.
    missingId: {
      id = R.id.ivThumbnail;
      CardView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise ClassCastException follows the successful
      // lookup.
      return new ShimmerSearchFragmentBinding((LinearLayout) rootView, ivThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
