/*
 * Shows a themed warning that there is no network connection, using a custom layout and a single
 * OK button. The builder's colours and the custom view's background both come from ActiveTheme, so
 * the inflated layout matches the dialog around it. Dismissing the dialog has no further effect.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

public class CreateThemeOfflineWarningDialogFragment extends DialogFragment {

    private static final String TAG = "CreateThemeOfflineWarningDialogFragment";

    public static CreateThemeOfflineWarningDialogFragment newInstance() {
        return new CreateThemeOfflineWarningDialogFragment();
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

        // Inflated with a null parent because the dialog supplies the container, so the layout's
        // root parameters from XML are not applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_create_theme_offline_warning, null);
        // The inflated view gets its own background so that it blends with the builder's
        // background colour.
        view.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.customView(view, true);

        builder.title(R.string.alert_no_network_connection);
        builder.positiveText(R.string.ok);

        return builder.build();
    }
}
