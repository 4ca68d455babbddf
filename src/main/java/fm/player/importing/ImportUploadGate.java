/*
 * Decides whether the user may upload an import and reports the answer through Callback. check
 * answers at once from UploadValidationUtils when it can. Otherwise it shows a progress dialog and
 * refreshes the email-confirmed state on the network executor. Then, on the main thread, it
 * dismisses the dialog and asks UploadValidationUtils again. showBlockedDialog turns a blocked
 * answer into the login dialog or the email-confirmation dialog.
 */
package fm.player.importing;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.utils.DialogUtils;
import fm.player.utils.AppExecutors;
import fm.player.utils.UploadValidationUtils;

public class ImportUploadGate {

    private ImportUploadGate() {
    }

    /**
     * isActive lets the caller turn down a late answer from the server path. onBlocked gets true
     * when the user is not a real member, which showBlockedDialog maps to the login dialog.
     */
    public interface Callback {
        boolean isActive();

        void onAllowed();

        void onBlocked(boolean loginRequired);
    }

    public static void check(final Activity activity, final Context context, final Callback callback) {
        // A null context or callback ends the check with no callback at all.
        if (context == null || callback == null) return;

        if (UploadValidationUtils.isUploadAllowed(context)) {
            callback.onAllowed();
            return;
        }

        if (!UploadValidationUtils.needsServerCheck(context)) {
            callback.onBlocked(!UploadValidationUtils.isRealMember(context));
            return;
        }

        // Only the application context goes to the background task, so the refresh itself does not
        // use the activity.
        final Context appContext = context.getApplicationContext();
        final MaterialDialog dialog = showProgress(activity);
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> refreshEmailStateAndPost(appContext, dialog, activity, callback));
    }

    /**
     * Returns null when the activity is missing or finishing, or when showing the dialog throws;
     * the check then goes on without a dialog.
     */
    private static MaterialDialog showProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        try {
            return DialogUtils.showIndeterminateProgressDialog(activity, activity.getString(R.string.import_checking_account));
        } catch (Exception e) {
            return null;
        }
    }

    private static void checkUploadResultOnMainThread(MaterialDialog dialog, Activity activity, Callback callback, Context appContext) {
        DialogUtils.dismiss(dialog);
        // A finished or destroyed activity, or an inactive callback, gets no answer, so neither
        // onAllowed nor onBlocked runs.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        if (!callback.isActive()) {
            return;
        }
        if (UploadValidationUtils.isUploadAllowed(appContext)) {
            callback.onAllowed();
        } else {
            callback.onBlocked(!UploadValidationUtils.isRealMember(appContext));
        }
    }

    private static void refreshEmailStateAndPost(Context appContext, MaterialDialog dialog, Activity activity, Callback callback) {
        new PlayerFmApiImpl(appContext).refreshEmailConfirmedState();
        AppExecutors.getINSTANCE().getMainThread().execute(() -> checkUploadResultOnMainThread(dialog, activity, callback, appContext));
    }

    public static void showBlockedDialog(FragmentActivity activity, boolean loginRequired) {
        if (activity == null) return;
        if (loginRequired) {
            DialogFragmentUtils.showDialog(ImportLoginRequiredDialogFragment.newInstance(), "ImportLoginRequiredDialogFragment", activity);
        } else {
            DialogFragmentUtils.showDialog(ImportEmailConfirmationRequiredDialogFragment.newInstance(), "ImportEmailConfirmationRequiredDialogFragment", activity);
        }
    }
}
