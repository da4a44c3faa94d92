/*
 * Shows a settings menu whose five entries each open SettingsActivity with a section title in the
 * "title" extra, so one activity serves every section. onCreateView inflates the layout and binds
 * views, and initViews sets up a toolbar with a back arrow. Both the arrow and the back key pop
 * the fragment back stack. While resumed, the fragment hides the host MainActivity's custom
 * toolbar and bottom navigation, and onStop shows them again, so the host must be MainActivity.
 */
package io.awesome.gagtube.fragments.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.base.BaseFragment;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.settings.SettingsActivity;

public class SettingFragment extends BaseFragment implements BackPressable {

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnAppearance)
    TextView btnAppearance;
    @BindView(R.id.btnVideoQuality)
    TextView btnVideoQuality;
    @BindView(R.id.btnSponsorBlock)
    TextView btnSponsorBlock;
    @BindView(R.id.btnHistory)
    TextView btnHistory;
    @BindView(R.id.btnNotifications)
    TextView btnNotifications;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting, container, false);
        // Fills the @BindView fields and attaches the @OnClick handlers below; toolbar stays null
        // until this runs.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);


        toolbar.setTitle(("Settings"));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // Routed through onBackPressed so the arrow and the system back key take the same path.
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
    }


    @Override
    public boolean onBackPressed() {
        // Returning true reports the back press as consumed. popBackStack is asynchronous, so the
        // fragment leaves on a later pass of the fragment manager.
        getFM().popBackStack();
        return true;
    }

    @OnClick(R.id.btnAppearance)
    void onBtnAppearance () {
        openSettings(requireActivity(), "Appearance");
    }

    @OnClick(R.id.btnVideoQuality)
    void onBtnVideoQuality () {
        openSettings(requireActivity(), "Video quality");
    }

    @OnClick(R.id.btnHistory)
    void onBtnHistory () {
        openSettings(requireActivity(), "History");
    }

    @OnClick(R.id.btnSponsorBlock)
    void onBtnSponsorBlock () {
        openSettings(requireActivity(), "SponsorBlock");
    }

    @OnClick(R.id.btnNotifications)
    void onBtnNotifications () {
        openSettings(requireActivity(), "Notification");
    }

    /**
     * Each handler differs only in its title string, which is the only data the new
     * SettingsActivity receives from here.
     */
    public void openSettings(Activity activity, String title) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        intent.putExtra("title", title); // Pass the title as an extra
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        if (requireActivity() != null){
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes onResume. Because this runs in onStop rather than onPause, the bars stay hidden
        // while the fragment is merely paused but still partly visible.
        if (requireActivity() != null){
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }
    }
}
