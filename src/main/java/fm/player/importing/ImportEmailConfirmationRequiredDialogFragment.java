/*
 * Shows a themed dialog about email confirmation whose buttons and text depend on
 * EmailVerificationConfig.isAvailable. When confirmation is available, the text says it is
 * required and the positive button opens ConfirmEmailActivity in a new task, with a Cancel button
 * alongside. Otherwise the text says confirmation is unavailable and a single OK button is shown,
 * which starts nothing.
 */
package fm.player.importing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogLoginRequiredBinding;
import fm.player.login.ConfirmEmailActivity;
import fm.player.login.EmailVerificationConfig;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.StringUtils;

public class ImportEmailConfirmationRequiredDialogFragment extends DialogFragment {

    TextView mDescription;

    public static ImportEmailConfirmationRequiredDialogFragment newInstance() {
        return new ImportEmailConfirmationRequiredDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Accent, content and background colors all come from the active theme.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.widgetColor(ActiveTheme.getAccentColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText2Color(getContext()));
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the builder takes the view. Binding must happen before
        // the branches below write into mDescription.
        View root = inflater.inflate(R.layout.dialog_login_required, null);
        DialogLoginRequiredBinding binding = DialogLoginRequiredBinding.bind(root);
        bindViews(binding);

        builder.customView(root, true);

        // Captured once as a final local, so the click listener sees the same answer that chose
        // the buttons.
        final boolean canConfirm = EmailVerificationConfig.isAvailable();

        if(canConfirm) {
            builder.positiveText(R.string.import_confirm_email_action);
            builder.negativeText(R.string.cancel);
            // replaceFixedSpacePlaceholder is applied to whichever message is shown.
            mDescription.setText(StringUtils.replaceFixedSpacePlaceholder(getString(R.string.import_email_confirmation_required)));
        } else {
            builder.positiveText(R.string.ok);
            mDescription.setText(StringUtils.replaceFixedSpacePlaceholder(getString(R.string.import_email_confirmation_unavailable)));
        }

        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                // canConfirm is checked again because the positive button reads OK when
                // confirmation is unavailable, and getContext is null once the fragment is
                // detached.
                if(action == DialogAction.POSITIVE && canConfirm && getContext() != null) {
                    Intent i = ConfirmEmailActivity.newIntent(getContext());
                    // The new-task flag is added to the intent from ConfirmEmailActivity.newIntent
                    // before starting it.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        });

        return builder.build();
    }

    private void bindViews(DialogLoginRequiredBinding binding) {
        mDescription = binding.description;
    }

}
