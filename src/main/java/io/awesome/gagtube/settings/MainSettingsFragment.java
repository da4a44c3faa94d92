/*
 * Builds one settings screen from a shared preference XML and shows only the group of preferences
 * named by the section argument. onCreate wires theme switching, history and cache clearing,
 * notification scheduling and an update check, with each click handler handing off to a private
 * method. The update check is a chain: fetchRemoteConfig sets up Firebase Remote Config, and its
 * completion calls applyRemoteConfig. That method copies values onto fields of the App singleton,
 * then reaches checkAppInstall either directly or through a network callback. The progress dialog,
 * the config-update registration and the network callback are fields shared across those steps and
 * released in onDestroy.
 */
package io.awesome.gagtube.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.work.ExistingPeriodicWorkPolicy;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.local.history.HistoryRecordManager;
import io.awesome.gagtube.models.request.history.WatchHistoryRequest;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.settings.notifications.NotificationHelper;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.UpdateApp;
import io.awesome.gagtube.util.dialog.DialogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

import kotlin.io.FilesKt;

public class MainSettingsFragment extends PreferenceFragmentCompat {
    /**
     * Bundle key for the section name: getInstance writes it and onCreate reads it back.
     */
    private static final String ARG_SECTION = "param1";

    /**
     * Section name matched by onCreate's switch against exact strings such as "Appearance" or
     * "SponsorBlock". A non-null name matching none of them leaves every preference at the
     * visibility set in the XML.
     */
    private String section;
    /**
     * Theme value stored when the screen opened. The theme listener compares each new choice
     * against it to decide whether the activity must be recreated.
     */
    private String startThemeKey;
    /**
     * Theme key derived from the device night mode, used only as the fallback when no theme has
     * been stored yet.
     */
    String defaultTheme = "";

    private SharedPreferences defaultPreferences;
    private HistoryRecordManager historyRecordManager;

    /**
     * Remote Config parameter names read by applyRemoteConfig; they must match the keys defined on
     * the server and in remote_config_defaults.
     */
    private static final String INTERSTITIAL_COUNT = "site_version_count_interstitial_ad";
    private static final String NATIVE_COUNT = "native_interval";
    private static final String VERSION_CODE = "vancedapp_site_apk_new_version_code";
    private static final String LATEST_APK_URL = "new_update_apk";

    /**
     * Collects the search-history deletion subscription created in clearAllSearchQueries.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Shown when an update check starts; it is dismissed only by code, either on fetch failure or
     * in applyRemoteConfig.
     */
    ProgressDialog progressDialog;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Kept so a repeated check, or onDestroy, can remove the previous real-time config listener
     * before another is added.
     */
    ConfigUpdateListenerRegistration configUpdateRegistration;
    /**
     * Last registered network callback: ConnectionCheck unregisters it before registering a new
     * one, and onDestroy unregisters it.
     */
    ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Stores the section in the fragment arguments rather than a field, so the value is restored
     * when the system recreates the fragment.
     */
    public static MainSettingsFragment getInstance(String section) {
        MainSettingsFragment fragment = new MainSettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, because PreferenceFragmentCompat inflates the XML here through
        // onCreatePreferences; before that, findPreference finds nothing.
        super.onCreate(savedInstanceState);
        // Publishes the host activity on the App singleton.
        App.getInstance().activity = requireActivity();
        if (getArguments() != null) {
            section = getArguments().getString(ARG_SECTION);
        }
        // Not cancelable, so the dialog stays up until the fetch path dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("checking update...");
        progressDialog.setCancelable(false);

        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        final String themeKey = getString(R.string.theme_key);
        // Maps night mode to a theme key: yes gives dark, no gives light, undefined gives the
        // default key. getDeviceTheme returns only these three values, so exactly one branch runs.
        if (getDeviceTheme(getActivity()) == Configuration.UI_MODE_NIGHT_YES) {
            defaultTheme = getActivity().getResources().getString(R.string.dark_theme_key);
        } else if (getDeviceTheme(getActivity()) == Configuration.UI_MODE_NIGHT_NO) {
            defaultTheme = getActivity().getResources().getString(R.string.light_theme_key);
        } else if (getDeviceTheme(getActivity()) == Configuration.UI_MODE_NIGHT_UNDEFINED) {
            defaultTheme = getActivity().getResources().getString(R.string.default_theme_key);
        }

        // A stored theme wins over the device-derived default.
        startThemeKey = defaultPreferences.getString(themeKey, defaultTheme);
        // Selects the list entry by position: 0 for the default key, 1 for light, and 2 for any
        // other value, including dark. The list entries in the XML must follow that order.
        final ListPreference listTheme = findPreference(themeKey);
        if (startThemeKey.equals(getActivity().getResources().getString(R.string.default_theme_key))) {
            listTheme.setValueIndex(0);
        } else if (startThemeKey.equals(getActivity().getResources().getString(R.string.light_theme_key))) {
            listTheme.setValueIndex(1);
        } else {
            listTheme.setValueIndex(2);
        }

        findPreference(themeKey).setOnPreferenceChangeListener(themePreferenceChange);
        // Resolves the check_update attribute against AppTheme to get a drawable resource id; 0 is
        // returned if the attribute is absent.
        int[] attrs = new int[]{R.attr.check_update};
        TypedArray typedArray = requireActivity().getTheme().obtainStyledAttributes(R.style.AppTheme, attrs);
        int checkUpdateIconId = typedArray.getResourceId(0, 0);
        Drawable checkUpdateIcon = getResources().getDrawable(checkUpdateIconId);

        Preference check_update = findPreference(getString(R.string.update_name));
        check_update.setIcon(checkUpdateIcon);

        // Each click listener returns true to mark the click as handled.
        findPreference(getString(R.string.update_name)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                fetchRemoteConfig();
                return true;
            }
        });

        findPreference(getString(R.string.metadata_cache_wipe_key)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                clearAllCachedData(requireActivity());
                return true;
            }
        });

        findPreference(getString(R.string.clear_views_history_key)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                clearWatchHistory();
                return true;
            }
        });

        findPreference(getString(R.string.clear_search_history_key)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                clearAllSearchQueries();
                return true;
            }
        });

        // Each case shows one group and hides the other four, so the single XML serves five
        // screens. Adding a group means adding a visibility call to every case.
        switch (section) {
            case "Appearance":
                findPreference(getString(R.string.theme_key)).setVisible(true);
                findPreference(getString(R.string.show_search_suggestions_key)).setVisible(true);
                setVideoQualityVisiblity(false);
                setHistoryVisiblity(false);
                setNotificationVisiblity(false);
                setSponserBlockVisiblity(false);
                break;

            case "History":
                findPreference(getString(R.string.theme_key)).setVisible(false);
                findPreference(getString(R.string.show_search_suggestions_key)).setVisible(false);
                setVideoQualityVisiblity(false);
                setHistoryVisiblity(true);
                setNotificationVisiblity(false);
                setSponserBlockVisiblity(false);
                break;

            case "Video quality":
                findPreference(getString(R.string.theme_key)).setVisible(false);
                findPreference(getString(R.string.show_search_suggestions_key)).setVisible(false);
                setVideoQualityVisiblity(true);
                setHistoryVisiblity(false);
                setNotificationVisiblity(false);
                setSponserBlockVisiblity(false);
                break;

            case "Notification":
                findPreference(getString(R.string.theme_key)).setVisible(false);
                findPreference(getString(R.string.show_search_suggestions_key)).setVisible(false);
                setVideoQualityVisiblity(false);
                setHistoryVisiblity(false);
                setNotificationVisiblity(true);
                setSponserBlockVisiblity(false);
                break;

            case "SponsorBlock":
                findPreference(getString(R.string.theme_key)).setVisible(false);
                findPreference(getString(R.string.show_search_suggestions_key)).setVisible(false);
                setVideoQualityVisiblity(false);
                setHistoryVisiblity(false);
                setNotificationVisiblity(false);
                setSponserBlockVisiblity(true);
                break;
        }

        // All three notification preferences reschedule the background check through
        // updateNotificationPrefs. Returning true lets the new value be saved.
        Preference notifsettings = findPreference("notification_toggle");
        notifsettings.setOnPreferenceChangeListener((preference, newValue) -> {
            updateNotificationPrefs();
            return true;
        });

        Preference checkfrequency = findPreference("checking_frequency");
        checkfrequency.setOnPreferenceChangeListener((preference, newValue) -> {
            updateNotificationPrefs();
            return true;
        });

        Preference requirednetwork = findPreference("required_network");
        requirednetwork.setOnPreferenceChangeListener((preference, newValue) -> {
            updateNotificationPrefs();
            return true;
        });

        // Opens MainActivity with a channel_settings extra in a new task, then finishes this
        // activity so settings are not left behind it.
        Preference channelSettings = findPreference("channel_settings");
        channelSettings.setOnPreferenceClickListener(preference -> {
            Intent intent = new Intent(requireActivity(), MainActivity.class);
            intent.putExtra("channel_settings", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            requireActivity().finish();
            return true;
        });
    }

    /**
     * Preferences belonging to the "Video quality" section.
     */
    private void setVideoQualityVisiblity(boolean isVisible) {
        findPreference(getString(R.string.auto_queue_key)).setVisible(isVisible);
        findPreference(getString(R.string.show_higher_resolutions_key)).setVisible(isVisible);
        findPreference(getString(R.string.default_resolution_key)).setVisible(isVisible);
        findPreference(getString(R.string.default_popup_resolution_key)).setVisible(isVisible);
        findPreference(getString(R.string.popup_remember_size_pos_key)).setVisible(isVisible);
        findPreference(getString(R.string.resume_on_audio_focus_gain_key)).setVisible(isVisible);
    }

    /**
     * Preferences belonging to the "History" section. The cache wipe and both clear actions live
     * here too.
     */
    private void setHistoryVisiblity(boolean isVisible) {
        findPreference(getString(R.string.enable_watch_history_key)).setVisible(isVisible);
        findPreference(getString(R.string.enable_search_history_key)).setVisible(isVisible);
        findPreference(getString(R.string.metadata_cache_wipe_key)).setVisible(isVisible);
        findPreference(getString(R.string.clear_views_history_key)).setVisible(isVisible);
        findPreference(getString(R.string.clear_search_history_key)).setVisible(isVisible);
    }

    /**
     * Preferences belonging to the "Notification" section. Keys are literals and must exist in
     * app_settings, since each result is dereferenced without a null check.
     */
    private void setNotificationVisiblity(boolean isVisible) {
        findPreference("notification_toggle").setVisible(isVisible);
        findPreference("shorts_notifications").setVisible(isVisible);
        findPreference("show_stream_thumbnails").setVisible(isVisible);
        findPreference("checking_frequency").setVisible(isVisible);
        findPreference("required_network").setVisible(isVisible);
        findPreference("channel_settings").setVisible(isVisible);
        findPreference("notification_time").setVisible(isVisible);
        findPreference("notification_start_time").setVisible(isVisible);
        findPreference("notification_end_time").setVisible(isVisible);
    }

    /**
     * Preferences belonging to the "SponsorBlock" section: toggles first, then one category and
     * colour pair per segment type. Every key must exist in the XML.
     */
    private void setSponserBlockVisiblity(boolean isVisible) {
        findPreference("sb_enabled_key").setVisible(isVisible);
        findPreference("sb_notifications_key").setVisible(isVisible);
        findPreference("sb_contribute_key").setVisible(isVisible);
        findPreference("sb_user_id").setVisible(isVisible);
        findPreference("dearrow").setVisible(isVisible);

        findPreference("sb_highlights").setVisible(isVisible);
        findPreference("sb_enable_custom_colors").setVisible(isVisible);

        findPreference("sponsor_category").setVisible(isVisible);
        findPreference("sponsor_color").setVisible(isVisible);
        findPreference("selfpromo_category").setVisible(isVisible);
        findPreference("selfpromo_color").setVisible(isVisible);
        findPreference("interaction_category").setVisible(isVisible);
        findPreference("interaction_color").setVisible(isVisible);
        findPreference("intro_category").setVisible(isVisible);
        findPreference("intro_color").setVisible(isVisible);
        findPreference("outro_category").setVisible(isVisible);
        findPreference("outro_color").setVisible(isVisible);
        findPreference("filler_category").setVisible(isVisible);
        findPreference("filler_color").setVisible(isVisible);
        findPreference("music_offtopic_category").setVisible(isVisible);
        findPreference("music_offtopic_color").setVisible(isVisible);
        findPreference("preview_category").setVisible(isVisible);
        findPreference("preview_color").setVisible(isVisible);
    }

    /**
     * Persists the choice itself and returns false, so the preference framework does not also
     * apply it. Example: the screen opened on light and the user picks dark. The value dark is
     * stored, and the activity is recreated. onCreate then reads dark and selects index 2. Picking
     * light again stores light and recreates nothing.
     */
    private final Preference.OnPreferenceChangeListener themePreferenceChange = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(final Preference preference, final Object newValue) {
            // Flag set on every theme change, even when the same value is picked again.
            defaultPreferences.edit()
                    .putBoolean("key_theme_change", true).apply();
            defaultPreferences.edit()
                    .putString(getString(R.string.theme_key), newValue.toString()).apply();
            if (!newValue.equals(startThemeKey) && getActivity() != null) {
                getActivity().recreate();
            }
            return false;
        }
    };

    /**
     * Runs only after confirmation in the popup. The deletion result is observed on the main
     * thread, because both outcomes show a Toast.
     */
    private void clearAllSearchQueries() {
        historyRecordManager = new HistoryRecordManager(requireActivity());
        DialogUtils.showLoginPopup(requireActivity(), getString(R.string.warning),
                getString(R.string.new_clear_search_history), "Delete", "Cancel", view -> {
                    Disposable deleteDisposable = historyRecordManager.deleteWholeSearchHistory()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    howMany -> Toast.makeText(requireActivity(), "All search queries cleared", Toast.LENGTH_SHORT).show(),
                                    throwable -> Toast.makeText(requireActivity(), "" + throwable.getMessage(), Toast.LENGTH_SHORT).show()
                            );
                    // Added to the composite so the subscription is tracked by the fragment.
                    disposables.add(deleteDisposable);
                }, false);
    }

    /**
     * Clears watch history on the server through the REST API, not locally. The thread switching
     * comes from Retrofit2.applySchedulers, and each outcome shows its own string resource.
     */
    private void clearWatchHistory() {
        WatchHistoryRequest watchHistoryRequest = new WatchHistoryRequest();
        DialogUtils.showLoginPopup(requireActivity(), getString(R.string.warning),
                getString(R.string.new_clear_watch_history), "Delete", "Cancel", view -> {
                    Retrofit2.restApi().clearWatchHistory(watchHistoryRequest)
                            .compose(Retrofit2.applySchedulers())
                            .subscribe(resultCommonResponse -> Toast.makeText(requireActivity(), R.string.watch_history_cleared, Toast.LENGTH_SHORT).show(),
                                    throwable -> Toast.makeText(requireActivity(), R.string.error_to_clear_watch_history, Toast.LENGTH_SHORT).show());
                }, false);
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK so the device-type bits are ignored. Example: uiMode
     * 0x21 (night yes plus normal type) & 0x30 gives 0x20, which is UI_MODE_NIGHT_YES. Any
     * unexpected value falls through to UI_MODE_NIGHT_UNDEFINED.
     */
    public int getDeviceTheme(Context context) {
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                return Configuration.UI_MODE_NIGHT_YES;
            case Configuration.UI_MODE_NIGHT_NO:
                return Configuration.UI_MODE_NIGHT_NO;
            default:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                return Configuration.UI_MODE_NIGHT_UNDEFINED;
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the whole settings tree for every section; onCreate then hides the groups that
        // do not belong.
        addPreferencesFromResource(R.xml.app_settings);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Passing null removes the dividers between preference rows.
        setDivider(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the config listener and the network callback so neither calls back into a
        // destroyed fragment.
        if (configUpdateRegistration != null) configUpdateRegistration.remove();
        if (networkCallback != null) ((ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
    }

    /**
     * Starts an update check: shows progress, configures Remote Config, attaches a real-time
     * listener, then fetches immediately.
     */
    private void fetchRemoteConfig() {
        progressDialog.show();

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 3600-second minimum interval, a fetch within an hour of the previous one returns
        // cached values instead of contacting the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Defaults from the XML answer any key the server has not set.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Without this removal, each tap would stack another listener, and each listener would run
        // applyRemoteConfig on every pushed update.
        if (configUpdateRegistration != null) configUpdateRegistration.remove();
        // On a pushed update, the new values are activated and applied. This runs the whole update
        // check again, including its dialogs, whenever the server publishes changes.
        configUpdateRegistration = mFirebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigUpdate configUpdate) {
                mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // Called on completion whether or not activation succeeded.
                        applyRemoteConfig();
                    }
                });
            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {
                // Real-time update errors are only logged; the fetch below still runs.
                Log.w("", "Config update error with code: " + error.getCode(), error);
            }
        });

        // Immediate fetch, so the check does not wait for a pushed update.
        fetchAndActivateRemoteConfig();
    }

    private void fetchAndActivateRemoteConfig() {
        // The listener is scoped to the activity, so it is dropped if the activity stops before
        // the task completes.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // A false result only means the fetched values were already active;
                            // they are applied either way.
                            boolean updated = task.getResult();
                            Log.d("", "Config params updated: " + updated);
                            applyRemoteConfig();
                        } else {
                            // On failure, the user is told and the progress dialog closed; no
                            // version comparison happens.
                            Toast.makeText(getActivity(), "Fetch failed",
                                    Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Integer intervals are overwritten only when the remote string is non-empty, so an unset key
     * keeps the App's current value. A non-numeric string makes Integer.parseInt throw.
     */
    private void applyRemoteConfig() {
        if (!mFirebaseRemoteConfig.getString(INTERSTITIAL_COUNT).isEmpty())
            App.getInstance().interstitialInterval = Integer.parseInt((mFirebaseRemoteConfig.getString(INTERSTITIAL_COUNT)));
        if (!mFirebaseRemoteConfig.getString(NATIVE_COUNT).isEmpty())
            App.getInstance().nativeInterval = Integer.parseInt(mFirebaseRemoteConfig.getString(NATIVE_COUNT));
        // Version code is kept as a string; checkForUpdate strips dots and compares it
        // numerically.
        App.getInstance().app_version_code = mFirebaseRemoteConfig.getString(VERSION_CODE);
        App.getInstance().latest_apk_link = mFirebaseRemoteConfig.getString(LATEST_APK_URL);
        App.getInstance().adsInitializationDelay = mFirebaseRemoteConfig.getString("ads_initialization_delay");
        App.getInstance().isEnableYodo1Ads = mFirebaseRemoteConfig.getBoolean("enable_yodo1_ads");
        App.getInstance().isEnableCasAIAds = mFirebaseRemoteConfig.getBoolean("enable_cas_ai_ads");
        App.getInstance().admonNativeAdsID = mFirebaseRemoteConfig.getString("admob_native_ad_id");

        // When online, ConnectionCheck registers a callback whose onAvailable runs
        // checkAppInstall. When offline, isNetworkConnected has already shown the network dialog,
        // and checkAppInstall still runs on the values just applied.
        progressDialog.dismiss();
        if (isNetworkConnected())
            ConnectionCheck();
        else
            checkAppInstall();
    }

    /**
     * Compares the remote version string with the installed versionCode, which is an integer and
     * so has no dots. Example: remote "1.0.2" becomes "102" and installed 95 becomes "95", padded
     * to "095"; 102 > 95 returns true. Remote "90" against 95 returns false. An empty remote
     * string returns false, and non-digit characters make parseInt throw.
     */
    public boolean checkForUpdate(String version) {
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(getActivity().getPackageName(), 0);
            final String currentVersion;
            currentVersion = String.valueOf(info.versionCode);
            if (!currentVersion.isEmpty() && !version.isEmpty()) {
                String currentVersionDigits = currentVersion.replaceAll("\\.", "");
                String lastOnlineVersion = version.replaceAll("\\.", "");

                int lastOnlineVersionLength = lastOnlineVersion.length();
                int currentVersionLength = currentVersionDigits.length();
                StringBuilder builder = new StringBuilder();

                // pad the shorter version with leading zeros so both have the same number of digits
                if (lastOnlineVersion.length() > currentVersionDigits.length()) {
                    // Adds one leading zero per missing digit, from the shorter length up to the
                    // longer one.
                    builder.append(currentVersionDigits);
                    for (int i = currentVersionLength; i < lastOnlineVersionLength; i++) {
                        builder.insert(0, "0");
                    }
                    currentVersionDigits = builder.toString();

                } else if (lastOnlineVersion.length() < currentVersionDigits.length()) {
                    builder.append(lastOnlineVersion);
                    for (int i = lastOnlineVersionLength; i < currentVersionLength; i++) {
                        builder.insert(0, "0");
                    }
                    lastOnlineVersion = builder.toString();
                }

                //checking for update
                return Integer.parseInt(lastOnlineVersion) > Integer.parseInt(currentVersionDigits);
            } else
                return false;
        } catch (PackageManager.NameNotFoundException e) {
            // The package queried is this app's own, so the lookup is expected to succeed. Any
            // failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the connection state and, as a side effect, shows the network dialog when offline.
     * The callers onLost and Retry rely on that dialog.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected())
            return true;
        else {
            showNetworkDialog();
            return false;
        }
    }

    /**
     * Registers a default request, which matches networks with the standard internet capabilities.
     * onAvailable fires for each matching network, including one already connected, so
     * checkAppInstall can run more than once.
     */
    private void ConnectionCheck() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().build();
        if (networkCallback != null) conMgr.unregisterNetworkCallback(networkCallback);
        conMgr.registerNetworkCallback(request, networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                checkAppInstall();
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                Log.i("Tag", "losing active connection");
                // Re-checks after a loss; if no other network is active, this shows the network
                // dialog.
                isNetworkConnected();
            }
        }, new Handler(Looper.getMainLooper()));

    }

    /**
     * Offers an update only when checkForUpdate reports a newer remote version. A cached APK named
     * with the remote version code is offered for install; otherwise a download from
     * latest_apk_link is offered.
     */
    private void checkAppInstall() {
        if (checkForUpdate(App.getInstance().app_version_code)) {
            File file = new File(getActivity().getCacheDir().getAbsolutePath());
            // mkdir has no effect when the cache directory already exists.
            file.mkdir();
            File outputFile = new File(file, "Vanced_" + App.getInstance().app_version_code + ".apk");
            if (outputFile.exists()) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Update Downloaded")
                        .setCancelable(false)
                        .setMessage("Please install the update for better performance")
                        .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Builds a content URI through FileProvider for the same cache
                                // path checked above. The authority, package name plus
                                // ".provider", must match the provider declared for the app.
                                Uri fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(getActivity().getCacheDir(), "Vanced_" + App.getInstance().app_version_code + ".apk"));
                                Intent intent = new Intent(Intent.ACTION_VIEW, fileUri);
                                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                                // Replaces the data set in the constructor, adding the
                                // package-archive MIME type that installers match on.
                                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                                // setFlags replaces all flags, so the read-permission grant must
                                // be added after it; reversing the two calls would drop the grant.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                startActivity(intent);
                            }
                        })

                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
            } else {
                new AlertDialog.Builder(getActivity())
                        .setTitle("New Update Available")
                        .setCancelable(false)
                        .setMessage("Please install the update for better performance")
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The context is set before execute, and the download starts from
                                // the URL applied by applyRemoteConfig.
                                UpdateApp updateApp = new UpdateApp();
                                updateApp.setContext(getActivity());
                                updateApp.execute(App.getInstance().latest_apk_link);
                                dialog.dismiss();
                            }
                        })

                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        } else
            Toast.makeText(getActivity(), "No update is available", Toast.LENGTH_SHORT).show();
    }

    /**
     * Not cancelable, so the user must pick one of the two actions. Exit finishes the activity.
     * Retry calls isNetworkConnected again, which reshows this dialog while still offline.
     */
    private void showNetworkDialog() {
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Connection lost?")
                .setMessage("Please check your internet connection!")
                .setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                        return;
                    }
                })
                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isNetworkConnected();
                    }
                }).show();
    }


    /**
     * Deletes every child of the internal cache directory recursively but keeps the directory
     * itself. This also removes any APK that checkAppInstall would find. listFiles returns null on
     * an I/O error, which is skipped.
     */
    public void clearCache(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    FilesKt.deleteRecursively(file);
                }
            }
        }
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, in which case nothing
     * is deleted.
     */
    public void clearExternalCache(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            File[] files = externalCacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    FilesKt.deleteRecursively(file);
                }
            }
        }
    }


    /**
     * Clears every default preference, including the stored theme. After recreation, onCreate
     * falls back to the theme derived from the device night mode.
     */
    public void clearSharedPreferences(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * All clearing runs inside the cookie-removal callback, so sign-out, file deletion, preference
     * reset and recreation happen only after cookies are gone. The passed context is used for file
     * and preference clearing, and the host activity for recreation.
     */
    public void clearAllCachedData(Context context) {
        DialogUtils.showLoginPopup(requireActivity(), getString(R.string.warning),
                getString(R.string.new_clear_cashes), "Delete", "Cancel", view -> {
                    CookieManager.getInstance().removeAllCookies(b -> {
                        AppUtils.signOut();
                        clearCache(context);
                        clearExternalCache(context);
                        clearSharedPreferences(context);
                        requireActivity().recreate();
                        Toast.makeText(requireActivity(), "All cashes cleared", Toast.LENGTH_SHORT).show();
                    });
                }, false);
    }

    private void updateNotificationPrefs() {
        // Posted: change listeners run before the new value is saved, and enqueueWork reads it.
        final Context context = requireActivity();
        // The context is captured before posting, so the runnable does not call requireActivity
        // later. The UPDATE policy changes the already-enqueued periodic work in place rather than
        // adding a second one.
        getListView().post(() -> NotificationHelper.INSTANCE.enqueueWork(context, ExistingPeriodicWorkPolicy.UPDATE));
    }
}
