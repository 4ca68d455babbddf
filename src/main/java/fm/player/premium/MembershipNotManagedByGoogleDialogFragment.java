/*
 * Builds a themed alert with a single OK button showing the membership-not-managed upgrade
 * message. onCreateDialog takes the background, title, message and button colours from
 * ActiveTheme, sets only the positive button text and the message, and wraps the builder in
 * MaterialDialog.
 */
package fm.player.premium;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

public class MembershipNotManagedByGoogleDialogFragment extends DialogFragment {

    private static final String TAG = "MembershipNotManagedByGoogleDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(getContext());
        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertDialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(getContext());
        // All three button colours are set, though only the positive button gets text.
        alertDialogBuilder.positiveColor(accentColor);
        alertDialogBuilder.negativeColor(accentColor);
        alertDialogBuilder.neutralColor(accentColor);
        alertDialogBuilder.positiveText(R.string.ok);
        alertDialogBuilder.content(R.string.billing_manage_membership_not_google_description_upgrade);
        return alertDialogBuilder.build();
    }


    /**
     * Takes no arguments, so every instance shows the same fixed message.
     */
    public static MembershipNotManagedByGoogleDialogFragment newInstanceActionUpgrade() {
        MembershipNotManagedByGoogleDialogFragment fragment = new MembershipNotManagedByGoogleDialogFragment();
        return fragment;
    }

}
