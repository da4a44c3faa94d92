/*
 * Gives typed access to the views of the dialog_login layout: two RelativeLayouts, an EditText and
 * four TextViews under a RelativeLayout root. The inflate overloads build the layout and delegate
 * to bind. bind looks up all seven children by id in a fixed order and only then calls the private
 * constructor, so a binding never holds a null field. The first id that is not found stops the
 * lookups and raises an exception naming it.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnCancel;

  @NonNull
  public final RelativeLayout btnSignin;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final TextView txtDis;

  @NonNull
  public final TextView txtNegative;

  @NonNull
  public final TextView txtPositive;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only place that creates a binding, and only after all seven lookups
   * succeed.
   */
  private DialogLoginBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnCancel,
      @NonNull RelativeLayout btnSignin, @NonNull EditText edtName, @NonNull TextView txtDis,
      @NonNull TextView txtNegative, @NonNull TextView txtPositive, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSignin = btnSignin;
    this.edtName = edtName;
    this.txtDis = txtDis;
    this.txtNegative = txtNegative;
    this.txtPositive = txtPositive;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to derive layout params. addView below attaches the root, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // This is the break target. Leaving the block early skips the return and falls through to the
    // throw, with id set to the lookup that failed.
    missingId: {
      id = R.id.btn_cancel;
      RelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      RelativeLayout btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.txt_dis;
      TextView txtDis = ViewBindings.findChildViewById(rootView, id);
      if (txtDis == null) {
        break missingId;
      }

      id = R.id.txt_negative;
      TextView txtNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtNegative == null) {
        break missingId;
      }

      id = R.id.txt_positive;
      TextView txtPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtPositive == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all seven children have been found.
      return new DialogLoginBinding((RelativeLayout) rootView, btnCancel, btnSignin, edtName,
          txtDis, txtNegative, txtPositive, txtTitle);
    }
    // For example, if edt_name is absent, btn_cancel and btn_signin are found, id is left at
    // R.id.edt_name, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
