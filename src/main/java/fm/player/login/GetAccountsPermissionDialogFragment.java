/*
 * Shows a themed informational dialog with the login autofill email permission description and a
 * single OK button, colored with the active theme's accent.
 */
package fm.player.login;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

public class GetAccountsPermissionDialogFragment extends DialogFragment {

    public static GetAccountsPermissionDialogFragment newInstance() {
        return new GetAccountsPermissionDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
        dialogBuilder.content(R.string.login_autofill_email_permission_description);
        dialogBuilder.positiveText(R.string.ok);
        // The positive callback only calls the base handler, so the dialog does nothing beyond
        // showing the text and closing.
        MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // do nothing just close the dialog
            }
        };
        dialogBuilder.callback(callback);

        // Negative and neutral are colored as well, although only a positive button is configured.
        int accentColor = ActiveTheme.getAccentColor(getContext());
        dialogBuilder.positiveColor(accentColor);
        dialogBuilder.negativeColor(accentColor);
        dialogBuilder.neutralColor(accentColor);

        return dialogBuilder.build();
    }
}
