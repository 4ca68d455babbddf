/*
 * Builds a themed alert with a single OK button showing the membership-not-managed upgrade
 * message. onCreateDialog takes the background, title, message and button colours from
 * ActiveTheme, sets only the positive button text and the message, and wraps the builder in
 * ThemedDialog.
 */
package fm.player.premium;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

import unnamed.AlertDialogBuilder;
import unnamed.ThemedDialog;

public class MembershipNotManagedByGoogleDialogFragment extends DialogFragment {

    private static final String TAG = "MembershipNotManagedByGoogleDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getContext());
        alertDialogBuilder.backgroundColor = ActiveTheme.getBackgroundColor(getContext());
        alertDialogBuilder.setTitleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.setMessageColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(getContext());
        // All three button colours are set, though only the positive button gets text.
        alertDialogBuilder.setPositiveButtonColor(accentColor);
        alertDialogBuilder.setNegativeButtonColor(accentColor);
        alertDialogBuilder.setNeutralButtonColor(accentColor);
        alertDialogBuilder.setPositiveButtonText(R.string.ok);
        alertDialogBuilder.setMessage(R.string.billing_manage_membership_not_google_description_upgrade);
        return new ThemedDialog(alertDialogBuilder);
    }


    /**
     * Takes no arguments, so every instance shows the same fixed message.
     */
    public static MembershipNotManagedByGoogleDialogFragment newInstanceActionUpgrade() {
        MembershipNotManagedByGoogleDialogFragment fragment = new MembershipNotManagedByGoogleDialogFragment();
        return fragment;
    }

}
