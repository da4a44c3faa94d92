package io.awesome.gagtube.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for view types an adapter does not know; it only wraps the view it gets.
 */
public class FallbackViewHolder extends RecyclerView.ViewHolder {

    public FallbackViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
