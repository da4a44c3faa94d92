package io.awesome.gagtube.util.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import io.awesome.gagtube.databinding.DialogLoginBinding;

/**
 * The app's confirmation dialogs.
 */
public final class DialogUtils {

    /**
     * The name field of the last dialog opened by showLoginPopup with showNameField, read by its
     * positive action.
     */
    public static EditText edt_name;

    private DialogUtils() {
    }

    /**
     * A standard two-button dialog.
     */
    public static void show(final Context context, final String title, final String message,
                            final String positiveText,
                            final DialogInterface.OnClickListener onPositive,
                            final String negativeText,
                            final DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, onNegative)
                .show();
    }

    /**
     * The app's own dialog (dialog_login): title, message (hidden when empty), an optional name
     * field, and two buttons. The positive button runs onPositive, then closes the dialog.
     */
    public static void showLoginPopup(final Context context, final String title,
                                      final String message, final String positiveText,
                                      final String negativeText,
                                      final View.OnClickListener onPositive,
                                      final boolean showNameField) {
        final DialogLoginBinding binding = DialogLoginBinding.inflate(LayoutInflater.from(context));
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .create();
        binding.txtTitle.setText(title);
        binding.txtDis.setText(message);
        binding.txtDis.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        binding.txtPositive.setText(positiveText);
        binding.txtNegative.setText(negativeText);
        binding.edtName.setVisibility(showNameField ? View.VISIBLE : View.GONE);
        if (showNameField) {
            edt_name = binding.edtName;
        }
        binding.btnSignin.setOnClickListener(v -> {
            onPositive.onClick(v);
            dialog.dismiss();
        });
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
