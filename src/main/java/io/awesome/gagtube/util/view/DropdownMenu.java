package io.awesome.gagtube.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A drop-down list to pick one entry from (the segment category in the segment dialogs).
 */
public class DropdownMenu extends AppCompatSpinner {

    public DropdownMenu(Context context) {
        super(context);
    }

    public DropdownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
