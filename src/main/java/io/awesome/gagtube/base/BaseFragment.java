package io.awesome.gagtube.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.awesome.gagtube.R;

/**
 * Base of the app's screens. It is a bottom sheet fragment so that a screen can also be shown as a
 * sheet with show() (the comments); added to a container it stays an embedded fragment, because
 * DialogFragment shows a dialog only when it has no container id.
 */
public abstract class BaseFragment extends BottomSheetDialogFragment {

    /**
     * The host, set in onAttach, so it is available from onCreate on.
     */
    protected AppCompatActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only used when shown as a sheet.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    }

    /**
     * Subclasses inflate and bind their views in onCreateView; views are set up first, then their
     * listeners.
     */
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initViews(rootView, savedInstanceState);
        initListeners();
    }

    protected void initViews(View rootView, Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    public void setTitle(String title) {
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * The manager that holds the top-level screen, so a nested fragment (a channel tab, an explore
     * page) opens new screens in the activity's fragment_holder. Null while detached.
     */
    public FragmentManager getFM() {
        return getParentFragment() == null
                ? getFragmentManager()
                : getParentFragment().getFragmentManager();
    }

    public boolean isConnected() {
        final ConnectivityManager manager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }
}
