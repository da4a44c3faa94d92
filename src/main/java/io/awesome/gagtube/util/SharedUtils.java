package io.awesome.gagtube.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import io.awesome.gagtube.R;

/**
 * Sharing text with other apps and copying it to the clipboard.
 */
public final class SharedUtils {

    private SharedUtils() {
    }

    /**
     * Opens the system share sheet with text as plain text.
     */
    public static void shareUrl(final Context context, final String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        final Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Shares the app itself: its name and its store page.
     */
    public static void shareUrl(final Activity activity) {
        shareUrl(activity, activity.getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    public static void copyToClipboard(final Context context, final String text) {
        final ClipboardManager clipboardManager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(context, R.string.msg_copied, Toast.LENGTH_SHORT).show();
    }
}
