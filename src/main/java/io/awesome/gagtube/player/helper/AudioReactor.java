/*
 * Ties one ExoPlayer to audio focus through a single focus request for media playback, built in
 * the constructor. Two callbacks share pausedByFocusLoss. onPlayWhenReadyChanged asks for focus on
 * play and gives it up on pause. onAudioFocusChange sets the flag when it pauses playback, so that
 * this pause keeps the request.
 */
package io.awesome.gagtube.player.helper;

import android.content.Context;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;
import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;
import androidx.preference.PreferenceManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import io.awesome.gagtube.R;

/**
 * Keeps a player in step with audio focus: it asks for focus when playback starts and gives it
 * up when the user pauses; on a loss it pauses (or lowers the volume when others may duck it),
 * and on regaining focus it restores the volume and, if the setting asks for it, plays again.
 */
public class AudioReactor implements AudioManager.OnAudioFocusChangeListener, Player.Listener {
    private static final float DUCK_VOLUME = 0.2f;

    private final Context context;
    private final SimpleExoPlayer player;
    private final AudioManager audioManager;
    private final AudioFocusRequestCompat request;
    /**
     * True only between a focus loss that paused playback and the next play or focus gain.
     */
    private boolean pausedByFocusLoss;

    public AudioReactor(final Context context, final SimpleExoPlayer player) {
        this.context = context;
        this.player = player;
        this.audioManager = ContextCompat.getSystemService(context, AudioManager.class);
        this.request = new AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setAudioAttributes(new AudioAttributesCompat.Builder()
                        .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                        .setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
                        .build())
                .setOnAudioFocusChangeListener(this)
                .build();
        player.addListener(this);
        // The listener sees only later changes, so a player already set to play needs focus
        // requested here.
        if (player.getPlayWhenReady()) {
            AudioManagerCompat.requestAudioFocus(audioManager, request);
        }
    }

    @Override
    public void onPlayWhenReadyChanged(final boolean playWhenReady, final int reason) {
        if (playWhenReady) {
            pausedByFocusLoss = false;
            AudioManagerCompat.requestAudioFocus(audioManager, request);
        } else if (!pausedByFocusLoss) {
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, request);
        }
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Undoes a duck; a gain after a duck-only loss stops at the next check, because
                // nothing was paused.
                player.setVolume(1f);
                if (!pausedByFocusLoss) {
                    break;
                }
                pausedByFocusLoss = false;
                if (PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean(context.getString(R.string.resume_on_audio_focus_gain_key), false)) {
                    player.setPlayWhenReady(true);
                } else {
                    // Playback is not resumed, so the focus kept since the loss is released now.
                    AudioManagerCompat.abandonAudioFocusRequest(audioManager, request);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                player.setVolume(DUCK_VOLUME);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A player the user had already paused is left alone, so a later gain will not
                // start it.
                if (player.getPlayWhenReady()) {
                    // Set before the pause, so the onPlayWhenReadyChanged call it triggers sees it
                    // and keeps the focus request.
                    pausedByFocusLoss = true;
                    player.setPlayWhenReady(false);
                }
                break;
            default:
                break;
        }
    }
}
