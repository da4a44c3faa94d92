/*
 * Lists the files in the app's private downloads folder and lets the user open, share or delete
 * them. Each onResume has loadFiles refill the shared files list, sort it newest first, refresh
 * the adapter and toggle the empty view. The adapter reads the same list by position. Opening and
 * sharing hand other apps a FileProvider content URI with a read grant, because the folder lives
 * in internal storage. Deleting from a row's menu reloads the list.
 */
package io.awesome.gagtube.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.awesome.gagtube.R;
import io.awesome.gagtube.base.BaseActivity;
import io.awesome.gagtube.databinding.DialogMissionPopupBinding;
import io.awesome.gagtube.databinding.LayoutEmptyViewBinding;
import io.awesome.gagtube.databinding.LayoutToolbarDownloadBinding;
import io.awesome.gagtube.databinding.ListStreamMiniItemBinding;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * The downloads screen: the files in the downloads folder, newest first. A tap opens a file; its
 * menu shares or removes it.
 */
public class DownloadActivity extends BaseActivity {
    /**
     * The list is owned by the activity and read by the adapter by position; only loadFiles
     * changes it, and it notifies the adapter afterwards.
     */
    private final List<File> files = new ArrayList<>();
    private final FilesAdapter adapter = new FilesAdapter();
    private LayoutEmptyViewBinding emptyView;

    /**
     * Where DownloadDialog saves files.
     */
    public static File getDownloadDir(final Context context) {
        // Under getFilesDir, which other apps cannot read directly. The result of mkdirs is
        // ignored; the path is returned whether or not the folder was created.
        final File dir = new File(context.getFilesDir(), "downloads");
        dir.mkdirs();
        return dir;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setTheme(ThemeHelper.getSettingsThemeStyle(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        final LayoutToolbarDownloadBinding toolbar =
                LayoutToolbarDownloadBinding.bind(findViewById(R.id.default_toolbar));
        setSupportActionBar(toolbar.defaultToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.defaultToolbar.setNavigationOnClickListener(v -> onBackPressed());
        emptyView = LayoutEmptyViewBinding.bind(findViewById(R.id.empty_state_view));
        emptyView.emptyMessage.setText(R.string.downloads_empty);
        final RecyclerView list = findViewById(R.id.items_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Downloads may finish while another screen is shown, so the list is read on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFiles();
    }

    private void loadFiles() {
        files.clear();
        // listFiles returns null when the path is not a readable directory, and then the list
        // stays empty. Any subfolders would be listed too.
        final File[] found = getDownloadDir(this).listFiles();
        if (found != null) {
            files.addAll(Arrays.asList(found));
        }
        // The reversed comparator puts the largest lastModified first. Example: files modified at
        // 100 and at 200 are listed as 200, then 100.
        files.sort(Comparator.comparingLong(File::lastModified).reversed());
        adapter.notifyDataSetChanged();
        emptyView.getRoot().setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private Uri uriOf(final File file) {
        // The authority has to match a FileProvider declared for this package with a path that
        // covers the downloads folder, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
    }

    private static String mimeTypeOf(final File file) {
        final String name = file.getName();
        final String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        return type != null ? type : "*/*";
    }

    private void open(final File file) {
        try {
            // The read grant lets the receiving app open the content URI without any storage
            // permission.
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uriOf(file), mimeTypeOf(file))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (final ActivityNotFoundException e) {
            // When no installed app handles the type, the user gets a toast instead of a crash.
            Toast.makeText(this, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }

    private void share(final File file) {
        // Wrapped in a chooser with no title, so the user always picks the target, and the read
        // grant goes with the chosen app.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType(mimeTypeOf(file))
                .putExtra(Intent.EXTRA_STREAM, uriOf(file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null));
    }

    /**
     * The mission menu of a finished download: share and remove. Pausing, starting, retrying and
     * cancelling concern downloads in progress, which this list never shows.
     */
    private void showMenu(final File file) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        final DialogMissionPopupBinding menu = DialogMissionPopupBinding.inflate(getLayoutInflater());
        dialog.setContentView(menu.getRoot());
        for (final View unused : new View[]{menu.llPause, menu.txtStart, menu.txtRetry,
                menu.txtCancel, menu.txtShowError, menu.txtShowInfo}) {
            unused.setVisibility(View.GONE);
        }
        menu.btnSwipeClose.setOnClickListener(v -> dialog.dismiss());
        menu.txtShare.setOnClickListener(v -> {
            dialog.dismiss();
            share(file);
        });
        menu.txtRemoveFromDownloads.setOnClickListener(v -> {
            dialog.dismiss();
            // The result of delete is ignored; the list is reloaded from disk either way, so it
            // matches what is actually there.
            file.delete();
            loadFiles();
        });
        dialog.show();
    }

    private final class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new Holder(ListStreamMiniItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int position) {
            final File file = files.get(position);
            // relativeTime takes a Calendar, so the file's millisecond timestamp is converted to
            // one first.
            final Calendar modified = Calendar.getInstance();
            modified.setTimeInMillis(file.lastModified());
            holder.row.itemVideoTitleView.setText(file.getName());
            // The details line joins the short, locale-formatted size (e.g. "1.2 MB") with how
            // long ago the file was changed.
            holder.row.itemAdditionalDetails.setText(Localization.concatenateStrings(
                    Formatter.formatShortFileSize(DownloadActivity.this, file.length()),
                    Localization.relativeTime(modified)));
            // Files have no known length, so the duration badge is hidden.
            holder.row.itemDurationView.setVisibility(View.GONE);
            // The listeners are set on every bind, so a recycled row acts on the file now shown in
            // it, not on an earlier one.
            holder.row.itemRoot.setOnClickListener(v -> open(file));
            holder.row.btnAction.setOnClickListener(v -> showMenu(file));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            final ListStreamMiniItemBinding row;

            Holder(final ListStreamMiniItemBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }
    }
}
