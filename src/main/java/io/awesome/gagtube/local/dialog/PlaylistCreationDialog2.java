/*
 * Asks the user for a playlist name and, through the REST API, creates a playlist that contains
 * the given video. newInstance stores the video id, and onCreateDialog builds a dialog with a
 * transparent background around the bound name field and wires Create and Cancel. Create with a
 * non-empty name calls onCreatePlaylist, which posts the title and video id. On success it shows
 * the server's popup text as a toast and closes; on failure it shows a generic error toast and
 * closes.
 */
package io.awesome.gagtube.local.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;

import io.awesome.gagtube.R;
import io.awesome.gagtube.models.request.playlists.CreateNewPlaylistRequest;
import io.awesome.gagtube.models.response.playlists.createplaylist.ActionsItem;
import io.awesome.gagtube.models.response.playlists.createplaylist.OpenPopupAction;
import io.awesome.gagtube.models.response.playlists.createplaylist.RunsItem;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.Localization;

import java.util.List;
import java.util.Objects;

public final class PlaylistCreationDialog2 extends DialogFragment {
    /**
     * Bound in onCreateDialog and read when Create is pressed.
     */
    @BindView(R.id.playlist_name) EditText playlistName;

    /**
     * Set by newInstance and sent as the only initial video of the new playlist.
     */
    private String videoId;

    /////////////////////////////////////////////////////////////////////////////////////////////

    public static PlaylistCreationDialog2 newInstance(String videoId) {
        final PlaylistCreationDialog2 dialog = new PlaylistCreationDialog2();
        dialog.setVideoId(videoId);
        return dialog;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        /* inflate layout using butterknife */
        View view = View.inflate(getContext(), R.layout.dialog_playlist_name, null);
        // The view is bound before it becomes the dialog content, so playlistName is ready when
        // the click listeners fire.
        ButterKnife.bind(this, view);

        Context context = view.getContext();

        final Dialog dialog = new Dialog(context);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        // These views are looked up through the dialog, so setContentView must come first or they
        // would be null.
        TextView txtCreate = dialog.findViewById(R.id.txt_create);
        TextView txtCancel = dialog.findViewById(R.id.txt_cancel);

        txtCreate.setOnClickListener(v -> {
            String nameAsText = Objects.requireNonNull(playlistName.getText()).toString();
            // Empty text is ignored and the dialog stays open; a name of only spaces is not empty
            // and is sent as typed.
            if (!TextUtils.isEmpty(nameAsText)) onCreatePlaylist(context, nameAsText);
        });

        txtCancel.setOnClickListener(v -> {
            this.dismiss();
        });

        return dialog;
    }

    /**
     * Create playlist through the rest API
     * @param context caller context
     * @param nameAsText playlist name
     */
    private void onCreatePlaylist(final Context context, String nameAsText) {
        // The request carries the typed title and a video list holding just videoId.
        CreateNewPlaylistRequest request = new CreateNewPlaylistRequest();
        request.title = nameAsText;
        request.videoIds.add(videoId);

        Retrofit2.restApi()
            .createNewPlaylist(request)
            .compose(Retrofit2.applySchedulers())
            .subscribe(
                response -> {
                    // Takes the first action that has an openPopupAction and ignores any later
                    // ones.
                    OpenPopupAction openPopupAction = Stream.of(response.getActions())
                        .filter(item -> item.getOpenPopupAction() != null)
                        .map(ActionsItem::getOpenPopupAction)
                        .findFirst()
                        .orElse(null);

                    // If no action carries a popup, no message is shown and the dialog stays open
                    // even though the call succeeded.
                    if (openPopupAction != null) {
                        List<RunsItem> runs = openPopupAction.getPopup()
                            .getNotificationActionRenderer()
                            .getResponseText().getRuns();
                        // The popup text arrives as a list of runs, whose texts are joined into a
                        // single toast message by Localization.appendStrings.
                        List<String> strings = Stream.of(runs).map(RunsItem::getText).toList();
                        Toast.makeText(context, Localization.appendStrings(strings),
                            Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                }, error -> {
                    // Any error from the call shows the generic message and closes the dialog, so
                    // the typed name is not kept.
                    Toast.makeText(context, R.string.something_went_wrong,
                        Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            );
    }
}
