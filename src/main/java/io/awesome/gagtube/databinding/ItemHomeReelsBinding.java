/*
 * Wraps the item_home_reels layout so callers reach its ll_top LinearLayout and rv_short
 * RecyclerView through typed fields instead of id lookups. Either inflate variant builds the view
 * tree and then hands the root to bind. bind resolves each required child and throws a
 * NullPointerException naming the first id it cannot find. The root RelativeLayout is exposed
 * twice, through getRoot and through itemRoot.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class ItemHomeReelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvShort;

  private ItemHomeReelsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemRoot,
      @NonNull LinearLayout llTop, @NonNull RecyclerView rvShort) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.llTop = llTop;
    this.rvShort = rvShort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeReelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeReelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params while
    // leaving the adding to the step below. attachToParent true needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_home_reels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeReelsBinding bind(@NonNull View rootView) {
    // itemRoot is the root itself, so it needs no lookup; a root that is not a RelativeLayout
    // fails here with ClassCastException.
    RelativeLayout itemRoot = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_short;
      RecyclerView rvShort = ViewBindings.findChildViewById(rootView, id);
      if (rvShort == null) {
        break missingId;
      }

      return new ItemHomeReelsBinding((RelativeLayout) rootView, itemRoot, llTop, rvShort);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // ll_top was found but rv_short was not, id is R.id.rv_short and the message ends in
    // id/rv_short.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
