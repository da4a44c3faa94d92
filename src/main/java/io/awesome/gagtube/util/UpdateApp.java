/*
 * Downloads one file over HTTP into the app cache in the background and, on success, starts the
 * package installer on it through a FileProvider URI. setContext must be called before execute(),
 * because every step uses that context. onPreExecute builds a non-cancelable percentage dialog.
 * doInBackground streams into the cache and publishes progress, which onProgressUpdate puts on the
 * bar. onPostExecute closes the dialog and then either shows a failure toast or sends the install
 * intent.
 */
package io.awesome.gagtube.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update file to the cache, under the name App and the settings check, with a
 * progress dialog, then offers to install it through the file provider.
 */
public class UpdateApp extends AsyncTask<String, Integer, File> {
    /**
     * Set through setContext before execute(). It is read on the main thread for the dialog and on
     * the background thread for the cache directory.
     */
    private Context context;
    /**
     * Created in onPreExecute, so the progress and post-execute callbacks can rely on it being
     * present.
     */
    private ProgressDialog progressDialog;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading update...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Matches the 0 to 100 percentage that doInBackground publishes.
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Returns the downloaded file, or null on any failure.
     */
    @Override
    protected File doInBackground(String... urls) {
        // Named from the app's version code. For example, code 231 gives Vanced_231.apk in the
        // cache directory.
        File outputFile = new File(context.getCacheDir(), "Vanced_" + App.getInstance().app_version_code + ".apk");
        // Written aside and renamed when complete, so a broken download never passes for the update.
        File partFile = new File(context.getCacheDir(), outputFile.getName() + ".part");
        HttpURLConnection connection = null;
        try {
            // Only the first URL is used, after ServiceHost.resolve maps it.
            connection = (HttpURLConnection) new URL(ServiceHost.resolve(urls[0])).openConnection();
            // A non-200 answer fails before any bytes are written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            // Negative when the server sends no length. In that case no progress is published and
            // the bar stays at 0.
            long length = connection.getContentLengthLong();
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(partFile)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    total += count;
                    // Multiplied as a long so large files cannot overflow. For example, 4096 of
                    // 16384 bytes gives 409600 / 16384 = 25.
                    if (length > 0) publishProgress((int) (total * 100 / length));
                }
            }
            // A failed rename reports failure just as a transfer error does.
            return partFile.renameTo(outputFile) ? outputFile : null;
        } catch (Exception e) {
            // Any exception, including one from a missing URL argument, removes the partial file
            // and reports null.
            partFile.delete();
            return null;
        } finally {
            // Runs after success, failure and the early non-200 return alike.
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        // Dismissed first, so the dialog never stays up behind the toast or the installer.
        progressDialog.dismiss();
        if (file == null) {
            Toast.makeText(context, R.string.update_download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The same install intent App.checkAppInstall sends for a file already downloaded.
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW, fileUri)
                .putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                .setDataAndType(fileUri, "application/vnd.android.package-archive")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The context must be able to start an activity. The NEW_TASK flag lets a non-activity
        // context do so.
        context.startActivity(intent);
    }
}
