/*
 * Shows one stream's thumbnail, duration and editable file name with two format lists, then
 * downloads the chosen format with OkHttp on an io thread. The stream comes in only through
 * newInstance; onViewCreated builds both FormatAdapters and preselects a format. A row click
 * changes the shared selected field and redraws both lists. download writes a .part file in the
 * cache directory, reports whole percentages on the button, and renames the file into the
 * downloads folder once the body has been read.
 */
package io.awesome.gagtube.download.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.awesome.gagtube.R;
import io.awesome.gagtube.databinding.DownloadDialogBinding;
import io.awesome.gagtube.databinding.ItemVideoQualityBinding;
import io.awesome.gagtube.download.DownloadActivity;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.ServiceHost;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Lists the video (with audio) and audio formats of a stream and downloads the chosen one into
 * the downloads folder, showing the progress on the download button. The download goes on when
 * the dialog is closed; a toast tells when it is done.
 */
public class DownloadDialog extends DialogFragment {
    /**
     * Set only by newInstance and not saved in the arguments, so it is null after the system
     * recreates the fragment.
     */
    private StreamInfo info;
    private DownloadDialogBinding binding;
    /**
     * Compared by reference in the adapters; it may come from either list.
     */
    @Nullable
    private Stream selected;
    private FormatAdapter videoAdapter;
    private FormatAdapter audioAdapter;

    public static DownloadDialog newInstance(final Context context, final StreamInfo info) {
        final DownloadDialog dialog = new DownloadDialog();
        dialog.info = info;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        binding = DownloadDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the system, the dialog has no stream any more.
        if (info == null) {
            dismissAllowingStateLoss();
            return;
        }
        GlideUtils.loadThumbnail(requireContext(), binding.thumbnail,
                ImageUtils.choosePreferredImage(info.getThumbnails()));
        binding.duration.setText(Localization.getDurationString(info.getDuration()));
        binding.fileName.setText(info.getName());
        videoAdapter = new FormatAdapter(info.getVideoStreams());
        audioAdapter = new FormatAdapter(info.getAudioStreams());
        setUpList(binding.videoHeader, binding.recyclerviewVideo, videoAdapter);
        setUpList(binding.audioHeader, binding.recyclerviewAudio, audioAdapter);
        // Video formats come first: with both lists filled the first video stream is chosen, and
        // with neither the button stays disabled, since download needs a stream.
        selected = !info.getVideoStreams().isEmpty() ? info.getVideoStreams().get(0)
                : !info.getAudioStreams().isEmpty() ? info.getAudioStreams().get(0) : null;
        binding.btnDownload.setEnabled(selected != null);
        binding.closeDownload.setOnClickListener(v -> dismiss());
        binding.btnDownload.setOnClickListener(v -> download());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The download callbacks can outlive the view, which is why they test binding for null
        // before touching it.
        binding = null;
    }

    private void setUpList(final View header, final RecyclerView list, final FormatAdapter adapter) {
        // A list with no formats is hidden together with its header.
        final int visibility = adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE;
        header.setVisibility(visibility);
        list.setVisibility(visibility);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
    }

    private void select(final Stream stream) {
        selected = stream;
        // Both lists are redrawn because the previously selected row may be in the other list.
        videoAdapter.notifyDataSetChanged();
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the file into the cache and moves it into the downloads folder once complete, so the
     * downloads screen only ever lists whole files.
     */
    private void download() {
        // Captured at click time, so picking another row later does not change the running
        // download.
        final Stream stream = selected;
        // The application context outlives the dialog, so the toasts in the callbacks still work
        // after it is dismissed.
        final Context context = requireContext().getApplicationContext();
        // Trimmed, then each of \ / : * ? " < > | becomes an underscore: "AC/DC: Live?" gives
        // "AC_DC_ Live_".
        final String name = binding.fileName.getText().toString().trim()
                .replaceAll("[\\\\/:*?\"<>|]", "_");
        // An empty name falls back to the video id; the extension comes from the stream format, so
        // an mp4 stream named "clip" becomes clip.mp4.
        final File target = new File(DownloadActivity.getDownloadDir(context),
                (name.isEmpty() ? info.getId() : name) + "." + stream.getFormat().getSuffix());
        // The partial file sits in the cache directory, e.g. clip.mp4.part, until the rename.
        final File part = new File(context.getCacheDir(), target.getName() + ".part");
        // Stays disabled for the whole download and is re-enabled only by the error callback.
        binding.btnDownload.setEnabled(false);
        Observable.<Integer>create(emitter -> {
                    final Request request = new Request.Builder()
                            .url(ServiceHost.resolve(stream.getContent())).build();
                    try (Response response = Constants.getInstance().getOkHttpBuilder().build()
                            .newCall(request).execute()) {
                        final ResponseBody body = response.body();
                        // A failed status or a missing body becomes an IOException, which
                        // Observable.create passes on to the error callback.
                        if (!response.isSuccessful() || body == null) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // contentLength is -1 when the server sends no length; then no percentages
                        // are emitted and the button keeps its text.
                        final long total = body.contentLength();
                        long read = 0;
                        try (InputStream in = body.byteStream();
                             OutputStream out = new FileOutputStream(part)) {
                            final byte[] buffer = new byte[64 * 1024];
                            int count;
                            while ((count = in.read(buffer)) != -1 && !emitter.isDisposed()) {
                                out.write(buffer, 0, count);
                                read += count;
                                if (total > 0) {
                                    // Computed in long so read * 100 does not overflow for large
                                    // files: 3,200,000 of 6,400,000 bytes gives 50;
                                    // distinctUntilChanged below drops the repeats that many 64
                                    // KiB reads produce.
                                    emitter.onNext((int) (read * 100 / total));
                                }
                            }
                        }
                    }
                    // renameTo reports failure only through its return value, so false is turned
                    // into an error; the completion toast runs only after a successful move.
                    if (!part.renameTo(target)) {
                        throw new IOException("Could not save " + target);
                    }
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(percent -> {
                    if (binding != null) {
                        binding.btnDownload.setText(percent + "%");
                    }
                }, throwable -> {
                    // Removes the partial file on any failure, whether from the request, the copy
                    // or the rename.
                    part.delete();
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT)
                            .show();
                    if (binding != null) {
                        binding.btnDownload.setEnabled(true);
                    }
                }, () -> {
                    Toast.makeText(context, context.getString(R.string.download_finished,
                            target.getName()), Toast.LENGTH_SHORT).show();
                    // The user may have closed the dialog while the download ran; dismissing is
                    // then skipped.
                    if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                });
    }

    private static String label(final Stream stream) {
        final String format = stream.getFormat().getSuffix().toUpperCase(Locale.ROOT);
        // Video rows show format and resolution, e.g. "MP4 720p"; any other stream is read as
        // audio, e.g. "M4A 128 kbps".
        return stream instanceof VideoStream
                ? format + " " + ((VideoStream) stream).getResolution()
                : format + " " + ((AudioStream) stream).getAverageBitrate() + " kbps";
    }

    /**
     * One row per format; the chosen one, in either list, is highlighted.
     */
    private final class FormatAdapter extends RecyclerView.Adapter<FormatAdapter.Holder> {
        private final List<? extends Stream> streams;

        FormatAdapter(final List<? extends Stream> streams) {
            this.streams = streams;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new Holder(ItemVideoQualityBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int position) {
            final Stream stream = streams.get(position);
            // Reference equality with selected, so only that exact object is highlighted.
            final boolean isSelected = stream == selected;
            holder.row.txtVideoQuality.setText(label(stream));
            holder.row.txtVideoQuality.setTypeface(null,
                    isSelected ? Typeface.BOLD : Typeface.NORMAL);
            holder.row.txtVideoQuality.setBackgroundColor(isSelected
                    ? ContextCompat.getColor(holder.itemView.getContext(), R.color.chip_bg)
                    : Color.TRANSPARENT);
            // Clicking a row selects its stream and redraws both lists.
            holder.itemView.setOnClickListener(v -> select(stream));
        }

        @Override
        public int getItemCount() {
            return streams.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            final ItemVideoQualityBinding row;

            Holder(final ItemVideoQualityBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }
    }
}
