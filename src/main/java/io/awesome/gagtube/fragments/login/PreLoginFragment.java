/*
 * Shows a sign-in prompt whose button opens the login fragment, and removes itself from the back
 * stack once a login exists. onResume makes the host activity's toolbar and bottom navigation
 * visible. When AppUtils reports a login, onResume pops the fragment through onBackPressed, the
 * same method the toolbar's back arrow calls.
 */
package io.awesome.gagtube.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.base.BaseFragment;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.NavigationHelper;

public class PreLoginFragment extends BaseFragment implements BackPressable {

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pre_login, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        toolbar.setTitle(R.string.sign_in);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @OnClick(R.id.sign_in)
    void onSignIn() {
        // Opens the login screen on this fragment's fragment manager.
        NavigationHelper.openLoginFragment(requireActivity(), getFM());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }
        // If a login exists when this screen resumes, for example after the login fragment pops
        // itself following sign-in, the prompt removes itself.
        if (AppUtils.isLoggedIn()) {
            onBackPressed();
        }
    }

    @Override
    public boolean onBackPressed() {
        // With no fragment manager, the press is not consumed.
        if (getFM() != null) {
            getFM().popBackStack();
            return true;
        }
        return false;
    }
}
