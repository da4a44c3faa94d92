package io.awesome.gagtube.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.awesome.gagtube.R;
import io.awesome.gagtube.databinding.LayoutMenuSubscribeBinding;
import io.awesome.gagtube.settings.PreferenceHelper;

/**
 * The channel screen's bell menu: notify about all of the channel's new videos, about none, or
 * unsubscribe. The channel's current choice (kept by PreferenceHelper) is shown in bold; the
 * listener stores a new one.
 */
public class SubscribeMenuDialogFragment extends BottomSheetDialogFragment {
    private Listener listener;
    private String channelId;

    /**
     * For the fragment manager after a recreation: with no listener the menu just closes.
     */
    public SubscribeMenuDialogFragment() {
    }

    public SubscribeMenuDialogFragment(Listener listener, String channelId) {
        this.listener = listener;
        this.channelId = channelId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        if (listener == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutMenuSubscribeBinding binding = LayoutMenuSubscribeBinding.inflate(inflater, container, false);
        final boolean ignored = PreferenceHelper.INSTANCE.isChannelNotificationIgnorable(channelId);
        binding.all.setTypeface(null, ignored ? Typeface.NORMAL : Typeface.BOLD);
        binding.none.setTypeface(null, ignored ? Typeface.BOLD : Typeface.NORMAL);

        binding.rlAll.setOnClickListener(v -> {
            listener.removeIgnoreNotification();
            dismiss();
        });
        binding.rlNone.setOnClickListener(v -> {
            listener.addIgnoreNotification();
            dismiss();
        });
        binding.rlUnsubscribe.setOnClickListener(v -> {
            listener.unsubscribe();
            dismiss();
        });
        binding.btnSwipeClose.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    public interface Listener {
        void removeIgnoreNotification();

        void addIgnoreNotification();

        void unsubscribe();
    }
}
