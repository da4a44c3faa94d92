/*
 * Shows an about screen with a toolbar, a version label and menu rows. onCreate inflates the
 * binding first, then initViews sets up the toolbar and version text, and initListeners links each
 * row to a store page, the email composer or the terms screen.
 */
package io.awesome.gagtube.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import io.awesome.gagtube.R;
import io.awesome.gagtube.base.BaseActivity;
import io.awesome.gagtube.databinding.ActivityAboutBinding;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.ThemeHelper;

public class AboutActivity extends BaseActivity {

    private ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and before inflation so that the inflated
        // views use the settings theme.
        setTheme(ThemeHelper.getSettingsThemeStyle(this));
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
        initListeners();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.default_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.about_us);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // The toolbar's up arrow does the same thing as the back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The version format string is filled with a fixed literal, so this text has to be edited
        // by hand when the version changes.
        binding.appVersion.setText(String.format(getString(R.string.version), "2.3.0"));
    }

    private void initListeners() {
        // Check for updates and rate us open the same store listing.
        binding.menuCheckUpdate.setOnClickListener(view -> NavigationHelper.openGooglePlayStore(this, "com.vancedapp.huawei"));
        binding.menuRateUs.setOnClickListener(view -> NavigationHelper.openGooglePlayStore(this, "com.vancedapp.huawei"));
        binding.menuFeedback.setOnClickListener(view -> NavigationHelper.composeEmail(this, "[Android] " + getString(R.string.app_name)));
        // The terms and privacy rows both open the same screen. Each passes a title and a page URL
        // under keys built from the enum constant names, and the receiving activity must read them
        // with those same names.
        binding.menuTos.setOnClickListener(view -> {
            var tos = new Intent(this, TosActivity.class);
            tos.putExtra(TosActivity.Extra.TITLE.name(), getString(R.string.term_of_use));
            tos.putExtra(TosActivity.Extra.URL.name(), "https://appassets.androidplatform.net/assets/tos.html");
            startActivity(tos);
        });
        binding.menuPrivacy.setOnClickListener(view -> {
            var privacy = new Intent(this, TosActivity.class);
            privacy.putExtra(TosActivity.Extra.TITLE.name(), getString(R.string.privacy_policy));
            privacy.putExtra(TosActivity.Extra.URL.name(), "https://appassets.androidplatform.net/assets/privacy.html");
            startActivity(privacy);
        });
    }
}
