/*
 * Shows a themed OK/Cancel dialog with the automatic-subscriptions message. Pressing OK starts a
 * ClearSubscriptions task bound to the hosting activity. The colours come from ActiveTheme, and
 * all buttons share the accent colour.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.asynctask.ClearSubscriptions;
import fm.player.ui.themes.ActiveTheme;

public class ClearSuggestionsDialogFragment extends DialogFragment {

    public static ClearSuggestionsDialogFragment newInstance() {
        return new ClearSuggestionsDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        builder.content(R.string.subscriptions_automatic_dialog_message);
        builder.negativeText(R.string.cancel);
        builder.positiveText(R.string.ok);

        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // The base callback runs first so that its default positive handling is kept.
                super.onPositive(dialog);
                // The task is created fresh on each confirmation, and cancelling leaves
                // subscriptions untouched.
                new ClearSubscriptions(getActivity()).execute();
            }
        });

        // The accent colour is looked up once and reused for every button state.
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }
}
