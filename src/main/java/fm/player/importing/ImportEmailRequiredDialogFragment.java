/*
 * Shows a themed dialog whose message comes entirely from the dialog_import_email_required layout,
 * with Cancel and a positive button for setting an email. The positive button opens
 * ConnectionSettingsActivity in a new task with a slide-in transition. Cancel triggers nothing in
 * the callback.
 */
package fm.player.importing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.settings.connection.ConnectionSettingsActivity;
import fm.player.ui.themes.ActiveTheme;

public class ImportEmailRequiredDialogFragment extends DialogFragment {

    public static ImportEmailRequiredDialogFragment newInstance() {

        return new ImportEmailRequiredDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.widgetColor(ActiveTheme.getAccentColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText2Color(getContext()));
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        // Buttons and callback are set on the builder before the custom view, and the dialog is
        // built only once all of them are in place.
        builder.negativeText(R.string.cancel);
        builder.positiveText(R.string.action_set_email);
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                // Any action other than positive falls through with nothing done.
                if(action == DialogAction.POSITIVE) {
                    Intent i = new Intent(getContext(), ConnectionSettingsActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    // The transition is applied to the hosting activity, which is null once the
                    // fragment is detached.
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
                    }
                }
            }
        });

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // No text is set in code, so the layout carries the full message.
        View root = inflater.inflate(R.layout.dialog_import_email_required, null);

        builder.customView(root, true);

        return builder.build();
    }
}
