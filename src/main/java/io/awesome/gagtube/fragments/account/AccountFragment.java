/*
 * Account screen that shows the signed-in user's name, email and avatar from an account request,
 * or a sign-in panel when signed out, plus buttons for settings, sharing, feedback, updates, a
 * website and a channel. onCreate saves a copy of the cookies, and the switch-account button
 * clears the cookies and opens login. The fragment result listener then either keeps the new
 * account or writes the copy back, and in both cases reloads the account. getAccount falls back to
 * the saved name, email and avatar when requests fail. A one-second handler loop keeps the
 * signed-in panel's enabled state in step with connectivity, and while resumed the screen hides
 * the main activity's toolbar and bottom navigation.
 */
package io.awesome.gagtube.fragments.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.base.BaseFragment;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.models.request.account.AccountInfoRequest;
import io.awesome.gagtube.models.request.account.AccountRequest;
import io.awesome.gagtube.models.response.account.ActionsItem;
import io.awesome.gagtube.models.response.account.ActiveAccountHeaderRenderer;
import io.awesome.gagtube.models.response.account.Header;
import io.awesome.gagtube.models.response.account.MultiPageMenuRenderer;
import io.awesome.gagtube.models.response.account.OpenPopupAction;
import io.awesome.gagtube.models.response.account.Popup;
import io.awesome.gagtube.models.response.account2.BodyText;
import io.awesome.gagtube.models.response.account2.ContentsItem;
import io.awesome.gagtube.models.response.account2.PageIntroductionRenderer;
import io.awesome.gagtube.models.response.account2.TabRenderer;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.SharedPrefsHelper;
import io.awesome.gagtube.util.SharedUtils;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class AccountFragment extends BaseFragment implements BackPressable {
    /**
     * Names used with the parent fragment manager's result API: the request key, and the boolean
     * entry read from the result bundle.
     */
    public enum Extra{
        SWITCHED_ACCOUNT,
        SWITCHED_ACCOUNT_KEY
    }
    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_avatar)
    ImageView imgUserAvatar;
    @BindView(R.id.user_name)
    TextView tvUserName;
    @BindView(R.id.user_email)
    TextView tvUserEmail;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.content)
    View content;
    @BindView(R.id.sign_in)
    MaterialButton sign_in;
    /**
     * Holds every request started by getAccount, including the nested overview request, so
     * onDestroy can cancel them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @BindView(R.id.txtVersion)
    TextView txtVersion;
    @BindView(R.id.telegramButton)
    TextView telegramButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy of the current cookies is saved when the fragment is created. If an account
        // switch is abandoned, the result listener writes this copy back. A result left by an
        // earlier sign-in (from the drawer or home) is not this screen's, and would drop the copy.
        SharedPrefsHelper.setStringPrefs(activity, SharedPrefsHelper.Key.COOKIE_COPY.name(), AppUtils.getCookies());
        getParentFragmentManager().clearFragmentResult(Extra.SWITCHED_ACCOUNT_KEY.name());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The panel chosen here reflects the login state at inflation time; the result listener
        // updates it after restoring cookies.
        View view = inflater.inflate(R.layout.fragment_new_account, container, false);
        ButterKnife.bind(this, view);
        if (AppUtils.isLoggedIn()) {
            ll_no_login.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        } else {
            ll_no_login.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The toolbar's navigation icon and the back press both pop this fragment off the back
        // stack.
        toolbar.setTitle("Account");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // The listener is tied to this fragment's lifecycle, so a result posted while it is
        // stopped is delivered once it is started again. If switched is true, the saved cookie
        // copy is dropped. Otherwise the copy is written back as the current cookies. Either way
        // getAccount runs again, so the header matches whichever account is now active.
        getParentFragmentManager().setFragmentResultListener(Extra.SWITCHED_ACCOUNT_KEY.name(), this, (requestKey, result) -> {
            boolean switched = result.getBoolean(Extra.SWITCHED_ACCOUNT.name());
            if(switched){
                SharedPrefsHelper.removePrefs(activity, SharedPrefsHelper.Key.COOKIE_COPY.name());
            }else {
                AppUtils.saveCookies(SharedPrefsHelper.getStringPrefs(activity, SharedPrefsHelper.Key.COOKIE_COPY.name()));
                // The view was made before the copy came back, with the signed-out panel.
                ll_no_login.setVisibility(AppUtils.isLoggedIn() ? View.GONE : View.VISIBLE);
                ll_login.setVisibility(AppUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
            }
            getAccount();
        });
        // Loads the header for the cookies present now; the listener above loads it again after
        // each result.
        getAccount();
        sign_in.setOnClickListener(
                view -> NavigationHelper.openLoginFragment(requireActivity(), getFM()));

        // Buat instance Handler
        Handler handler = new Handler();

        // Runnable yang akan dipanggil secara berulang
        Runnable checkConnectionRunnable = new Runnable() {
            // Each run sets ll_login enabled from isConnected(), which can overwrite the enabled
            // state that getAccount set after a reply.
            @Override
            public void run() {
                // Cek apakah activity masih aktif
                if (getActivity() != null) {
                    // Periksa koneksi internet
                    ll_login.setEnabled(isConnected());
                }
                // Panggil ulang diri sendiri dengan delay, only while this view is shown: leaving
                // the screen ends the loop, and a recreated view runs its own
                if (getView() == rootView) {
                    handler.postDelayed(this, 1000);
                }
            }
        };

        // Mulai memanggil runnable secara berulang dengan delay 1 detik
        handler.postDelayed(checkConnectionRunnable, 1000);

        PackageManager packageManager = requireActivity().getPackageManager();
        String versionName = null;
        // When the package lookup fails, the stack trace is printed and txtVersion keeps its
        // layout text.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(requireActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
            txtVersion.setText("Version: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        telegramButton.setOnClickListener(view -> openTelegramChannel());
    }
    private void openTelegramChannel() {
        // The web address and the tg: resolve URI both use the channel name from string resources.
        String telegramUrl = "https://t.me/" + getResources().getString(R.string.telegram_channel_name);

        try {
            // Try to open Telegram app first
            Intent telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + getResources().getString(R.string.telegram_channel_name)));
            // startActivity throws ActivityNotFoundException when no app handles the tg: scheme,
            // which sends control to the browser fallback.
            startActivity(telegramIntent);
        } catch (ActivityNotFoundException e) {
            // If Telegram app is not installed, open in browser
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl));
            startActivity(browserIntent);
            Toast.makeText(getActivity(), "Telegram app not installed. Opening in browser...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the account menu and fills the header from it. The progress bar replaces the
     * content from subscription until the request ends, whether it succeeds or fails. A reply
     * missing any level of the nested path (first action, popup, menu, header, active account
     * header) leaves the views unchanged and does not reach the error branch.
     */
    private void getAccount(){
        AccountRequest accountRequest = new AccountRequest();
        compositeDisposable.add(Retrofit2.restApi().getAccount(accountRequest)
                .compose(Retrofit2.applySchedulers())
                .doOnSubscribe(disposable -> setProgressVisible(true))
                .doOnTerminate(() -> setProgressVisible(false))
                .subscribe(accountResponse -> {
                    if(accountResponse != null){
                        List<ActionsItem> acts = accountResponse.getActions();
                        if(acts != null && !acts.isEmpty()){
                            // Only the first action is read; the account details sit under its
                            // popup's menu header.
                            OpenPopupAction openPopupAction = acts.get(0).getOpenPopupAction();
                            if(openPopupAction != null){
                                Popup popup = openPopupAction.getPopup();
                                if(popup != null){
                                    MultiPageMenuRenderer multiPageMenuRenderer = popup.getMultiPageMenuRenderer();
                                    if(multiPageMenuRenderer != null){
                                        Header header = multiPageMenuRenderer.getHeader();
                                        if(header != null){
                                            ActiveAccountHeaderRenderer activeAccountHeaderRenderer = header.getActiveAccountHeaderRenderer();
                                            if(activeAccountHeaderRenderer != null){
                                                // Name and email are each shown and saved on their
                                                // own, and either one arriving re-enables ll_login.
                                                if(activeAccountHeaderRenderer.getAccountName() != null){
                                                    String userName = activeAccountHeaderRenderer.getAccountName().getSimpleText();
                                                    tvUserName.setText(userName);
                                                    AppUtils.saveUserName(userName);
                                                    ll_login.setEnabled(true);
                                                }
                                                if(activeAccountHeaderRenderer.getEmail() != null){
                                                    String userEmail = activeAccountHeaderRenderer.getEmail().getSimpleText();
                                                    tvUserEmail.setText(userEmail);
                                                    AppUtils.saveUserEmail(userEmail);
                                                    ll_login.setEnabled(true);
                                                } else {
                                                    // With no email in the menu header, a second request
                                                    // for the account overview supplies it. This request
                                                    // runs without the progress bar, and the avatar code
                                                    // below does not wait for it.
                                                    AccountInfoRequest accountInfoRequest = new AccountInfoRequest();
                                                    compositeDisposable.add(Retrofit2.restApi().getAccountOverview(accountInfoRequest)
                                                            .compose(Retrofit2.applySchedulers())
                                                            .subscribe(
                                                                    response -> {
                                                                        if(response != null){
                                                                            if (response.getContents() != null
                                                                                    && response.getContents().getTwoColumnBrowseResultsRenderer() != null
                                                                                    && response.getContents().getTwoColumnBrowseResultsRenderer().getTabs() != null
                                                                                    && !response.getContents().getTwoColumnBrowseResultsRenderer().getTabs().isEmpty()
                                                                                    && response.getContents().getTwoColumnBrowseResultsRenderer().getTabs().get(0) != null){
                                                                                TabRenderer tabRenderer = response.getContents().getTwoColumnBrowseResultsRenderer().getTabs().get(0).getTabRenderer();
                                                                                if(tabRenderer != null && tabRenderer.getContent() != null && tabRenderer.getContent().getSectionListRenderer() != null){
                                                                                    List<ContentsItem> contents = tabRenderer.getContent().getSectionListRenderer().getContents();
                                                                                    if(contents != null && !contents.isEmpty()){
                                                                                        ContentsItem contentsItem = contents.get(0);
                                                                                        if(contentsItem != null && contentsItem.getItemSectionRenderer() != null && contentsItem.getItemSectionRenderer().getContents() != null && !contentsItem.getItemSectionRenderer().getContents().isEmpty()){
                                                                                            // Path to the email in the overview: the first tab,
                                                                                            // the first item of its section list, then that
                                                                                            // item's first entry's page introduction.
                                                                                            PageIntroductionRenderer pageIntroductionRenderer = contentsItem.getItemSectionRenderer().getContents().get(0).getPageIntroductionRenderer();
                                                                                            if(pageIntroductionRenderer != null){
                                                                                                BodyText bodyText = pageIntroductionRenderer.getBodyText();
                                                                                                // The body text needs at least two runs, and the run
                                                                                                // at index 1 is taken as the email. A reply with a
                                                                                                // single run leaves the email view as it was.
                                                                                                if(bodyText != null && bodyText.getRuns() != null && bodyText.getRuns().size() > 1){
                                                                                                    String userEmail = bodyText.getRuns().get(1).getText();
                                                                                                    tvUserEmail.setText(userEmail);
                                                                                                    AppUtils.saveUserEmail(userEmail);
                                                                                                    ll_login.setEnabled(true);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    },
                                                                    throwable -> {
                                                                        // Overview failure falls back the same way as the
                                                                        // main request: saved name, email and avatar are
                                                                        // shown where non-empty, and ll_login is disabled.
                                                                        if(AppUtils.getUserName() != null && !AppUtils.getUserName().isEmpty()){
                                                                            tvUserName.setText(AppUtils.getUserName());
                                                                        }
                                                                        if(AppUtils.getUserEmail() != null && !AppUtils.getUserEmail().isEmpty()){
                                                                            tvUserEmail.setText(AppUtils.getUserEmail());
                                                                        }
                                                                        if(AppUtils.getUserAvatar() != null && !AppUtils.getUserAvatar().isEmpty()){
                                                                            GlideUtils.loadAvatar(activity, imgUserAvatar, AppUtils.getUserAvatar());
                                                                        }
                                                                        ll_login.setEnabled(false);
                                                                    }));

                                                }
                                                // The first thumbnail's URL is saved and loaded into
                                                // the avatar view.
                                                if(activeAccountHeaderRenderer.getAccountPhoto() != null && activeAccountHeaderRenderer.getAccountPhoto().getThumbnails() != null && !activeAccountHeaderRenderer.getAccountPhoto().getThumbnails().isEmpty()){
                                                    String accountPhotoUrl = activeAccountHeaderRenderer.getAccountPhoto().getThumbnails().get(0).getUrl();
                                                    AppUtils.saveUserAvatar(accountPhotoUrl);
                                                    GlideUtils.loadAvatar(activity, imgUserAvatar, accountPhotoUrl);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, throwable -> {
                    // When the account request fails, the header is filled from values saved by
                    // earlier successful loads. Null or empty values leave their view as it is.
                    // The signed-in panel stays disabled until the connection loop or a later load
                    // enables it.
                    if(AppUtils.getUserName() != null && !AppUtils.getUserName().isEmpty()){
                        tvUserName.setText(AppUtils.getUserName());
                    }
                    if(AppUtils.getUserEmail() != null && !AppUtils.getUserEmail().isEmpty()){
                        tvUserEmail.setText(AppUtils.getUserEmail());
                    }
                    if(AppUtils.getUserAvatar() != null && !AppUtils.getUserAvatar().isEmpty()){
                        GlideUtils.loadAvatar(activity, imgUserAvatar, AppUtils.getUserAvatar());
                    }
                    ll_login.setEnabled(false);
                }));
    }

    private void setProgressVisible(boolean isVisible) {
        // Progress bar and content are shown one at a time, never together.
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        content.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btnSignOut)
    void onSignOut(){
        // Sign-out waits for the cookie store to finish clearing. The callback then ignores the
        // success flag, clears app sign-in state, shows a toast and leaves the screen.
        CookieManager.getInstance().removeAllCookies(success -> {
            AppUtils.signOut();
            Toast.makeText(activity, R.string.sign_out_successfully, Toast.LENGTH_SHORT)
                    .show();
            getFM().popBackStack();
        });
    }

    @OnClick(R.id.switch_account)
    void onSwitchAccount() {
        // Clears cookies and app sign-in state before opening login. The copy saved in onCreate is
        // what the result listener restores when the switch is not completed.
        CookieManager.getInstance().removeAllCookies(success -> {
            AppUtils.signOut();
            NavigationHelper.openLoginFragment(requireActivity(), getFM());
        });
    }

    @OnClick(R.id.btnSetting)
    void onSetting(){
        NavigationHelper.openSettingsFragment(getFM());
    }

    @OnClick(R.id.btnShare)
    void onMenuShare() {
        SharedUtils.shareUrl(requireActivity());
    }

    @OnClick(R.id.btnFeedback)
    void onMenuFeedback(){
        // The feedback email's subject is the app name prefixed with "[Android] ".
        NavigationHelper.composeEmail(requireActivity(), "[Android] " + getString(R.string.app_name));
    }

    @OnClick(R.id.btnUpdate)
    void onMenuUpdate(){
        App.getInstance().fetchRemoteConfig(requireActivity(), true);
    }

    @OnClick(R.id.btnWebsite)
    void onOpenWebsite(){
        // When no app can open the address, only the stack trace is printed and nothing is shown
        // to the user.
        try {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://project-site.example/"));
            startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops this screen and returns true to report the press as handled.
        getFM().popBackStack();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's toolbar and bottom navigation while this screen, which has its own
        // toolbar, is resumed; onStop shows them again. The casts require the host to be a
        // MainActivity.
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any request still in flight, so no reply updates the views after the
        // fragment is destroyed.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

}
