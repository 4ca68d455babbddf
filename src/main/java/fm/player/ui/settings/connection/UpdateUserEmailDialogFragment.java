/*
 * Shows a themed dialog that asks for an email address and submits it through
 * UpdateUserProfileTask along with the profile values already in Settings. The positive button
 * checks connectivity first, then requires a non-empty address that matches the platform email
 * pattern, showing an inline error otherwise. Automatic dismissal is off, so the dialog stays open
 * on invalid input or a taken address. It closes only when the task reports it has finished or the
 * user cancels.
 */
package fm.player.ui.settings.connection;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogUpdateUserEmailBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.utils.DeviceAndNetworkUtils;

public class UpdateUserEmailDialogFragment extends DialogFragment {

    /**
     * Inline error line, reused for both the invalid-format and the already-taken messages.
     */
    TextView mEmailFormatError;
    EditTextTintAccentColor mEmailAddress;
    /**
     * Held for the lifetime of the dialog so the profile update callbacks stay reachable.
     */
    private UpdateUserProfileTask.UpdateUserProfileListener mUpdateUserProfileListener;

    public static UpdateUserEmailDialogFragment newInstance() {
        return new UpdateUserEmailDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_user_email, null);

        builder.customView(view, true);
        bindViews(DialogUpdateUserEmailBinding.bind(view));
        builder.positiveText(R.string.action_add_email);
        builder.negativeText(R.string.cancel);
        // Keeps the dialog open after button clicks so errors stay visible; each listener
        // dismisses it explicitly when appropriate.
        builder.autoDismiss(false);

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    // When offline, nothing is submitted and the dialog stays open.
                    if (DeviceAndNetworkUtils.isOnlineShowToast(getContext())) {
                        String email = mEmailAddress.getText().toString();

                        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

                            // Only the email changes: the username, public-profile flag,
                            // mail-digest flag and language are resent from the current Settings
                            // values.
                            new UpdateUserProfileTask(getContext(), getActivity(), Settings.getInstance(getContext()).getUserName(),
                                    Settings.getInstance(getContext()).isUserProfilePublic(), email,
                                    Settings.getInstance(getContext()).isUserMailDigest(),
                                    Settings.getInstance(getContext()).getUserLanguage(),
                                    mUpdateUserProfileListener = new UpdateUserProfileTask.UpdateUserProfileListener() {
                                        @Override
                                        public void onUsernameTaken() {

                                        }

                                        @Override
                                        public void onEmailTaken() {
                                            // A taken address is shown in the same error line,
                                            // leaving the dialog open for another attempt.
                                            mEmailFormatError.setText(R.string.signup_email_taken);
                                            mEmailFormatError.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onFinished() {
                                            // Closes the dialog once the task reports completion.
                                            dismiss();
                                        }
                                    }).execute();

                        } else {
                            mEmailFormatError.setText(R.string.error_invalid_email);
                            mEmailFormatError.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.NEGATIVE) {
                    dismiss();
                }
            }
        });

        MaterialDialog dialog = builder.build();
        if (dialog.getWindow() != null) {
            // Opens the keyboard together with the dialog so the address can be typed at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return dialog;
    }

    /**
     * Must run before the click listeners read mEmailAddress and mEmailFormatError, which is why
     * onCreateDialog binds right after inflating.
     */
    private void bindViews(DialogUpdateUserEmailBinding dialogUpdateUserEmailBinding) {
        mEmailAddress = dialogUpdateUserEmailBinding.emailAddress;
        mEmailFormatError = dialogUpdateUserEmailBinding.emailFormatError;
    }
}
