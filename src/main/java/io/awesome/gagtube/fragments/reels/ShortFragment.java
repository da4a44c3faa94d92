/*
 * Builds a swipeable feed of short videos and loads it in batches from a JSON API through
 * Retrofit. Loading begins when the connectivity receiver registered in onResume reports a
 * connection to onConnectivityChanged. With a seed token and video id, the seed becomes page 0 and
 * callReelSequence fetches what follows it. Otherwise callReelItemWatch first asks for a starting
 * point, and its continuation feeds callReelSequence. Each batch appends to the reels list shared
 * with the adapter and replaces mToken, which onPageSelected sends again on reaching the last
 * page. onPause and onResume pause and resume the current player, and onDestroyView releases all
 * players.
 */
package io.awesome.gagtube.fragments.reels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.retrofit.ExtractorUtils;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.InternetConnectionReceiver;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.shorts.NewMyAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vertically paged feed of short videos held in the reels list. Loading starts only from
 * onConnectivityChanged, so the feed stays empty until the receiver registered in onResume reports
 * a connection.
 */
public class ShortFragment extends Fragment implements InternetConnectionReceiver.ConnectivityChangeListener {

    ViewPager2 viewPager;
    NewMyAdapter adapter;
    private List<PlayerModel> reels;
    /**
     * Continuation token: it starts as the seed argument, is replaced by every sequence response,
     * and is the value sent to fetch the next batch.
     */
    private String mToken;
    /**
     * Sent in every sequence request through reelsPlayerJsonBuilder; the seedless watch response
     * overwrites it before the first sequence call.
     */
    private String clickTrakingParams;
    private boolean isAdShows = false;
    private int nextItemPostion = 0;
    /**
     * Counts page selections since the last interstitial ad; it is reset to 0 each time an ad is
     * requested.
     */
    private int swipeCount = 0;
    private int currentPlayingPosition = 0;
    ProgressBar loading_progress_bar;
    private InternetConnectionReceiver receiver;
    private LinearLayout ll_connection;
    private TextView txtDownload;
    /**
     * Seed video and its player params, used only when the feed starts with a given token and
     * video.
     */
    private String videoID, PlayerParams;
    /**
     * Any argument may be null; the seeded start in onConnectivityChanged needs both token and
     * videoID to be non-null, or the feed falls back to the seedless request.
     */
    public static ShortFragment getInstance(@Nullable String token, @Nullable String videoID, @Nullable String params, @Nullable String PlayerParams) {
        ShortFragment fragment = new ShortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("videoID", videoID);
        bundle.putString("clickTrakingParams", params);
        bundle.putString("playerParams", PlayerParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads back the keys written by getInstance with four arguments; without arguments every seed
     * field stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mToken = getArguments().getString("token");
            videoID = getArguments().getString("videoID");
            clickTrakingParams = getArguments().getString("clickTrakingParams");
            PlayerParams = getArguments().getString("playerParams");
        }
    }

    /**
     * Creates a fragment with no arguments, so loading takes the seedless path through
     * callReelItemWatch.
     */
    public static ShortFragment getInstance() {
        return new ShortFragment();
    }

    /**
     * The host activity must be a MainActivity, since the cast throws otherwise; the progress bar
     * stays visible until a batch arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_short, container, false);
        ((MainActivity) getActivity()).selectedBottomBar();
        viewPager = v.findViewById(R.id.viewPagerVideos);
        ll_connection = v.findViewById(R.id.ll_connection);
        txtDownload = v.findViewById(R.id.txtDownload);
        txtDownload.setOnClickListener(v1 -> NavigationHelper.openDownloads(requireActivity()));
        loading_progress_bar = v.findViewById(R.id.loading_progress_bar);
        // The callback uses adapter and reels, which are assigned below, before
        // setAdapter gives the pager any pages to select.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                adapter.pauseOtherVideo(position, false);
                currentPlayingPosition = position;
                swipeCount++;
                // swipeCount is incremented before this check, so with nativeInterval 5 an ad is
                // requested on the 5th, 10th and later selections; a value of 0 or less is never
                // matched, so no ad shows.
                if (swipeCount == App.getInstance().nativeInterval) {
                    // Show interstitial ad every nativeInterval swipes
                    AppInterstitialAd.getInstance().showOneInterstitialAd(getActivity(), new AppInterstitialAd.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            // Closing the ad passes false for the same page, and opening it passes
                            // true, so the adapter can tell the two states apart.
                            adapter.pauseOtherVideo(position, false);
                        }
                    }, new AppInterstitialAd.AdOpenedListener() {
                        @Override
                        public void onAdOpened() {
                            adapter.pauseOtherVideo(position, true);
                        }
                    });
                    swipeCount = 0; // Reset swipe count
                }
                // Load the next batch when the last item is reached (page 0 is the last only
                // while a seeded start's first batch is loading)
                if (position > 0 && position == reels.size() - 1) {
                    callReelSequence(mToken);
                }
            }
        });

        // The same list object goes to the adapter, so items appended by the network callbacks
        // reach the pager once it is notified.
        reels = new ArrayList<>();

        adapter = new NewMyAdapter(requireActivity(), reels);
        viewPager.setAdapter(adapter);
        loading_progress_bar.setVisibility(View.VISIBLE);

        return v;
    }

    /**
     * If the context builder returns null, because the client version or visitor data could not be
     * fetched, no request is sent and the spinner stays visible.
     */
    @SuppressLint("NewApi")
    private void callReelItemWatch() {
        // Create JsonObject
        JsonObject jsonObject = null;
        if (reelsItemWatchJsonBuilder() != null) {
            jsonObject = reelsItemWatchJsonBuilder()
                    .value("params", "CA8%3D")
                    .value("inputType", "REEL_WATCH_INPUT_TYPE_SEEDLESS")
                    .value("disablePlayerResponse", true)
                    .done();
            // Get retrofit instance and make the API call
            Call<ResponseBody> callData = Retrofit2.restApi().getReelWatchInfo(jsonObject);
            callData.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Retrofit leaves body() null for unsuccessful HTTP responses, so such a reply
                    // is dropped without a log.
                    if (response.body() != null) {
                        try {
                            JsonObject responseJson = JsonUtils.toJsonObject(response.body().string());
                            // Replacing this before callReelSequence runs makes the first sequence
                            // request carry the tracking value from this response.
                            clickTrakingParams = responseJson.getObject("replacementEndpoint").getString("clickTrackingParams");
                            String videoId = responseJson.getObject("replacementEndpoint").getObject("reelWatchEndpoint").getString("videoId");
                            String playerParams = responseJson.getObject("replacementEndpoint").getObject("reelWatchEndpoint").getString("playerParams");
                            // The continuation from this reply is sent as the sequenceParams of
                            // the first sequence request, just as a stored token is later.
                            String sequenceParams = responseJson.getString("sequenceContinuation");
                            callReelSequence(sequenceParams);
                        } catch (IOException e) {
                            // Read and parse failures are logged, as network failures are in
                            // onFailure.
                            Log.e("MainActivity", "Error: " + e.getMessage());
                        } catch (ParsingException e) {
                            Log.e("MainActivity", "Error: " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("MainActivity", "Error: " + t.getMessage());
                }
            });
        }
    }

    /**
     * The seed token, a watch continuation and later tokens all go in the same sequenceParams
     * field; each reply replaces mToken and appends one PlayerModel for each entry, all sharing
     * that batch's click tracking value.
     */
    private void callReelSequence(String sequencePrams) {
        // Create JsonObject
        JsonObject jsonObject = AppUtils.reelsPlayerJsonBuilder(clickTrakingParams).value("sequenceParams", sequencePrams).done();

        // Get retrofit instance and make the API call
        Call<ResponseBody> callData = Retrofit2.restApi().getReelSequence(jsonObject);
        callData.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JsonObject responseJson = JsonUtils.toJsonObject(response.body().string());
                        String reelClickTrackingParam = responseJson.getObject("continuationEndpoint").getString("clickTrackingParams");
                        // The token is replaced before the entries are read, so if reading them
                        // fails the next request still moves on to the following batch.
                        mToken = responseJson.getObject("continuationEndpoint").getObject("continuationCommand").getString("token");

                        JsonArray jsonArray = responseJson.getArray("entries");

                        for (int i = 0; i < jsonArray.size(); i++) {
                            String videoId = jsonArray.getObject(i).getObject("command").getObject("reelWatchEndpoint").getString("videoId");
                            String playerParams = jsonArray.getObject(i).getObject("command").getObject("reelWatchEndpoint").getString("playerParams");
                            reels.add(new PlayerModel(videoId, playerParams, reelClickTrackingParam));
                        }

                        // The progress bar is hidden only after a batch has been parsed, so a
                        // failed first load leaves the spinner showing.
                        adapter.notifyDataSetChanged();
                        loading_progress_bar.setVisibility(View.GONE);
                    } catch (IOException e) {
                        Log.e("MainActivity", "Error: " + e.getMessage());
                    } catch (ParsingException e) {
                        Log.e("MainActivity", "Error: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("MainActivity", "Error: " + t.getMessage());
            }
        });
    }

    /**
     * Returns a builder at the root level, with the context object already closed, so callers add
     * top-level fields and call done(); it returns null when the client version or visitor data
     * lookup throws.
     */
    public JsonBuilder<JsonObject> reelsItemWatchJsonBuilder() {
        try {
            // Use proper locale for language and country
            Locale locale = Locale.getDefault(); // Device's current locale
            String hl = locale.getLanguage(); // eg. "en"
            // An empty country gives an empty gl value; hl and gl are taken from the device locale
            // on each call.
            String gl = locale.getCountry();  // eg. "IN", "US", "GB"
            return JsonObject.builder()
                    .object("context")
                    .object("client")
                    .value("hl", hl)
                    .value("gl", gl)
                    .value("clientName", "WEB")
                    .value("clientVersion", YoutubeParsingHelper.getClientVersion())
                    .value("originalUrl", "https://www.youtube.com")
                    .value("platform", "DESKTOP")
                    .value("visitorData", ExtractorUtils.getVisitorData())
                    .end()

                    .object("request")
                    .value("useSsl", true)
                    .end()

                    .object("user")
                    .value("lockedSafetyMode", false)
                    .end()
                    .end();
        } catch (IOException | ExtractionException e) {
            Log.d("ShortError-->", e.getMessage());
        }
        return null;
    }
    /**
     * Keeps pause and resume paired, so the player is paused or resumed only once per cycle, even
     * if onPause or onResume runs twice.
     */
    boolean isPause = false;
    @Override
    public void onResume() {
        super.onResume();
        // Register the BroadcastReceiver
        receiver = new InternetConnectionReceiver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        } else {
            requireActivity().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        App.getInstance().addScreenFlag(requireActivity());

        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }

        // False on the first resume, so no resume call reaches the adapter before any page has
        // played.
        if (isPause) {
            adapter.onResumeExoplayer(viewPager.getCurrentItem());
            isPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        App.getInstance().clearScreenFlag(requireActivity());
        // Unregisters the receiver created by the matching onResume; every pause is paired with a
        // registration.
        requireActivity().unregisterReceiver(receiver);
        if (!isPause) {
            adapter.onPauseExoplayer(viewPager.getCurrentItem());
            isPause = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isPause = false;
        App.getInstance().clearScreenFlag(requireActivity());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPause = false;
        // Players belong to this view's adapter; onCreateView builds a new adapter and an empty
        // list, so the next connectivity report loads the feed again.
        adapter.releaseAllPlayer();
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // The sticky broadcast comes again on every resume: load only what isn't there yet.
        if (isConnected) {
            // Example: opened with token T and video V, the feed shows V as page 0 at once, and
            // the request with T appends the following videos behind it.
            if (reels.isEmpty() && mToken != null && videoID != null) {
                reels.add(0, new PlayerModel(videoID, PlayerParams, clickTrakingParams));
                adapter.notifyItemInserted(0);
                callReelSequence(mToken);
            } else if (reels.isEmpty()) {
                callReelItemWatch();
            }
            ll_connection.setVisibility(View.GONE);
        } else {
            ll_connection.setVisibility(View.VISIBLE);
            // Going offline keeps the loaded reels; on reconnect the list is not empty, so nothing
            // is refetched and only the notice is hidden.
            if (loading_progress_bar.getVisibility() == View.VISIBLE) {
                loading_progress_bar.setVisibility(View.GONE);
            }
            adapter.PauseAllPlayer();
        }
    }
}
