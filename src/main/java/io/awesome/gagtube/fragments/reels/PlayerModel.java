/*
 * Holds one reel's video id, player params and click tracking params, and optionally an ExoPlayer.
 * The constructor starts an asynchronous StreamInfo fetch, so getStreamInfo returns null until
 * that fetch completes on the main thread. The player is set and read from outside; this class
 * neither creates nor releases it.
 */
package io.awesome.gagtube.fragments.reels;

import com.google.android.exoplayer2.SimpleExoPlayer;

import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.schabi.newpipe.extractor.stream.StreamInfo;

public class PlayerModel {


    /**
     * These fields are package-private, so code in this package can read and write them without
     * the accessors.
     */
    String videoId;
    String playerParams;
    String clickTrackingParams;
    SimpleExoPlayer simpleExoPlayer;

    public String getClickTrackingParams() {
        return clickTrackingParams;
    }

    public void setClickTrackingParams(String clickTrackingParams) {
        this.clickTrackingParams = clickTrackingParams;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlayerParams() {
        return playerParams;
    }

    public void setPlayerParams(String playerParams) {
        this.playerParams = playerParams;
    }

    /**
     * Assigned only in the main-thread callback of fetchStreamInfo.
     */
    StreamInfo streamInfo;

    public PlayerModel(String videoID, String params, String clickTrackingParams) {

        this.videoId = videoID;
        this.playerParams = params;
        this.clickTrackingParams = clickTrackingParams;
        // Each new PlayerModel issues its own network request at construction.
        fetchStreamInfo(videoID);
    }

    private void fetchStreamInfo(String videoID) {
         // Builds the watch URL from the id alone. It is fetched on the IO scheduler and assigned
         // on the main thread. A failed fetch leaves it null, so the adapter fetches it on bind.
         ExtractorHelper.getStreamInfo(Constants.YOUTUBE_SERVICE_ID,"https://www.youtube.com/watch?v="+videoID,true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> streamInfo = info, throwable -> { });
    }

    /**
     * Returns null while the fetch is pending and after a failed fetch.
     */
    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public SimpleExoPlayer getSimpleExoPlayer() {
        return simpleExoPlayer;
    }

    public void setSimpleExoPlayer(SimpleExoPlayer simpleExoPlayer) {
        this.simpleExoPlayer = simpleExoPlayer;
    }
}
