/*
 * Shows a cancelable dialog with a caller-chosen message that offers to open the login screen.
 * newInstance stores the message resource id and a trigger label in the arguments, and
 * onCreateDialog reads them back, so the fragment must be created through newInstance or
 * getArguments() is null. Login records analytics with the trigger label and starts LoginActivity,
 * and the cancel button has no handler here.
 */
package fm.player.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.ui.themes.ActiveTheme;

public class LoginRequiredDialogFragment extends DialogFragment {

    public static LoginRequiredDialogFragment newInstance(int messageTextResId, String triggerBy) {
        LoginRequiredDialogFragment fragment = new LoginRequiredDialogFragment();

        Bundle args = new Bundle();
        args.putInt("messageTextResId", messageTextResId);
        args.putString("triggerBy", triggerBy);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int messageTextResId = getArguments().getInt("messageTextResId");
        // Final so the callback below can pass it to AnalyticsUtils.openLoginPage.
        final String triggerBy = getArguments().getString("triggerBy");

        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
        dialogBuilder.content(messageTextResId);

        // A back press and a tap outside both close the dialog.
        dialogBuilder.cancelable(true);
        dialogBuilder.canceledOnTouchOutside(true);

        dialogBuilder.positiveText(R.string.login_required_dialog_login);
        dialogBuilder.negativeText(R.string.login_required_dialog_cancel);
        MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                AnalyticsUtils.openLoginPage(getActivity(), triggerBy);

                // The login screen is started from the host activity; this dialog does not wait
                // for a result.
                Intent i = LoginActivity.newInstance(getActivity(), false, true);
                startActivity(i);
            }
        };
        dialogBuilder.callback(callback);

        int accentColor = ActiveTheme.getAccentColor(getContext());
        dialogBuilder.positiveColor(accentColor);
        dialogBuilder.negativeColor(accentColor);
        dialogBuilder.neutralColor(accentColor);

        return dialogBuilder.build();
    }
}
