/*
 * Gives typed access to the views of the fragment_account layout: app bar, signed-in and
 * signed-out panels, account and setting rows, sign-in and sign-out buttons, progress bar and user
 * avatar, name and email. The no-argument inflate delegates to the three-argument one, which
 * inflates without attaching, attaches by hand if asked, and passes the root to bind. bind looks
 * up twenty-one children by id in a fixed order, breaking out at the first null, and then throws a
 * NullPointerException naming that id. Only a binding with every reference present is ever
 * constructed, and its fields are final.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.R;

public final class FragmentAccountBinding implements ViewBinding {

    /**
     * The CoordinatorLayout that bind casts from the root it was given. It is not looked up by id,
     * so it is never part of the missing-view check.
     */
    private final CoordinatorLayout rootView;
    
    /**
     * Found by id like every other field, so the app bar must be a descendant of the root, not the
     * root itself.
     */
    public final AppBarLayout appbar;
    
    public final LinearLayout btnDownload;
    
    public final LinearLayout btnFeedback;
    
    public final ImageView btnRight;
    
    public final LinearLayout btnSetting;
    
    public final LinearLayout btnShare;
    
    public final LinearLayout btnUpdate;
    
    public final ConstraintLayout content;
    
    public final LinearLayout llAccountSetting;
    
    public final RelativeLayout llLogin;
    
    /**
     * llLogin and llNoLogin are separate views with separate ids. This binding only holds both and
     * sets no visibility on either.
     */
    public final LinearLayout llNoLogin;
    
    public final LinearLayout llSetting;
    
    public final LinearLayout llSignOut;
    
    public final LinearLayout llSwitchAccount;
    
    public final ProgressBar progressBar;
    
    public final MaterialButton signIn;
    
    public final MaterialButton signOut;
    
    /**
     * Typed with the CircleImageView class from the hdodenhof library, so the layout must use that
     * class under user_avatar or the lookup assignment throws ClassCastException.
     */
    public final CircleImageView userAvatar;
    
    public final TextView userEmail;
    
    public final TextView userName;
    
    /**
     * Typed as plain View, so its lookup can match a view of any class and never throws
     * ClassCastException.
     */
    public final View view;
    

    /**
     * Private: instances come only from bind, after each argument has passed its null check.
     * Arguments are stored in the order they are passed, one per field.
     */
    private FragmentAccountBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull LinearLayout btnDownload, @NonNull LinearLayout btnFeedback,
            @NonNull ImageView btnRight, @NonNull LinearLayout btnSetting,
            @NonNull LinearLayout btnShare, @NonNull LinearLayout btnUpdate,
            @NonNull ConstraintLayout content, @NonNull LinearLayout llAccountSetting,
            @NonNull RelativeLayout llLogin, @NonNull LinearLayout llNoLogin,
            @NonNull LinearLayout llSetting, @NonNull LinearLayout llSignOut,
            @NonNull LinearLayout llSwitchAccount, @NonNull ProgressBar progressBar,
            @NonNull MaterialButton signIn, @NonNull MaterialButton signOut,
            @NonNull CircleImageView userAvatar, @NonNull TextView userEmail,
            @NonNull TextView userName, @NonNull View view) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.btnDownload = btnDownload;
        this.btnFeedback = btnFeedback;
        this.btnRight = btnRight;
        this.btnSetting = btnSetting;
        this.btnShare = btnShare;
        this.btnUpdate = btnUpdate;
        this.content = content;
        this.llAccountSetting = llAccountSetting;
        this.llLogin = llLogin;
        this.llNoLogin = llNoLogin;
        this.llSetting = llSetting;
        this.llSignOut = llSignOut;
        this.llSwitchAccount = llSwitchAccount;
        this.progressBar = progressBar;
        this.signIn = signIn;
        this.signOut = signOut;
        this.userAvatar = userAvatar;
        this.userEmail = userEmail;
        this.userName = userName;
        this.view = view;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment: the root gets no parent layout params, and the caller
        // decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so the parent only shapes layout params. This keeps
        // attachment in one place and gives bind the same root in both cases.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, which therefore needs a non-null parent or
            // this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // A break leaves id at the last value written, which is always the id of the lookup that
        // just returned null. Since lookups follow field order, a layout missing both content and
        // user_name reports content.
        missingId: {
            id = R.id.appbar;
            // findChildViewById takes its return type from the variable being assigned. A view of
            // the wrong class under this id throws ClassCastException at this line rather than
            // breaking out.
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.btn_download;
            LinearLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.btn_feedback;
            LinearLayout btnFeedback = ViewBindings.findChildViewById(rootView, id);
            if (btnFeedback == null) {
                break missingId;
            }

            id = R.id.btn_right;
            ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.btn_setting;
            LinearLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnSetting == null) {
                break missingId;
            }

            id = R.id.btn_share;
            LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.btn_update;
            LinearLayout btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missingId;
            }

            id = R.id.content;
            // content is a child found by id, separate from the CoordinatorLayout root, so it can
            // be changed or hidden without touching getRoot.
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.ll_account_setting;
            LinearLayout llAccountSetting = ViewBindings.findChildViewById(rootView, id);
            if (llAccountSetting == null) {
                break missingId;
            }

            id = R.id.ll_login;
            RelativeLayout llLogin = ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) {
                break missingId;
            }

            id = R.id.ll_no_login;
            LinearLayout llNoLogin = ViewBindings.findChildViewById(rootView, id);
            if (llNoLogin == null) {
                break missingId;
            }

            id = R.id.ll_setting;
            LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
            if (llSetting == null) {
                break missingId;
            }

            id = R.id.ll_sign_out;
            LinearLayout llSignOut = ViewBindings.findChildViewById(rootView, id);
            if (llSignOut == null) {
                break missingId;
            }

            id = R.id.ll_switch_account;
            LinearLayout llSwitchAccount = ViewBindings.findChildViewById(rootView, id);
            if (llSwitchAccount == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // Found and null-checked like the rest. A layout with no progress bar fails the whole
            // bind, even though the other twenty views may be present.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.sign_in;
            MaterialButton signIn = ViewBindings.findChildViewById(rootView, id);
            if (signIn == null) {
                break missingId;
            }

            id = R.id.sign_out;
            MaterialButton signOut = ViewBindings.findChildViewById(rootView, id);
            if (signOut == null) {
                break missingId;
            }

            id = R.id.user_avatar;
            CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.user_email;
            TextView userEmail = ViewBindings.findChildViewById(rootView, id);
            if (userEmail == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.view;
            // Last lookup. Only if it succeeds does control reach the constructor below.
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only after all twenty-one lookups succeed. A
            // root of another class that has every child throws ClassCastException here instead of
            // the missing-view error.
            return new FragmentAccountBinding((CoordinatorLayout) rootView, appbar, btnDownload,
                    btnFeedback, btnRight, btnSetting, btnShare, btnUpdate, content,
                    llAccountSetting, llLogin, llNoLogin, llSetting, llSignOut, llSwitchAccount,
                    progressBar, signIn, signOut, userAvatar, userEmail, userName, view);
        }
        // Reached only through a break. getResourceName turns the failed id into its
        // package:type/name form, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown at bind time so a layout lacking a view fails at once, not at a later use of a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
