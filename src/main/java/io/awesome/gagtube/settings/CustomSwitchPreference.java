/*
 * Tints a settings switch each time its preference row is bound, with one thumb and track color
 * pair when the preference is checked and another when it is unchecked.
 */
package io.awesome.gagtube.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import io.awesome.gagtube.R;

public class CustomSwitchPreference extends SwitchPreferenceCompat {
    /**
     * This two-argument constructor is the one the preference framework calls when inflating the
     * preference from XML attributes.
     */
    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The base call binds the row first, so the tints below are applied on top of it.
        super.onBindViewHolder(holder);

        // The switch is looked up by its id inside the bound row and used as a SwitchCompat.
        SwitchCompat switchWidget = (SwitchCompat) holder.findViewById(R.id.switchWidget);

        // Set custom thumb color
        switchWidget.getThumbDrawable().setTint(
                ContextCompat.getColor(getContext(),
                        isChecked() ? R.color.your_custom_color : R.color.disabled_track_color));

        // Set custom track color
        switchWidget.getTrackDrawable().setTint(
                ContextCompat.getColor(getContext(),
                        isChecked() ? R.color.enable_track_color : R.color.disabled_color));
    }
}
