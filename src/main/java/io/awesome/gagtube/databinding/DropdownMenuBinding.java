/*
 * Gives typed access to the dropdown_menu layout: a FrameLayout root with a TextInputLayout and an
 * AutoCompleteTextView inside it. inflate builds the tree and passes its root to bind. bind looks
 * up the two views by id and either returns a binding holding both or throws an error naming the
 * first id it could not find.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import io.awesome.gagtube.R;

public final class DropdownMenuBinding implements ViewBinding {

    private final FrameLayout rootView;
    
    public final AutoCompleteTextView autoCompleteTextView;
    
    public final TextInputLayout textInputLayout;
    

    private DropdownMenuBinding(@NonNull FrameLayout rootView,
            @NonNull AutoCompleteTextView autoCompleteTextView,
            @NonNull TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.autoCompleteTextView = autoCompleteTextView;
        this.textInputLayout = textInputLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DropdownMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropdownMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout params. If
        // attachToParent is true, the parent must be non-null, because the addView call below uses
        // it.
        View root = inflater.inflate(R.layout.dropdown_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DropdownMenuBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // id is set before each lookup, so a break leaves it holding the view that was not found.
        // autoCompleteTextView is checked first, so when both views are absent only its id is
        // reported.
        missingId: {
            id = R.id.autoCompleteTextView;
            AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteTextView == null) {
                break missingId;
            }

            id = R.id.textInputLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root that is not a FrameLayout
            // but has both children therefore throws ClassCastException, not the missing-view
            // error.
            return new DropdownMenuBinding((FrameLayout) rootView, autoCompleteTextView,
                    textInputLayout);
        }
        // Turns the failed id into its full resource name so the exception message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
