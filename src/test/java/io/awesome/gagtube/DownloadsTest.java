/*
 * Follows one download from start to end: opens a home video without autoplay, opens its download
 * dialog, picks the audio format and downloads it, then opens the downloads activity from the
 * drawer to check the listed file, its size on disk and its removal. The video helpers come from
 * VideoTest.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.download.DownloadActivity;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Test
    public void aDownloadedFormatIsListedInDownloadsAndDeleteRemovesIt() {
        final MainActivity activity = VideoTest.launchWithoutAutoplay();
        final View video = VideoTest.openHomeVideo(activity, "Starship Horizon Official Trailer");
        // Waits until the uploader is shown, so the video's details have loaded before Download is
        // pressed.
        AppHost.waitUntil(() -> "Cinema Preview".equals(VideoTest.text(video, R.id.detail_uploader_text_view)), 10_000);
        video.findViewById(R.id.detail_controls_download).performClick();
        AppHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("DownloadDialog") != null, 5_000);
        final DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DownloadDialog");
        final View view = dialog.requireView();

        // The stand-in's formats: one video with audio, one audio only; the audio one is chosen.
        final RecyclerView videos = view.findViewById(R.id.recyclerview_video);
        final RecyclerView audios = view.findViewById(R.id.recyclerview_audio);
        // Idles the main looper so both format lists have bound their rows before their children
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MP4 360p", ((TextView) videos.getChildAt(0)).getText().toString());
        assertEquals("M4A 128 kbps", ((TextView) audios.getChildAt(0)).getText().toString());
        audios.getChildAt(0).performClick();
        view.findViewById(R.id.btn_download).performClick();
        // The toast names the file with the .m4a extension of the chosen audio format, and the
        // dialog has been removed by then.
        AppHost.waitUntil(() -> ShadowToast.showedToast("Downloaded Starship Horizon Official Trailer.m4a"), 10_000);
        assertFalse(dialog.isAdded());

        activity.openDrawerMenu();
        // Earlier started intents are cleared so the next one read is the one from the Downloads
        // item.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.menu_downloads).performClick();
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the downloads activity is built from it
        // here.
        final DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, started).setup().get();
        final RecyclerView files = downloads.findViewById(R.id.items_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, files.getAdapter().getItemCount());
        final View row = files.getChildAt(0);
        assertEquals("Starship Horizon Official Trailer.m4a", VideoTest.text(row, R.id.itemVideoTitleView));
        final File file = new File(DownloadActivity.getDownloadDir(downloads), "Starship Horizon Official Trailer.m4a");
        assertEquals(960_044, file.length()); // the stand-in's whole one-minute clip

        // Removing from the row's action sheet empties the list, shows the empty state and deletes
        // the file from disk.
        row.findViewById(R.id.btn_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_remove_from_downloads).performClick();
        assertEquals(0, files.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.empty_state_view).getVisibility());
        assertFalse(file.exists());
    }
}
