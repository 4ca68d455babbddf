/*
 * Shows a fixed informational dialog about downloading while roaming: it inflates a layout, sets a
 * title, adds a single OK button and tints every button with the theme accent color before
 * wrapping the builder in a MaterialDialog.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

public class DownloadsRoamingInfoDialogFragment extends DialogFragment {
    private static final String TAG = "RoamingDownloadingInfoDialog";

    public static DownloadsRoamingInfoDialogFragment newInstance() {
        return new DownloadsRoamingInfoDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_downloads_roaming_info, null);
        builder.customView(contentView, true);

        builder.title(R.string.downloads_warning_roaming_v2);
        builder.positiveText(R.string.ok);

        // The accent is read from the current context each time the dialog is built, so a theme
        // change is picked up whenever the dialog is recreated.
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }
}
