/*
 * Builds a dialog telling the user to accept the terms before continuing. It has a single OK
 * button, and its colors come from the active theme.
 */
package fm.player.login;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

public class AcceptTermsDialogFragment extends DialogFragment {

    private static final String TAG = "AcceptTermsDialogFragment";


    /**
     * No arguments are set, so the framework can recreate the fragment with its default
     * constructor and nothing is lost.
     */
    public static AcceptTermsDialogFragment newInstance() {
        AcceptTermsDialogFragment dialog = new AcceptTermsDialogFragment();
        return dialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Every color is read from the active theme each time the dialog is built, so a theme
        // change shows up on the next creation. No click handler is attached to OK here.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.widgetColor(ActiveTheme.getAccentColor(getContext()));
        builder.positiveColor(ActiveTheme.getBodyText2Color(getContext()));
        builder.positiveText(R.string.ok);
        builder.content(R.string.signup_accept_terms_to_continue);
        return builder.build();
    }
}
