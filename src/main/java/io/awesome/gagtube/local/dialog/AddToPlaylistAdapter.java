/*
 * Shows the account's playlists with a mark on each one that holds the video, and toggles
 * membership on tap through the REST API. setItems replaces the list and rebuilds the containing
 * set from each renderer's state, and binding reads that set to choose the icon. A tap in the view
 * holder calls toggle. toggle picks the remove or add endpoint from the set and, after a
 * successful response, flips the set entry, rebinds all rows and shows a toast. A failed request
 * only shows a toast and leaves the set unchanged.
 */
package io.awesome.gagtube.local.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.awesome.gagtube.R;
import io.awesome.gagtube.models.response.playlists.getplaylist.PlaylistAddToOptionRenderer;
import io.awesome.gagtube.models.response.playlists.getplaylist.PlaylistsItem;
import io.awesome.gagtube.models.response.playlists.getplaylist.ServiceEndpoint;
import io.awesome.gagtube.retrofit.Retrofit2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The account's playlists for one video, each marked when it holds the video. A tap sends the
 * row's own add (or, when marked, remove) endpoint, which carries the video id, and toasts the
 * result.
 */
public class AddToPlaylistAdapter extends RecyclerView.Adapter<AddToPlaylistAdapter.PlaylistViewHolder> {
    /**
     * setItems assigns the caller's list as it is, so this field and the caller share one list.
     */
    private List<PlaylistsItem> items = new ArrayList<>();
    /**
     * Ids of the playlists holding the video, kept up to date after each change.
     */
    private final Set<String> containing = new HashSet<>();

    public void setItems(List<PlaylistsItem> items) {
        this.items = items;
        containing.clear();
        for (PlaylistsItem item : items) {
            PlaylistAddToOptionRenderer renderer = item.getPlaylistAddToOptionRenderer();
            // Only the exact value "ALL" counts as holding the video; any other value, or null,
            // leaves the playlist unmarked.
            if ("ALL".equals(renderer.getContainsSelectedVideos())) containing.add(renderer.getPlaylistId());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_add_to_playlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistViewHolder holder, int position) {
        PlaylistAddToOptionRenderer renderer = items.get(position).getPlaylistAddToOptionRenderer();
        holder.title.setText(renderer.getTitle().getSimpleText());
        // The icon is read from the set rather than from the renderer, so it reflects toggles made
        // since setItems.
        holder.icon.setImageResource(containing.contains(renderer.getPlaylistId())
                ? R.drawable.ic_playlist_check : R.drawable.ic_playlist_add);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void toggle(Context context, PlaylistAddToOptionRenderer renderer) {
        final String playlistId = renderer.getPlaylistId();
        // The direction is decided from the set at tap time. For example, a marked playlist sends
        // its remove endpoint, and an unmarked one sends its add endpoint.
        final boolean remove = containing.contains(playlistId);
        ServiceEndpoint endpoint = remove ? renderer.getRemoveFromPlaylistServiceEndpoint()
                                          : renderer.getAddToPlaylistServiceEndpoint();
        // The request carries the chosen endpoint's playlist edit payload, which already names the
        // video.
        Retrofit2.restApi()
                .editPlaylist(endpoint.getPlaylistEditEndpoint())
                .compose(Retrofit2.applySchedulers())
                .subscribe(response -> {
                    // The set changes only after a successful response, so a failed request leaves
                    // the icon as it was.
                    if (remove) containing.remove(playlistId);
                    else containing.add(playlistId);
                    notifyDataSetChanged();
                    Toast.makeText(context, remove ? R.string.removed_video_from_private_playlist
                                                   : R.string.added_video_to_playlist,
                            Toast.LENGTH_SHORT).show();
                }, error -> Toast.makeText(context, R.string.something_went_wrong,
                        Toast.LENGTH_SHORT).show());
    }

    class PlaylistViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        PlaylistViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.playlist_state_icon);
            title = itemView.findViewById(R.id.playlist_title);
            itemView.setOnClickListener(v -> {
                // getBindingAdapterPosition returns NO_POSITION while the row is not bound to a
                // position, and such taps are ignored.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    toggle(v.getContext(), items.get(position).getPlaylistAddToOptionRenderer());
                }
            });
        }
    }
}
