/*
 * Shows the existing-account login warning and reports the user's answer to a
 * LoginUtils.LoginTask. Continue calls setLoginConfirmed, while the cancel button, a cancel and a
 * dismissal all call setLoginCanceled through cancelLogin. The task has to be supplied with
 * setLoginTask, and every call on it is null-checked, so without one the dialog only logs.
 */
package fm.player.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Alog;

public class LoginAnotherAccountWarningDialog extends DialogFragment {

    private static final String TAG = "LoginAnotherAccountWarningDialog";
    /**
     * Set from outside after creation, never from arguments, so it may be null.
     */
    LoginUtils.LoginTask mLoginTask;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Alog.addLogMessage(TAG, "warning displayed");

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.login_existing_account_warning_title);

        builder.content(R.string.login_existing_account_warning_desc);
        builder.positiveText(R.string.login_existing_account_warning_action_continue);
        builder.negativeText(R.string.cancel);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                Alog.addLogMessage(TAG, "LoginAnotherAccountWarning confirmed");
                if (mLoginTask != null) {
                    mLoginTask.setLoginConfirmed();
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                Alog.addLogMessage(TAG, "login canceled");
                cancelLogin();
            }
        });

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }

    private void cancelLogin() {
        if (mLoginTask != null) {
            mLoginTask.setLoginCanceled();
        }
    }

    /**
     * Dismissal also routes to cancelLogin, so any dismissal reports cancellation to the task,
     * including one that follows a confirmation; how a cancel after a confirm is treated is
     * decided by LoginTask.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        cancelLogin();
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        cancelLogin();
    }

    public void setLoginTask(LoginUtils.LoginTask loginTask) {
        mLoginTask = loginTask;
    }
}
