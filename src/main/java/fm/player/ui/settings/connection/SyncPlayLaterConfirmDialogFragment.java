/*
 * Shows a confirmation dialog for opting into syncing the play-later list. Confirming stores the
 * opt-in preference, starts a manual app sync and asks the host ConnectionSettingsActivity to
 * refresh its play-later row. The dialog colours come from ActiveTheme, and all three buttons use
 * the accent colour.
 */
package fm.player.ui.settings.connection;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;

public class SyncPlayLaterConfirmDialogFragment extends DialogFragment {

    public static SyncPlayLaterConfirmDialogFragment newInstance() {
        return new SyncPlayLaterConfirmDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        builder.title(R.string.settings_connection_sync_play_later_dialog_title);
        builder.content(R.string.settings_connection_sync_play_later_dialog_content);
        builder.positiveText(R.string.play_later_opt_in_button);
        builder.negativeText(R.string.cancel);

        // Runs on the positive button only. The opt-in is saved before the sync starts, so the
        // sync can see it.
        MaterialDialog.SingleButtonCallback clickListener = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                PrefUtils.setPlayLaterOptInEnabled(getActivity());
                // The cast that follows requires this fragment to be hosted by
                // ConnectionSettingsActivity, or it throws ClassCastException.
                ServiceHelper.getInstance(getActivity()).synchronizeAppManual();
                ((ConnectionSettingsActivity) getActivity()).updatePlayLaterOptInRow();
            }
        };

        // Only the positive action gets a listener, so cancel does nothing beyond what the dialog
        // does on its own.
        builder.onPositive(clickListener);
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

       return builder.build();
    }
}
