/*
 * Acts as the Application singleton: onCreate wires up settings, image loading, the NewPipe
 * extractor with a cookie-carrying downloader, notification channels, Firebase and a global RxJava
 * error handler. Activities then call fetchRemoteConfig, which copies Firebase Remote Config
 * values into public fields (ad intervals, ad SDK switches, update version and APK link, ads
 * delay) and hands off to applyRemoteConfig. That method starts an ad SDK through initAdSdk and
 * may run the update prompt in checkAppInstall. isAdShow gates ads on the time since a stored
 * first-open timestamp. The menu helpers build bottom sheets whose actions call the Retrofit API,
 * sharing the progressDialog and addToPlaylistAdapter fields across calls.
 */
package io.awesome.gagtube;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;

import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.ConsentFlow;
import com.cleversolutions.ads.InitialConfiguration;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.DynamicColors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.Yodo1MasSdkConfiguration;
import com.yodo1.mas.appopenad.Yodo1MasAppOpenAd;
import com.yodo1.mas.appopenad.Yodo1MasAppOpenAdListener;
import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.helper.model.Yodo1MasAdBuildConfig;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.download.DownloaderImpl;
import io.awesome.gagtube.download.ui.DownloadDialog;
import io.awesome.gagtube.fragments.library.history.HistoryInfo;
import io.awesome.gagtube.fragments.library.playlists.LibraryPlaylistInfo;
import io.awesome.gagtube.fragments.library.watchlater.WatchLaterFragment;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.fragments.list.playlist.PrivatePlaylistFragment;
import io.awesome.gagtube.fragments.reels.ShortFragment;
import io.awesome.gagtube.local.dialog.AddToPlaylistAdapter;
import io.awesome.gagtube.local.dialog.PlaylistCreationDialog2;
import io.awesome.gagtube.models.request.playlists.GetAddToPlaylistsRequest;
import io.awesome.gagtube.models.request.playlists.PrivatePlaylistRequest;
import io.awesome.gagtube.models.request.watchlater.AddWatchLaterRequest;
import io.awesome.gagtube.models.request.watchlater.WatchLaterRequest;
import io.awesome.gagtube.models.response.playlists.getplaylist.AddToPlaylistRenderer;
import io.awesome.gagtube.models.response.playlists.getplaylist.PlaylistsItem;
import io.awesome.gagtube.models.response.playlists.getplaylist.PrivatePlaylistsResponse;
import io.awesome.gagtube.notification.NotificationOreo;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.settings.AppSettings;
import io.awesome.gagtube.settings.PreferenceHelper;
import io.awesome.gagtube.settings.notifications.NotificationHelper;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.ApplovinNativeAdAdapter;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.ImageHelper;
import io.awesome.gagtube.util.LikeVideo;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.PermissionHelper;
import io.awesome.gagtube.util.ServiceHelper;
import io.awesome.gagtube.util.SharedPrefsHelper;
import io.awesome.gagtube.util.SharedUtils;
import io.awesome.gagtube.util.StateSaver;
import io.awesome.gagtube.util.UpdateApp;
import io.awesome.gagtube.util.text.TextLinkifier;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.Description;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing Configuration.Provider lets WorkManager take its configuration from
 * getWorkManagerConfiguration when it is initialized on demand.
 */
public class App extends MultiDexApplication implements Configuration.Provider {


    // cas manager
    public MediationManager adManager;
    /**
     * Name of the private preferences file behind prefs and editor; only the user_name key is read
     * and written through it here.
     */
    public static final String PREFS_NAME = "appname_prefs";
    /**
     * Assigned in onCreate, so getUserName and setUserName must not run before the application has
     * been created.
     */
    SharedPreferences prefs;
    public Activity activity;
    /**
     * Set by fetchRemoteConfig and read by applyRemoteConfig, so applyRemoteConfig depends on
     * fetchRemoteConfig having run first.
     */
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Holds the live real-time update listener so the next fetchRemoteConfig call can remove it
     * before registering another one.
     */
    ConfigUpdateListenerRegistration configUpdateRegistration;
    /**
     * Defaults to 1 until applyRemoteConfig parses site_version_count_interstitial_ad; a
     * non-numeric remote value makes Integer.parseInt throw there.
     */
    public int interstitialInterval = 1;
    /**
     * Passed to the native ad adapter in getAdapter; starts at 3 and is replaced by the
     * native_interval remote value when that value is non-empty.
     */
    public int nativeInterval = 3;
    /**
     * Remote version code, kept as a string; while it stays empty, checkForUpdate returns false
     * and no update prompt is shown.
     */
    public String app_version_code = "";
    /**
     * Download URL handed to UpdateApp when the user accepts an update and no cached APK exists
     * yet.
     */
    public String latest_apk_link = "";
    SharedPreferences.Editor editor;
    /**
     * One dialog shared by fetchRemoteConfig and applyRemoteConfig; it is only created when
     * isCallCheckUpdateMethod is true, and every dismiss call is guarded by that same flag.
     */
    ProgressDialog progressDialog;
    public ArrayList<String> headerList;
    /**
     * Overwritten on every applyRemoteConfig call; initAdSdk uses Yodo1 only when CAS is not
     * enabled.
     */
    public boolean isEnableYodo1Ads = true;
    /**
     * Takes priority over isEnableYodo1Ads in initAdSdk when both flags are true.
     */
    public boolean isEnableCasAIAds = false;
    /**
     * Expected form is "<number> <unit>", for example "2 minutes"; isAdShow returns false while
     * the value is empty, so no ads appear before remote config applies.
     */
    public String adsInitializationDelay = "";
    /**
     * Replaced by the admob_native_ad_id remote value when that value is non-empty.
     */
    public String admonNativeAdsID =
            "";
    public String tracking = "";
    public String clickParams = "";
    public String reelClickTrackingParams = "";
    RefreshLibraryData refreshLibraryData;
    public String SUFFLE_KEY = "suffle_key";
    public boolean isSkipped = false;
    public String TAG = "CAS Sample";
    public String CAS_ID = "YOUR_CAS_MANAGER_ID";
    /**
     * Passed to CAS both as debug mode and as test ad mode in initAdSdk.
     */
    public boolean isDebugMode = false;
    /**
     * Filled asynchronously by getHistoryList on the main thread; stays null until that request
     * succeeds or when the user is not logged in.
     */
    public HistoryInfo historyInfo = null;
    public LibraryPlaylistInfo libraryPlaylistInfo = null;

    /**
     * Returns the instance stored in onCreate, so it yields null for any call made before onCreate
     * has run.
     */
    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return App.applicationContext;
    }

    // Member variables
    public static App instance;
    /**
     * Stored alongside instance in onCreate and returned by getAppContext.
     */
    public static Context applicationContext;
    /**
     * Collects the subscriptions TextLinkifier creates in showDescriptionDialog; being
     * application-scoped, it lives as long as the process.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // super.onCreate must run before any other setup.
        super.onCreate();

        // Registers dynamic color theming for activities created from now on, so it has to happen
        // before the first activity starts.
        DynamicColors.applyToActivitiesIfAvailable(this);

        // The editor is created once and reused by setUserName, with each write committed through
        // apply.
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        editor = prefs.edit();

        // Both statics are set before the initializers below, since some of them may reach the app
        // through getInstance or getAppContext.
        instance = this;
        applicationContext = this;

        // Errors and exceptions alike are swallowed here, so a failure in the WebView step also
        // skips MobileAds.initialize without affecting the rest of onCreate.
        try {
            // On Android P and later, each non-main process needs its own WebView data directory
            // suffix, and the suffix must be set before that process creates any WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName();
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
            // Initializes the Yandex mobile ads SDK; the completion callback is intentionally
            // empty.
            MobileAds.initialize(this, new InitializationListener() {
                @Override
                public void onInitializationCompleted() {

                }
            });
        } catch (Error | Exception ignore) {
        }

        // Settings and preferences are initialized before NewPipe.init, because the localization
        // and cookie lookups below read from preferences.
        AppSettings.initSettings(this);
        PreferenceHelper.INSTANCE.initialize(this);

        // The NewPipe extractor is initialized next with a downloader that already carries the
        // saved recaptcha cookies and restricted-mode cookies, plus the preferred localization and
        // content country.
        ImageHelper.INSTANCE.initializeImageLoader(this);

        // Initialize NewPipe and its downloader.
        NewPipe.init(getDownloader(),
                Localization.getPreferredLocalization(this),
                Localization.getPreferredContentCountry(this));
        // Runs after NewPipe.init, so the country and language setup can rely on an initialized
        // extractor.
        AppUtils.setCountryAndLanguageCode(this);
        Localization.init();


        // Initialize image loader
        StateSaver.init(this);
        // Configures the global Universal Image Loader once; its cache sizes come from
        // getImageLoaderConfigurations.
        ImageLoader.getInstance().init(getImageLoaderConfigurations());

        // Initialize OreoNotification
        NotificationOreo.init(this);
        // Creates the channel as soon as the app starts, so it exists before NotificationHelper's
        // periodic work can post to it.
        initNotificationChannel();

        // Firebase is initialized explicitly here, before any activity calls fetchRemoteConfig.
        FirebaseApp.initializeApp(this);

        // Installs the handler before any Rx chain runs, so undeliverable errors from later chains
        // go through its filtering.
        configureRxJavaErrorHandler();

        // With the KEEP policy, existing periodic work stays scheduled across restarts and is not
        // replaced on every launch.
        NotificationHelper.INSTANCE.enqueueWork(this, ExistingPeriodicWorkPolicy.KEEP);


    }
    /**
     * Does nothing unless the user is logged in; it then runs two independent fetches on the io
     * scheduler and stores each result on the main thread, while failures are dropped and the
     * fields keep their old values.
     */
    public void getHistoryList(Activity activity){
        if (AppUtils.isLoggedIn())
        {
            // Loads the watch history feed for the selected service; the result becomes
            // historyInfo.
            ExtractorHelper.getWatchHistoryInfo(ServiceHelper.getSelectedServiceId(activity),"https://www.youtube.com/feed/history/")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((@NonNull HistoryInfo result) -> {
                        result.getNextPage();
                        historyInfo = result;
                    }, error -> {
                    });
            // Loads the library page; the boolean argument is passed through to ExtractorHelper,
            // and the result becomes libraryPlaylistInfo.
            ExtractorHelper.getLibraryPlaylistInfo(ServiceHelper.getSelectedServiceId(activity),"https://www.youtube.com/feed/library", true).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((@NonNull LibraryPlaylistInfo result) -> {
                        result.getNextPage();
                        libraryPlaylistInfo = result;
                    }, error -> {
                    });
        }
    }

    /**
     * Lowers WorkManager's logging threshold to INFO; no other configuration is changed.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.INFO)
                .build();

    }

    /**
     * Stores a single listener, so each call replaces the previous one; no code here invokes it.
     */
    public void setRefreshLibraryData(RefreshLibraryData refreshLibraryData) {
        this.refreshLibraryData = refreshLibraryData;
    }

    /**
     * Callbacks a screen can register through setRefreshLibraryData to be told to reload its
     * playlists or its history.
     */
    public interface RefreshLibraryData {
        void onRefreshPlaylist();
        void onRefreshHistory();

    }


    /**
     * Sets the cookies before the downloader is returned, so the first extractor request already
     * carries them.
     */
    protected Downloader getDownloader() {
        final DownloaderImpl downloader = DownloaderImpl.init(null);
        setCookiesToDownloader(downloader);
        return downloader;
    }

    /**
     * The recaptcha cookie value may be empty when nothing was saved; the restricted-mode cookies
     * are then derived from the application context.
     */
    protected void setCookiesToDownloader(final DownloaderImpl downloader) {
        downloader.setCookie("recaptcha_cookies",
                getSavedCookiesValue());
        downloader.updateYoutubeRestrictedModeCookies(getApplicationContext());
    }

    /**
     * Retrieve and return the saved recaptcha cookies value.
     *
     * @return saved cookies value or an empty string
     */
    private String getSavedCookiesValue() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()) .getString(getApplicationContext().getString(R.string.recaptcha_cookies_key), "");
    }

    /**
     * Replaces RxJava's default global handler, which would otherwise crash the app on every error
     * that cannot be delivered to a subscriber.
     */
    private void configureRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {

                // Unwraps only one level, so the checks below look at the wrapped error and never
                // at the wrapper itself.
                if (throwable instanceof UndeliverableException) {
                    // As UndeliverableException is a wrapper, get the cause of it to get the "real" exception
                    throwable = throwable.getCause();
                }

                final List<Throwable> errors;
                if (throwable instanceof CompositeException) {
                    errors = ((CompositeException) throwable).getExceptions();
                } else {
                    errors = Collections.singletonList(throwable);
                }

                // Checks each error in order and stops at the first match: an ignored I/O or
                // interrupt error ends handling before any critical error later in the list is
                // looked at. Errors matching neither list are swallowed silently.
                for (final Throwable error : errors) {
                    if (isThrowableIgnored(error)) {
                        return;
                    }
                    if (isThrowableCritical(error)) {
                        reportException(error);
                        return;
                    }
                }
            }

            /**
             * Errors that should be ignored.
             * @return {@code true} for ignored Errors false otherwise
             */
            private boolean isThrowableIgnored(@NonNull final Throwable throwable) {
                // Matches when the error or any error in its cause chain can be assigned to one of
                // these network or interrupt types, as decided by
                // ExtractorHelper.hasAssignableCauseThrowable.
                return ExtractorHelper.hasAssignableCauseThrowable(throwable,
                        IOException.class,
                        SocketException.class,
                        InterruptedException.class,
                        InterruptedIOException.class);
            }

            /**
             * Errors that are reported to the uncaught exception handler.
             * @return {@code true} for critical Errors false otherwise
             */
            private boolean isThrowableCritical(@NonNull final Throwable throwable) {
                // These types usually point to programming mistakes, so they are passed on to the
                // thread's uncaught exception handler instead of being swallowed.
                return ExtractorHelper.hasAssignableCauseThrowable(throwable,
                        NullPointerException.class,
                        IllegalArgumentException.class,
                        OnErrorNotImplementedException.class,
                        MissingBackpressureException.class,
                        IllegalStateException.class);
            }

            // Hands the error to the current thread's uncaught exception handler, which under
            // Android's default handler ends the process.
            private void reportException(@NonNull final Throwable throwable) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), throwable);
            }
        });
    }


    private ImageLoaderConfiguration getImageLoaderConfigurations() {

        // The memory cache allows 100 MiB, that is 100 * 1024 * 1024 = 104857600 bytes, evicting
        // least recently used images; the disk cache is capped at 500 MiB.
        return new ImageLoaderConfiguration.Builder(this).memoryCache(new LRULimitedMemoryCache(100 * 1024 * 1024)).diskCacheSize(500 * 1024 * 1024) // 500 MiB
                .build();
    }

    /**
     * Builds one low-importance channel whose id, name and description come from string resources.
     */
    public void initNotificationChannel() {

        ArrayList<NotificationChannelCompat> notificationChannelCompats = new ArrayList<>();

        NotificationChannelCompat newStreamsChannel = new NotificationChannelCompat.Builder(this.getString(R.string.notification_channel_id), NotificationManagerCompat.IMPORTANCE_LOW).setName(this.getString(R.string.notification_channel_name)).setDescription(this.getString(R.string.notification_channel_description)).build();


        notificationChannelCompats.add(newStreamsChannel);
        // The compat call skips channel creation below Android O; creating a channel that already
        // exists is harmless, so calling this more than once is allowed.
        NotificationManagerCompat.from(this).createNotificationChannelsCompat(notificationChannelCompats);


    }

    /**
     * apply writes asynchronously, but getUserName sees the new value at once because it reads the
     * same SharedPreferences object.
     */
    public void setUserName(String user_name) {
        editor.putString("user_name", user_name);
        editor.apply();
    }

    /**
     * Returns an empty string when no name has been saved.
     */
    public String getUserName() {
        return prefs.getString("user_name", "");
    }

    /**
     * Returns -1, 0 or 1 as oldVersionName is lower than, equal to or higher than newVersionName,
     * comparing dot-separated numeric parts from left to right. Any part that is not an integer
     * makes Integer.valueOf throw NumberFormatException.
     */
    public int compareVersionNames(String oldVersionName, String newVersionName) {
        int res = 0;

        // split takes a regular expression, so the dot is escaped; a name without dots gives a
        // single part, for example "45" becomes ["45"].
        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");

        // To avoid IndexOutOfBounds
        int maxIndex = Math.min(oldNumbers.length, newNumbers.length);

        // Stops at the first part that differs; for "1.10" against "1.9", 10 > 9 gives 1, because
        // parts are compared as numbers and not as text.
        for (int i = 0; i < maxIndex; i++) {
            int oldVersionPart = Integer.valueOf(oldNumbers[i]);
            int newVersionPart = Integer.valueOf(newNumbers[i]);

            if (oldVersionPart < newVersionPart) {
                res = -1;
                break;
            } else if (oldVersionPart > newVersionPart) {
                res = 1;
                break;
            }
        }

        // If versions are the same so far, but they have different length...
        if (res == 0 && oldNumbers.length != newNumbers.length) {
            // A longer name wins only when all shared parts were equal; for "1.2" against "1.2.1",
            // the two shared parts match and the length 2 < 3 gives -1.
            res = (oldNumbers.length > newNumbers.length) ? 1 : -1;
        }
        return res;
    }

    /**
     * Returns true only when the installed version code compares lower than new_version_code and
     * neither string is empty.
     */
    public boolean checkForUpdate(String new_version_code) {

        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        // Compares the integer versionCode, not the version name; for example, installed 45 as
        // "45" against remote "46" gives -1, so the method returns true.
        String version_code = String.valueOf(packageInfo.versionCode);

        // The checks run left to right, so an empty remote value returns false before
        // compareVersionNames can be called on it.
        if (!version_code.isEmpty() && !new_version_code.isEmpty() && compareVersionNames(version_code, new_version_code) != 0 && compareVersionNames(version_code, new_version_code) != 1 && compareVersionNames(version_code, new_version_code) == -1) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * Does nothing unless checkForUpdate reports a newer remote version; it then offers to install
     * an already downloaded APK or to download one, each in a dialog that cannot be cancelled.
     */
    public void checkAppInstall(Activity activity) {

        if (checkForUpdate(App.getInstance().app_version_code)) {

            // The APK lives in the app's cache directory; mkdir does nothing when the directory
            // already exists.
            File root = new File(this.getCacheDir().getAbsolutePath());
            root.mkdir();
            // The file name embeds app_version_code, so an APK cached for an older remote version
            // does not match and the download path is taken instead.
            File outputFile = new File(root, "Vanced_" + App.getInstance().app_version_code + ".apk");

            if (outputFile.exists()) {

                new AlertDialog.Builder(activity).setTitle("Update Downloaded").setCancelable(false).setMessage("Please install the update for better performance").setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The authority must match the FileProvider authority the app declares;
                        // the file is looked up again by the same name built above.
                        Uri fileUri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", new File(getCacheDir(), "Vanced_" + App.getInstance().app_version_code + ".apk"));
                        // The data and type set here replace the data set in the constructor; the
                        // read URI permission lets the package installer open the content URI.
                        Intent promptInstall = new Intent(Intent.ACTION_VIEW, fileUri).putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true).setDataAndType(fileUri, "application/vnd.android.package-archive").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // Started from the Application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is required on the intent.
                        startActivity(promptInstall);

                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();


            } else {
                new AlertDialog.Builder(activity).setTitle("New Update Available").setCancelable(false).setMessage("Please install the update for better performance").setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // UpdateApp receives the activity as its context and latest_apk_link as
                        // its only argument.
                        UpdateApp updateApp = new UpdateApp();
                        updateApp.setContext(activity);
                        updateApp.execute(App.getInstance().latest_apk_link);
                        dialog.dismiss();
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();

            }

        }
    }

    /**
     * With isCallCheckUpdateMethod true, a blocking progress dialog is shown and is later
     * dismissed either on fetch failure or in applyRemoteConfig, which then runs the update check.
     */
    public void fetchRemoteConfig(Activity activity, boolean isCallCheckUpdateMethod) {
        if (isCallCheckUpdateMethod) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("checking update...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // Always uses the default Firebase app instance, so onCreate must already have called
        // FirebaseApp.initializeApp.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // fetchAndActivate serves cached values for 3600 seconds, so repeated calls within an hour
        // do not reach the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // The XML defaults apply only to keys the server has not provided.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Removes the previous registration first, so repeated calls leave only one real-time
        // listener and applyRemoteConfig does not run several times per update.
        if (configUpdateRegistration != null) configUpdateRegistration.remove();
        // This listener captures the activity and the flag of this call, so every later real-time
        // update reapplies the config against that same activity.
        configUpdateRegistration = mFirebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(@NonNull ConfigUpdate configUpdate) {
                // Activates the pushed values before applyRemoteConfig reads them; it runs whether
                // or not activation succeeded.
                mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        applyRemoteConfig(activity, isCallCheckUpdateMethod);
                    }
                });
            }

            @Override
            public void onError(@NonNull FirebaseRemoteConfigException error) {
                Log.w("", "Config update error with code: " + error.getCode(), error);
            }
        });
        // Passing the activity ties the listener to its lifecycle, so the Tasks API drops the
        // callback once that activity stops.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // On success the config is applied whether or not new values were activated.
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d("", "Config params updated: " + updated);
                    applyRemoteConfig(activity, isCallCheckUpdateMethod);
                } else {
                    Toast.makeText(activity, "Fetch failed", Toast.LENGTH_SHORT).show();
                    // On failure the dialog is closed here, because applyRemoteConfig, which would
                    // otherwise dismiss it, is never reached.
                    if (isCallCheckUpdateMethod) progressDialog.dismiss();
                }
            }
        });


    }

    /**
     * Copies each non-empty remote string into its field, leaving defaults in place for missing
     * keys, then starts the ad SDK and, when requested, the update check. It runs once after the
     * fetch and again after every real-time update, so initAdSdk may be called several times.
     */
    private void applyRemoteConfig(Activity activity, boolean isCallCheckUpdateMethod) {


        // Integer.parseInt throws NumberFormatException on a non-numeric value, which aborts the
        // remaining steps, including initAdSdk.
        if (mFirebaseRemoteConfig.getString("site_version_count_interstitial_ad") != null && ! mFirebaseRemoteConfig.getString("site_version_count_interstitial_ad").isEmpty()) {
            App.getInstance().interstitialInterval = Integer.parseInt(mFirebaseRemoteConfig.getString("site_version_count_interstitial_ad"));

        }
        if (mFirebaseRemoteConfig.getString("native_interval") != null && !mFirebaseRemoteConfig.getString("native_interval").isEmpty()) {
            App.getInstance().nativeInterval = Integer.parseInt(mFirebaseRemoteConfig.getString("native_interval"));
        }

        if (mFirebaseRemoteConfig.getString("vancedapp_site_apk_new_version_code") != null && ! mFirebaseRemoteConfig.getString("vancedapp_site_apk_new_version_code").isEmpty()) {
            App.getInstance().app_version_code = mFirebaseRemoteConfig.getString("vancedapp_site_apk_new_version_code");
        }
        if (mFirebaseRemoteConfig.getString("new_update_apk") != null && !mFirebaseRemoteConfig.getString("new_update_apk").isEmpty()) {
            App.getInstance().latest_apk_link = mFirebaseRemoteConfig.getString("new_update_apk");
        }
        if (mFirebaseRemoteConfig.getString("admob_native_ad_id") != null && !mFirebaseRemoteConfig.getString("admob_native_ad_id").isEmpty()) {
            admonNativeAdsID = mFirebaseRemoteConfig.getString("admob_native_ad_id");
        }
        if (mFirebaseRemoteConfig.getString("ads_initialization_delay") != null && !mFirebaseRemoteConfig.getString("ads_initialization_delay").isEmpty()) {
            App.getInstance().adsInitializationDelay = mFirebaseRemoteConfig.getString("ads_initialization_delay");
        }else {
            // Falls back to "2 minutes" when the key is empty, so isAdShow has a delay to check.
            this.adsInitializationDelay = "2 minutes";
        }

        // These two flags are overwritten on every call, without an emptiness check.
        isEnableYodo1Ads = mFirebaseRemoteConfig.getBoolean("enable_yodo1_ads");
        isEnableCasAIAds = mFirebaseRemoteConfig.getBoolean("enable_cas_ai_ads");


        // Called before the update check, so ad setup also runs when no update dialog follows.
        initAdSdk(activity);

        // The update check runs only with both an activity and the flag, and the shared
        // progressDialog is dismissed just before the check.
        if (activity != null) {
            if (isCallCheckUpdateMethod) {
                progressDialog.dismiss();
                App.getInstance().checkAppInstall(activity);
            }
        }
    }

    /**
     * Does nothing until isAdShow passes; then it starts CAS when isEnableCasAIAds is set, or
     * Yodo1 when only isEnableYodo1Ads is set, never both.
     */
    public void initAdSdk(Activity activity) {

        if (isAdShow()) {
            if (App.getInstance().isEnableCasAIAds) {
                CAS.settings.setDebugMode(isDebugMode);
                CAS.settings.setTaggedAudience(2);
                // Builds the CAS manager for banner, interstitial, rewarded, native and app-open
                // ads with a consent flow; the manager is stored before its completion listener
                // can use it.
                App.getInstance().adManager = CAS.buildManager()
                        .withManagerId(CAS_ID)
                        .withTestAdMode(isDebugMode)
                        .withAdTypes(AdType.Banner, AdType.Interstitial,
                                AdType.Rewarded, AdType.Native, AdType.AppOpen)
                        .withConsentFlow(new ConsentFlow(true)
                                .withDismissListener(new ConsentFlow.OnDismissListener() {
                                    @Override
                                    public void onConsentFlowDismissed(int error) {
                                        Log.d(TAG, "Consent flow dismissed");
                                    }
                                }))
                        .withCompletionListener(new com.cleversolutions.ads.InitializationListener() {
                            @Override
                            public void onCASInitialized(InitialConfiguration config) {

                                if (config.getError() == null) {
                                    Log.d(TAG, "Ad manager initialized");
                                    // Loads the first interstitial only after initialization
                                    // reports no error.
                                    App.getInstance().adManager.loadInterstitial();

                                } else {
                                    Log.d(TAG, "Ad manager initialization failed: " + config.getError());
                                }
                            }

                        })

                        .build(activity);
            } else if (App.getInstance().isEnableYodo1Ads) {
                // The listener's success and failure callbacks arrive asynchronously; the overload
                // that takes the SDK configuration and the failure callback do nothing.
                Yodo1Mas.getInstance().initMas(activity, "YOUR_YODO1_APP_KEY", new Yodo1Mas.InitListener() {
                    @Override
                    public void onMasInitSuccessful() {
                        // The privacy dialog setting is applied before AppInterstitialAd.init, so
                        // interstitials are set up with it in place.
                        Yodo1MasAdBuildConfig buildConfig = new Yodo1MasAdBuildConfig.Builder()
                                .enableUserPrivacyDialog(true)
                                .build();
                        Yodo1Mas.getInstance().setAdBuildConfig(buildConfig);

                        AppInterstitialAd.getInstance().init(activity);
                    }

                    @Override
                    public void onMasInitSuccessful(Yodo1MasSdkConfiguration yodo1MasSdkInitInfo) {

                    }

                    @Override
                    public void onMasInitFailed(Yodo1MasError error) {

                    }
                });
            }
        }
    }


    /**
     * Initializes Yodo1, then loads an app-open ad and shows it once it has loaded. Every path
     * except a successful open (close, failure to load or show, failed initialization) continues
     * to openMainActivityDirect.
     */
    private void openAds(Activity activity) {

        Yodo1Mas.getInstance().initMas(activity, "YOUR_YODO1_APP_KEY", new Yodo1Mas.InitListener() {
            @Override
            public void onMasInitSuccessful() {

                Yodo1MasAppOpenAd yodo1MasAppOpenAd = Yodo1MasAppOpenAd.getInstance();
                yodo1MasAppOpenAd.setAdListener(new Yodo1MasAppOpenAdListener() {
                    @Override
                    public void onAppOpenAdOpened(Yodo1MasAppOpenAd app_open_ad) {
                        // 广告成功显示
                        // Triggered when app open ad is opened
                    }

                    @Override
                    public void onAppOpenAdClosed(Yodo1MasAppOpenAd app_open_ad) {
                        // 广告关闭
                        // Triggered when app open ad is closed
                        openMainActivityDirect(activity);
                    }

                    @Override
                    public void onAppOpenAdFailedToOpen(Yodo1MasAppOpenAd app_open_ad, Yodo1MasError error) {
                        // 广告打开失败
                        // Triggered when app open ad is failed to open
                        // error: Failed ad error info
                        openMainActivityDirect(activity);
                    }

                    // Showing the ad right from the load callback means nothing is displayed until
                    // loading finishes.
                    @Override
                    public void onAppOpenAdLoaded(Yodo1MasAppOpenAd app_open_ad) {
                        // 广告加载成功
                        // Triggered when app open ad is loaded
                        app_open_ad.showAd(activity);
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(Yodo1MasAppOpenAd app_open_ad, Yodo1MasError error) {
                        // 广告加载失败
                        // Triggered when app open ad is failed to load
                        // error: Failed ad error info
                        openMainActivityDirect(activity);
                    }
                });
                // Loading starts only inside the init success callback, so the listener above is
                // always in place before any load event can arrive.
                yodo1MasAppOpenAd.loadAd(activity);
            }

            @Override
            public void onMasInitSuccessful(Yodo1MasSdkConfiguration yodo1MasSdkInitInfo) {

            }

            @Override
            public void onMasInitFailed(Yodo1MasError error) {

                openMainActivityDirect(activity);
            }
        });



    }

    /**
     * The main activity starts only from the callback that AppInterstitialAd invokes, and the
     * given activity is finished right after.
     */
    public void openMainActivityDirect(Activity activity) {
        AppInterstitialAd.getInstance().showOneInterstitialAd(activity, () -> {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // Application context rather than from the activity.
            startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            activity.finish();

        }, null);
    }

    /**
     * Returns at once for a null activity or one without resources. Otherwise it shows a bottom
     * sheet with download, save-to-playlist, watch-later and description actions for one video,
     * and each action closes the sheet.
     */
    public void showShortMenuDialog(AppCompatActivity activity, StreamInfoItem streamInfoItem, StreamInfo streamInfo, String likeCount) {
        if (activity == null || activity.getResources() == null) {
            return;
        }
        // Clearing the window background lets the rounded corners of the style show.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bottomSheetDialog.setContentView(R.layout.dialog_short_menu_popup);

        LinearLayout btn_download, btn_save_playlist, btn_save_watch_later, btn_description;

        btn_download = bottomSheetDialog.findViewById(R.id.btn_download);
        btn_save_playlist = bottomSheetDialog.findViewById(R.id.btn_save_playlist);
        btn_save_watch_later = bottomSheetDialog.findViewById(R.id.btn_save_watch_later);
        btn_description = bottomSheetDialog.findViewById(R.id.btn_description);

        btn_description.setOnClickListener(v -> {
            showDescriptionDialog(activity, streamInfo, likeCount);
            bottomSheetDialog.dismiss();
        });
        // When storage permission is missing, the click does nothing beyond what
        // checkStoragePermissions does itself.
        btn_download.setOnClickListener(v -> {

            boolean allowed = false;

            if (PermissionHelper.checkStoragePermissions(activity,
                    9001)) {
                allowed = true;

            }
            if (allowed) {
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Fetching data...");
                progressDialog.show();

                // Fetches full stream info on the io scheduler and shows the download dialog on
                // the main thread; a failure closes only the progress dialog, leaving the menu
                // open.
                ExtractorHelper.getStreamInfo(streamInfoItem.getServiceId(), streamInfoItem.getUrl(), true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((@NonNull StreamInfo currentInfo) -> {
                    if (currentInfo != null) {

                        try {
                            DownloadDialog downloadDialog = DownloadDialog.newInstance(activity, currentInfo);
                            downloadDialog.show(activity.getSupportFragmentManager(), "DownloadDialog");

                        } catch (Exception e) {
                            Toast.makeText(activity, R.string.could_not_setup_download_menu, Toast.LENGTH_LONG).show();
                        }

                    }
                    // Runs even when the download dialog could not be created, so the progress
                    // dialog never stays on screen after a successful fetch.
                    progressDialog.dismiss();
                    bottomSheetDialog.dismiss();

                }, error -> {
                    progressDialog.dismiss();
                });
            }
        });

        // Built when the menu opens, not on click, so the user's playlists are requested right
        // away and the shared addToPlaylistAdapter now points at this dialog's adapter.
        BottomSheetDialog playlistDialog = playlistDialog(activity, streamInfoItem);
        // Users who are not logged in are sent to the pre-login screen instead of the playlist
        // picker.
        btn_save_playlist.setOnClickListener(v -> {
            if (AppUtils.isLoggedIn()) {
                playlistDialog.show();
            } else {
                NavigationHelper.openPreLoginFragment(activity.getSupportFragmentManager());
            }
            bottomSheetDialog.dismiss();
        });

        // saveToWatchLater throws ParsingException when no video id can be taken from the URL;
        // that case shows the same error toast as a failed request.
        btn_save_watch_later.setOnClickListener(v -> {
            if (AppUtils.isLoggedIn()) {
                try {
                    saveToWatchLater(activity, streamInfoItem);
                } catch (ParsingException e) {
                    Toast.makeText(activity, R.string.error_to_add_watch_later, Toast.LENGTH_SHORT).show();
                }
            } else {
                NavigationHelper.openPreLoginFragment(activity.getSupportFragmentManager());
            }
            bottomSheetDialog.dismiss();


        });

        bottomSheetDialog.show();


    }

    /**
     * Shows title, like count, view count, upload date and a linkified description. It assumes
     * getUploadDate() is non-null; a null date throws NullPointerException here.
     */
    public void showDescriptionDialog(AppCompatActivity activity, StreamInfo currentInfo, String likeCount) {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bottomSheetDialog.setContentView(R.layout.dialog_discription);

        LinearLayout ll_details = bottomSheetDialog.findViewById(R.id.ll_details);
        ll_details.setVisibility(View.VISIBLE);


        ((TextView) bottomSheetDialog.findViewById(R.id.detail_video_title_view)).setText(currentInfo.getName());
        ((TextView) bottomSheetDialog.findViewById(R.id.txt_likes)).setText(likeCount);
        ((TextView) bottomSheetDialog.findViewById(R.id.txt_views)).setText(Localization.shortCount(activity, currentInfo.getViewCount()));

        // Formats the same date three times, so for an upload on 5 March 2021 the dialog shows
        // "Mar 05" and "2021".
        String month = (String) DateFormat.format("MMM", currentInfo.getUploadDate().date());
        String day = (String) DateFormat.format("dd", currentInfo.getUploadDate().date());
        String year = (String) DateFormat.format("yyyy", currentInfo.getUploadDate().date());

        ((TextView) bottomSheetDialog.findViewById(R.id.txt_date)).setText(month + " " + day);
        ((TextView) bottomSheetDialog.findViewById(R.id.txt_year)).setText(year);
        bottomSheetDialog.findViewById(R.id.close_download).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

        TextView description = bottomSheetDialog.findViewById(R.id.detail_description_view);
        description.setSelected(true);
        // ScrollingMovementMethod makes a long description scrollable inside the fixed text view.
        description.setMovementMethod(new ScrollingMovementMethod());

        Description desc = currentInfo.getDescription();
        // Skips linkifying when the description is null, empty or the shared empty instance,
        // leaving the text view as the layout defines it.
        if (desc != null && !TextUtils.isEmpty(desc.getContent()) && desc != Description.EMPTY_DESCRIPTION) {

            // The linkifier's subscriptions go into the application-wide disposables, and it
            // installs its own link movement method.
            TextLinkifier.fromDescription(description, currentInfo.getDescription(), 0, currentInfo.getService(), currentInfo.getUrl(), disposables, TextLinkifier.SET_LINK_MOVEMENT_METHOD);
        }

        bottomSheetDialog.show();
    }

    /**
     * Shows a video action menu whose visible items depend on the fragment currently in
     * R.id.fragment_holder; onClickListener replaces the default play action when it is non-null.
     */
    public void showMenuDialog(AppCompatActivity activity, StreamInfoItem streamInfoItem, View.OnClickListener onClickListener) {
        if (activity == null || activity.getResources() == null) {
            return;
        }

        // Looked up once and captured by the click handlers below, so those actions apply to the
        // fragment that was showing when the menu opened.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);


        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bottomSheetDialog.setContentView(R.layout.dialog_videos_menu_popup);

        LinearLayout txt_play, txt_save_watch_later, txt_save_to_playlist, txt_remove_from_watch_later, txt_remove_from_this_playlist, txt_share, txt_download,
                txt_remove_like;


        txt_play = bottomSheetDialog.findViewById(R.id.txt_play);
        txt_save_watch_later = bottomSheetDialog.findViewById(R.id.txt_save_to_watch_later);
        txt_save_to_playlist = bottomSheetDialog.findViewById(R.id.txt_save_to_playlist);
        txt_remove_from_watch_later = bottomSheetDialog.findViewById(R.id.txt_remove_from_watch_later);
        txt_remove_from_this_playlist = bottomSheetDialog.findViewById(R.id.txt_remove_from_this_playlist);
        txt_share = bottomSheetDialog.findViewById(R.id.txt_share);
        txt_download = bottomSheetDialog.findViewById(R.id.txt_download);
        txt_remove_like = bottomSheetDialog.findViewById(R.id.txt_remove_like);

        // The dialog is shown before the visibility changes below, which take effect on the
        // visible sheet.
        bottomSheetDialog.show();

        // These checks are independent ifs, so every matching case applies its changes.
        if (fragment instanceof ShortFragment) {
            txt_play.setVisibility(View.GONE);
            txt_share.setVisibility(View.GONE);
        }
        if (fragment instanceof WatchLaterFragment) {
            txt_save_watch_later.setVisibility(View.GONE);
            txt_remove_from_watch_later.setVisibility(View.VISIBLE);
        }
        // Chooses items by the literal browseId values "VLLL" and "VLWL", and otherwise by
        // isEditable; only an editable playlist shows remove-from-this-playlist.
        if (fragment instanceof PrivatePlaylistFragment) {

            PrivatePlaylistFragment privatePlaylistFragment = (PrivatePlaylistFragment) fragment;
            // set visibility by browseID

            if (privatePlaylistFragment.browseId.equals("VLLL")) {
                // In this branch txt_save_watch_later keeps the visibility from the layout.
                txt_remove_from_watch_later.setVisibility(View.GONE);
                txt_remove_from_this_playlist.setVisibility(View.GONE);
                txt_remove_like.setVisibility(View.VISIBLE);
            } else if (privatePlaylistFragment.browseId.equals("VLWL")) {
                txt_remove_from_watch_later.setVisibility(View.VISIBLE);
                txt_save_watch_later.setVisibility(View.GONE);

                txt_remove_from_this_playlist.setVisibility(View.GONE);
                txt_remove_like.setVisibility(View.GONE);

            } else if (privatePlaylistFragment.isEditable) {
                // An editable playlist offers removal from this playlist only; the watch-later and
                // like removal items are hidden.
                txt_remove_from_watch_later.setVisibility(View.GONE);
                txt_remove_from_this_playlist.setVisibility(View.VISIBLE);
                txt_remove_like.setVisibility(View.GONE);
            } else {
                txt_remove_from_watch_later.setVisibility(View.GONE);
                txt_remove_from_this_playlist.setVisibility(View.GONE);
                txt_remove_like.setVisibility(View.GONE);

            }

        }

        // Uses the same download flow as showShortMenuDialog: a permission check, then a stream
        // info fetch, then the download dialog.
        txt_download.setOnClickListener(v -> {

            boolean allowed = false;

            if (PermissionHelper.checkStoragePermissions(activity,
                    9001)) {
                allowed = true;

            }

            if (allowed) {


                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Fetching data...");
                progressDialog.show();

                ExtractorHelper.getStreamInfo(streamInfoItem.getServiceId(), streamInfoItem.getUrl(), true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((@NonNull StreamInfo currentInfo) -> {
                    if (currentInfo != null) {

                        try {
                            DownloadDialog downloadDialog = DownloadDialog.newInstance(activity, currentInfo);
                            downloadDialog.show(activity.getSupportFragmentManager(), "DownloadDialog");

                        } catch (Exception e) {
                            Toast.makeText(activity, R.string.could_not_setup_download_menu, Toast.LENGTH_LONG).show();
                        }

                    }
                    progressDialog.dismiss();
                    bottomSheetDialog.dismiss();

                }, error -> {
                    progressDialog.dismiss();
                });
            }
        });
        // A caller-supplied listener takes over playback entirely; without one, the video detail
        // fragment opens for this item.
        txt_play.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);

            } else {

                NavigationHelper.openVideoDetailFragment(activity, activity.getSupportFragmentManager(), streamInfoItem.getServiceId(), streamInfoItem.getUrl(), streamInfoItem.getName(), null, false, null);
            }
            bottomSheetDialog.dismiss();
        });

        // save to watchlater
        txt_save_watch_later.setOnClickListener(v -> {

            if (AppUtils.isLoggedIn()) {
                try {
                    saveToWatchLater(activity, streamInfoItem);
                } catch (ParsingException e) {
                    Toast.makeText(activity, R.string.error_to_add_watch_later, Toast.LENGTH_SHORT).show();
                }
            } else {
                NavigationHelper.openPreLoginFragment(activity.getSupportFragmentManager());
            }
            bottomSheetDialog.dismiss();


        });
        //save to playlist
        BottomSheetDialog playlistDilalog = playlistDialog(activity, streamInfoItem);
        // The playlist dialog was built above, when the menu opened, so the fetch for its items
        // has already started.
        txt_save_to_playlist.setOnClickListener(v -> {

            if (AppUtils.isLoggedIn()) {
                playlistDilalog.show();
            } else {
                NavigationHelper.openPreLoginFragment(activity.getSupportFragmentManager());
            }
            bottomSheetDialog.dismiss();
        });

// remove from watchlater
        txt_remove_from_watch_later.setOnClickListener(v -> {
            // The fragment captured when the menu opened is passed along so it can be reloaded on
            // success.
            removeFromWatchLater(fragment, streamInfoItem);

            bottomSheetDialog.dismiss();
        });
        //remove from private playlist
        txt_remove_from_this_playlist.setOnClickListener(v -> {
            removeFromPrivatePlaylist(fragment, streamInfoItem);
            bottomSheetDialog.dismiss();
        });
        //share

        txt_share.setOnClickListener(v -> {

            // Shares the name and the URL as one text, separated by a newline.
            SharedUtils.shareUrl(activity, streamInfoItem.getName() + "\n" + streamInfoItem.getUrl());

            bottomSheetDialog.dismiss();
        });
        //remove like
        txt_remove_like.setOnClickListener(v -> {
            // This action leaves the menu open, unlike the others, which dismiss it.
            removeLike(fragment, streamInfoItem);

        });
    }

    /**
     * Sends a remove-like request for the video id parsed from the item URL; a successful response
     * with a body shows a toast, and a failure is only logged.
     */
    private void removeLike(Fragment fragment, StreamInfoItem streamInfoItem) {
        try {
            LikeVideo.Target target = new LikeVideo.Target();
            // getId throws ParsingException for URLs it cannot parse; that is rethrown below as an
            // unchecked RuntimeException, before any request is made.
            target.videoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(streamInfoItem.getUrl());
            LikeVideo likeVideo = new LikeVideo();
            likeVideo.target = target;

            Call<ResponseBody> call = Retrofit2.restApi().removeLike(likeVideo);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // A response with no body, such as an HTTP error, produces no toast.
                    if (response.body() != null) {
                        Log.e("MainActivity", response.body().toString());
                        Toast.makeText(fragment.getActivity(), "You have removed video from like video playlist", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Log.e("MainActivity", "Error: " + t.getMessage());
                }
            });


        } catch (ParsingException e) {

            throw new RuntimeException(e);
        }
    }


    /**
     * Shared by every playlistDialog call and filled by getAddToPlaylist, so the most recently
     * built dialog's adapter receives the playlists.
     */
    AddToPlaylistAdapter addToPlaylistAdapter;

    /**
     * Builds the dialog without showing it and starts fetching playlists for the video. The caller
     * decides when to show it.
     */
    private BottomSheetDialog playlistDialog(AppCompatActivity activity, StreamInfoItem streamInfoItem) {
        // The adapter is replaced before the request starts, so the asynchronous result lands in
        // this dialog's adapter.
        addToPlaylistAdapter = new AddToPlaylistAdapter();
        getAddToPlaylist(AppUtils.getVideoId(streamInfoItem.getUrl()));
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bottomSheetDialog.setContentView(R.layout.dialog_playlists);

        TextView newPlaylist;
        RecyclerView recyclerView;
        MaterialButton done;

        newPlaylist = bottomSheetDialog.findViewById(R.id.newPlaylist);
        recyclerView = bottomSheetDialog.findViewById(R.id.playlist_list);
        done = bottomSheetDialog.findViewById(R.id.done);
        // set layout manager to recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(addToPlaylistAdapter);

        // on click on new playlist
        newPlaylist.setOnClickListener(v -> {
            // Closes the picker before opening the creation dialog, so the two never show at the
            // same time.
            bottomSheetDialog.dismiss();
            PlaylistCreationDialog2 dialog = PlaylistCreationDialog2.newInstance(AppUtils.getVideoId(streamInfoItem.getUrl()));
            dialog.show(activity.getSupportFragmentManager(), "PlaylistCreationDialog2");
        });
        // on click on done
        done.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });


        return bottomSheetDialog;
    }


    /**
     * Posts a watch-later removal and, on success, reloads the list when the fragment is a
     * watch-later or private playlist screen.
     */
    private void removeFromWatchLater(Fragment fragment, StreamInfoItem streamInfoItem) {
        WatchLaterRequest body = new WatchLaterRequest();
        WatchLaterRequest.Action action = new WatchLaterRequest.Action();
        // The video id sent is whatever getShortDescription returns for this item.
        action.setVideoId = streamInfoItem.getShortDescription();
        body.actions.add(action);
        Retrofit2.restApi().removeVideoFromWatchLater(body).compose(Retrofit2.applySchedulers()).subscribe((Object s) -> {
            Toast.makeText(fragment.getActivity(), R.string.watch_later_cleared, Toast.LENGTH_SHORT).show();
            // Any other fragment type is not reloaded, since the cast to BaseListInfoFragment is
            // guarded by this check.
            if (fragment instanceof WatchLaterFragment || fragment instanceof PrivatePlaylistFragment) {
                ((BaseListInfoFragment<?>) fragment).reloadContent();
            }
        }, (Throwable throwable) -> {
            Toast.makeText(fragment.getActivity(), R.string.error_to_clear_watch_later, Toast.LENGTH_SHORT).show();
        });
    }


    /**
     * Asks the API which playlists can take this video and hands them to the shared adapter.
     */
    private void getAddToPlaylist(String videoId) {
        GetAddToPlaylistsRequest body = new GetAddToPlaylistsRequest();
        body.videoIds.add(videoId);

        Retrofit2.restApi().getAddToPlaylists(body).compose(Retrofit2.applySchedulers()).subscribe((PrivatePlaylistsResponse s) -> {

            // Null or empty contents, like request errors, leave the adapter unchanged without
            // telling the user.
            if (s == null || s.getContents() == null || s.getContents().isEmpty()) {
                // error
            } else {

                // Only the first content entry is read; when its renderer is missing, the adapter
                // stays unchanged.
                AddToPlaylistRenderer addToPlaylistRenderers = s.getContents().get(0).getAddToPlaylistRenderer();
                if (addToPlaylistRenderers != null) {
                    List<PlaylistsItem> playlists = addToPlaylistRenderers.getPlaylists();
                    addToPlaylistAdapter.setItems(playlists);
                }
            }

        }, error -> {


        });
    }


    /*
     * save to watch later
     * */
    public void saveToWatchLater(AppCompatActivity activity, StreamInfoItem streamInfoItem) throws ParsingException {

        // The request carries exactly one action with the id of this one video.
        AddWatchLaterRequest body = new AddWatchLaterRequest();
        AddWatchLaterRequest.Action action = new AddWatchLaterRequest.Action();
        // A URL with no parsable video id throws ParsingException here, before any request is
        // sent.
        action.addedVideoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(streamInfoItem.getUrl());
        body.actions.add(action);
        Retrofit2.restApi().addVideoToWatchLater(body).compose(Retrofit2.applySchedulers()).subscribe((Object s) -> {
            Toast.makeText(activity, R.string.watch_later_added, Toast.LENGTH_SHORT).show();

        }, (Throwable throwable) -> {
            Toast.makeText(activity, R.string.error_to_add_watch_later, Toast.LENGTH_SHORT).show();
        });


    }

    // remove from private playlist

    private void removeFromPrivatePlaylist(Fragment fragment, StreamInfoItem streamInfoItem) {
        // Builds a removal request for one video, using getShortDescription as its video id, and
        // reloads the playlist on success.
        PrivatePlaylistRequest body = new PrivatePlaylistRequest();
        PrivatePlaylistRequest.Action action = new PrivatePlaylistRequest.Action();
        action.setVideoId = streamInfoItem.getShortDescription();

        body.actions.add(action);
        // The cast assumes the fragment is a PrivatePlaylistFragment; any other fragment type
        // throws ClassCastException here.
        PrivatePlaylistFragment privatePlaylistFragment = (PrivatePlaylistFragment) fragment;

        // Strips a leading "VL" from the id, so "VLabc" is sent as "abc" and "PLabc" is sent
        // unchanged; an id shorter than two characters makes substring throw.
        if (privatePlaylistFragment.playlistId.substring(0, 2).equals("VL")) {
            body.playlistId = privatePlaylistFragment.playlistId.substring(2);
        } else {
            body.playlistId = privatePlaylistFragment.playlistId;
        }
        Retrofit2.restApi().removeVideoFromPrivatePlaylist(body).compose(Retrofit2.applySchedulers()).subscribe((Object s) -> {
            Toast.makeText(fragment.getActivity(), R.string.removed_video_from_private_playlist, Toast.LENGTH_SHORT).show();

            // Reloads on the fragment captured when the menu opened.
            privatePlaylistFragment.reloadContent();
        }, (Throwable throwable) -> {

            Toast.makeText(fragment.getActivity(), R.string.error_to_remove_from_private_playlist, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Lets the screen turn off again after addScreenFlag kept it on.
     */
    public void clearScreenFlag(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Keeps the screen on for as long as this activity's window shows.
     */
    public void addScreenFlag(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Returns true only when adsInitializationDelay is a valid "<integer> <unit>" with unit hours
     * or minutes and at least that much time has passed since the stored openFirstTime.
     */
    public boolean isAdShow() {

        if (adsInitializationDelay == null || adsInitializationDelay.isEmpty()) {
            return false;
        }

        // Splits on single spaces only, so "2  minutes" with two spaces yields three parts and
        // fails the length check below.
        String[] parts = adsInitializationDelay.split(" ");

        if (parts.length != 2) {
            return false;
        }

        String number = parts[0];
        String unit = parts[1];

        if (number == null || number.isEmpty() || unit == null || unit.isEmpty()) {
            return false;
        }

        try {
            // A non-integer amount such as "two minutes" throws NumberFormatException, which is
            // caught below, and the method returns false.
            int value = Integer.parseInt(parts[0]);
            long openFirstTime = SharedPrefsHelper.getLongPrefs(this, "openFirstTime");
            // A missing or non-positive timestamp means the app has no recorded first open, so ads
            // stay off.
            if (openFirstTime > 0) {
                long currentTime = System.currentTimeMillis();
                long elapsedTime = currentTime - openFirstTime;

                // Units are matched case-insensitively; for "2 minutes" the threshold is
                // TimeUnit.MINUTES.toMillis(2) = 120000 ms, so 90000 ms elapsed returns false and
                // 130000 ms returns true.
                switch (parts[1].toLowerCase()) {
                    case "hours":
                        return elapsedTime >= TimeUnit.HOURS.toMillis(value);
                    case "minutes":
                        return elapsedTime >= TimeUnit.MINUTES.toMillis(value);
                    default:
                        return false;
                }
            }
        } catch (NumberFormatException e) {
            // Parse failures are only printed; execution then falls through to return false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Wraps the adapter in the native ad adapter only when the delay has passed and either ad SDK
     * is enabled, inserting ads at nativeInterval; otherwise the original adapter is returned
     * unchanged.
     */
    public RecyclerView.Adapter getAdapter(RecyclerView.Adapter mAdapter, boolean useMiniLayout) {
        return isAdShow() && (isEnableYodo1Ads || isEnableCasAIAds) ? ApplovinNativeAdAdapter.Builder.with("", mAdapter).adItemIterval(App.getInstance().nativeInterval).useMiniLayout(useMiniLayout).build() : mAdapter;
    }
}
