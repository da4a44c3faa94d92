/*
 * Wraps the video-settings dialog layout: a CardView with a quality row, a speed row and a text
 * for the current value of each. inflate builds R.layout.dialog_video_setting and passes the root
 * to bind. bind resolves the four children by id in a fixed order and returns a binding of final
 * references; getRoot gives the card.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class DialogVideoSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout btnQuality;

  @NonNull
  public final LinearLayout btnSpeed;

  @NonNull
  public final TextView txtCurrentQuality;

  @NonNull
  public final TextView txtCurrentSpeed;

  private DialogVideoSettingBinding(@NonNull CardView rootView, @NonNull LinearLayout btnQuality,
      @NonNull LinearLayout btnSpeed, @NonNull TextView txtCurrentQuality,
      @NonNull TextView txtCurrentSpeed) {
    this.rootView = rootView;
    this.btnQuality = btnQuality;
    this.btnSpeed = btnSpeed;
    this.txtCurrentQuality = txtCurrentQuality;
    this.txtCurrentSpeed = txtCurrentSpeed;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout_ attributes are dropped until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached here, so inflate returns the layout root itself, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.dialog_video_setting, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true but no parent was passed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The normal exit is the return inside this block; any break falls through to the throw with
    // id set to the view just missed.
    missingId: {
      id = R.id.btn_quality;
      LinearLayout btnQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      LinearLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.txt_current_quality;
      TextView txtCurrentQuality = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentQuality == null) {
        break missingId;
      }

      id = R.id.txt_current_speed;
      TextView txtCurrentSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentSpeed == null) {
        break missingId;
      }

      // The cast needs a CardView root and throws ClassCastException otherwise.
      return new DialogVideoSettingBinding((CardView) rootView, btnQuality, btnSpeed,
          txtCurrentQuality, txtCurrentSpeed);
    }
    // If btn_speed and txt_current_speed are both absent, only btn_speed is named, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
