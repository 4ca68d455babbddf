/*
 * Shows and dismisses the plain progress dialogs that screens put up while they work.
 */
package fm.player.ui.utils;

import android.app.Dialog;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtils {

    /** Shows a dialog with the message and a spinning progress bar that the user can't cancel. */
    public static MaterialDialog showIndeterminateProgressDialog(Context context, String message) {
        return new MaterialDialog.Builder(context)
                .content(message)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    /** Dismisses the dialog if it is showing; a window that is already gone is ignored. */
    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException ignored) {
            // the activity's window was already removed
        }
    }
}
