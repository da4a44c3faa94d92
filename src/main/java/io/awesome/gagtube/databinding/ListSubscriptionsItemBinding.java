/*
 * Binds the children of the list_subscriptions_item layout to typed fields, with a
 * ConstraintLayout root. inflate creates that tree and passes it to bind. bind requires three
 * children by ID, plus the root cast to ConstraintLayout, before building the instance.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.R;

public final class ListSubscriptionsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView channelName;

  @NonNull
  public final CircleImageView channelThumbnail;

  @NonNull
  public final ConstraintLayout itemRoot;

  /**
   * Declared as plain View, so any view class with this ID satisfies it.
   */
  @NonNull
  public final View liveBroadcasting;

  /**
   * Private; instances exist only after bind has found every child.
   */
  private ListSubscriptionsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView channelName, @NonNull CircleImageView channelThumbnail,
      @NonNull ConstraintLayout itemRoot, @NonNull View liveBroadcasting) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.channelThumbnail = channelThumbnail;
    this.itemRoot = itemRoot;
    this.liveBroadcasting = liveBroadcasting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSubscriptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSubscriptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attachment follows separately.
    View root = inflater.inflate(R.layout.list_subscriptions_item, parent, false);
    // A non-null parent is required when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSubscriptionsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.channel_name;
      AppCompatTextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channel_thumbnail;
      CircleImageView channelThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (channelThumbnail == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw ClassCastException.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.live_broadcasting;
      View liveBroadcasting = ViewBindings.findChildViewById(rootView, id);
      if (liveBroadcasting == null) {
        break missingId;
      }

      // Reached only once all three lookups returned views.
      return new ListSubscriptionsItemBinding((ConstraintLayout) rootView, channelName,
          channelThumbnail, itemRoot, liveBroadcasting);
    }
    // Yields a name such as package:id/channel_name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
