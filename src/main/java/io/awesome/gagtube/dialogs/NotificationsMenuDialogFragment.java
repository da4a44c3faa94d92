/*
 * Shows a bottom sheet with two rows; each row calls its Listener method and then dismisses the
 * sheet. The channel name and the listener come only from the two-argument constructor, not from
 * an arguments Bundle, so they are lost when the fragment is recreated.
 */
package io.awesome.gagtube.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.awesome.gagtube.R;
import io.awesome.gagtube.databinding.LayoutMenuNotificationsBinding;

/**
 * The menu of a notifications list item: hide it, or turn off the notifications of its channel.
 */
public class NotificationsMenuDialogFragment extends BottomSheetDialogFragment {
    /**
     * Only changes the label of the turn-off row; when it is null the row keeps the layout's own
     * text.
     */
    private String uploaderName;
    private Listener listener;

    /**
     * For the fragment manager after a recreation: with no listener the menu just closes.
     */
    public NotificationsMenuDialogFragment() {
    }

    public NotificationsMenuDialogFragment(String uploaderName, Listener listener) {
        this.uploaderName = uploaderName;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        // After a recreation there is no listener, so the sheet closes before either row can be
        // tapped; the click handlers below rely on a non-null listener.
        if (listener == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutMenuNotificationsBinding binding = LayoutMenuNotificationsBinding.inflate(inflater, container, false);
        if (uploaderName != null) {
            // The channel name is put into the turn_off_notifications_from format string.
            binding.turnOffNotificationChannel.setText(getString(R.string.turn_off_notifications_from, uploaderName));
        }
        binding.hideNotification.setOnClickListener(v -> {
            // The listener runs before dismiss, while the sheet is still attached.
            listener.hideNotification();
            dismiss();
        });
        binding.turnOffNotificationChannel.setOnClickListener(v -> {
            listener.turnOffNotificationFromChannel();
            dismiss();
        });
        return binding.getRoot();
    }

    public interface Listener {
        void hideNotification();

        void turnOffNotificationFromChannel();
    }
}
