/*
 * Wraps the dropdown_item layout, whose root is a single TextView, in a typed binding. inflate
 * builds the view and bind wraps it, with no child lookups because the root is the only view
 * bound.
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

public final class DropdownItemBinding implements ViewBinding {

    private final TextView rootView;
    
    public final TextView textViewFeelings;
    

    private DropdownItemBinding(@NonNull TextView rootView, @NonNull TextView textViewFeelings
         ) {
        this.rootView = rootView;
        this.textViewFeelings = textViewFeelings;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DropdownItemBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time. Without this check a null root
        // would pass the casts below, because casting null succeeds, and would yield a binding
        // whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // textViewFeelings and the root are the same TextView object. A root of any other class
        // throws ClassCastException here.
        TextView textViewFeelings = (TextView) rootView;

        return new DropdownItemBinding((TextView) rootView, textViewFeelings
                );
    }
}
