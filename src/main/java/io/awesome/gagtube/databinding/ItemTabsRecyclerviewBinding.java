/*
 * Binds the item_tabs_recyclerview layout to typed fields: an ImageView, a CardView, a TextView
 * and a plain View under a LinearLayout root. inflate creates the tree, adds it to the parent on
 * request and passes the root to bind. bind resolves the four children and builds the binding only
 * when every one is found.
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

public final class ItemTabsRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final CardView tabCardview;

  @NonNull
  public final TextView tabTxt;

  /**
   * Held as a plain View, so any widget with the tab_view id satisfies the lookup, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View tabView;

  private ItemTabsRecyclerviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull CardView tabCardview, @NonNull TextView tabTxt, @NonNull View tabView) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tabCardview = tabCardview;
    this.tabTxt = tabTxt;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabsRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params without adding the view yet. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_tabs_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabsRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tab_cardview;
      CardView tabCardview = ViewBindings.findChildViewById(rootView, id);
      if (tabCardview == null) {
        break missingId;
      }

      id = R.id.tab_txt;
      TextView tabTxt = ViewBindings.findChildViewById(rootView, id);
      if (tabTxt == null) {
        break missingId;
      }

      id = R.id.tab_view;
      View tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      return new ItemTabsRecyclerviewBinding((LinearLayout) rootView, imgIcon, tabCardview, tabTxt,
          tabView);
    }
    // id holds the first lookup that came back null, in the order img_icon, tab_cardview, tab_txt,
    // tab_view, and the thrown message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
