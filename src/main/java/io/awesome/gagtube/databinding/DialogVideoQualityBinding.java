/*
 * Wraps the video-quality dialog layout: a CardView whose single required child is a RecyclerView.
 * inflate builds R.layout.dialog_video_quality and passes the root to bind, which looks up that
 * list by id and returns a binding holding it and the card.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class DialogVideoQualityBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView recyclerviewVideoQuality;

  private DialogVideoQualityBinding(@NonNull CardView rootView,
      @NonNull RecyclerView recyclerviewVideoQuality) {
    this.rootView = rootView;
    this.recyclerviewVideoQuality = recyclerviewVideoQuality;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoQualityBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so the throw below can name it; the break skips the return
    // whenever the RecyclerView is not found.
    int id;
    missingId: {
      id = R.id.recyclerview_video_quality;
      RecyclerView recyclerviewVideoQuality = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewVideoQuality == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException if the view passed to bind has another root
      // type.
      return new DialogVideoQualityBinding((CardView) rootView, recyclerviewVideoQuality);
    }
    // Reached only on a miss; getResourceName turns the id into its full name, ending in
    // id/recyclerview_video_quality.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
