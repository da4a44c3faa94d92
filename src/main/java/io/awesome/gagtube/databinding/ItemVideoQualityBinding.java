/*
 * Binds the item_video_quality layout, whose root is a single TextView exposed both through
 * getRoot and as txtVideoQuality. inflate creates that view, adds it to a parent when asked, and
 * calls bind. bind only casts the root and performs no child lookups.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.awesome.gagtube.R;

public final class ItemVideoQualityBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtVideoQuality;

  private ItemVideoQualityBinding(@NonNull TextView rootView, @NonNull TextView txtVideoQuality) {
    this.rootView = rootView;
    this.txtVideoQuality = txtVideoQuality;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoQualityBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before the cast is
    // reached. A root that is not a TextView instead fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView txtVideoQuality = (TextView) rootView;

    return new ItemVideoQualityBinding((TextView) rootView, txtVideoQuality);
  }
}
