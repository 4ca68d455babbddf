package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogFragment fragment;

    public DialogDismissListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        final Dialog fragmentDialog = fragment.getDialog();
        // Forwards the fragment's own dialog, not the one passed in. Nothing happens once the
        // fragment has no dialog.
        if (fragmentDialog != null) {
            fragment.onDismiss(fragmentDialog);
        }
    }
}
