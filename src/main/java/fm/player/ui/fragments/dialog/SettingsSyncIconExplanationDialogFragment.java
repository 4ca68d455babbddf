/*
 * Shows a fixed, theme-colored explanation dialog for the settings sync icon, with a title, an
 * inflated layout and a single OK button. It takes no arguments and keeps no state, so
 * onCreateDialog alone builds it. Both the builder and the inflated view get the active theme's
 * background color, so the content area matches the dialog.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

public class SettingsSyncIconExplanationDialogFragment extends DialogFragment {
    private static final String TAG = SettingsSyncIconExplanationDialogFragment.class.getSimpleName();

    /**
     * No arguments are set, so nothing needs restoring when the system recreates the fragment.
     */
    public static SettingsSyncIconExplanationDialogFragment newInstance() {
        SettingsSyncIconExplanationDialogFragment fragment = new SettingsSyncIconExplanationDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_settings_sync_explanation, null);
        // The inflated view gets the same background color as the builder, so the content area
        // matches the rest of the dialog.
        v.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.customView(v, true);
        builder.title(R.string.settings_sync_explanation_dialog_title);
        builder.positiveText(R.string.ok);

        return builder.build();
    }
}
