/*
 * Asks the user whether new-episode notifications should be on, and records that the question was
 * shown however the user leaves it. Agreeing sets the new-episode default in Settings, saves it,
 * and passes true to setSeriesNotificationsForAllSubscribed. Declining or cancelling only marks
 * the dialog as displayed.
 */
package fm.player.ui.settings.notifications;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.services.SeriesNotificationsIntentService;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;

public class NewEpisodeNotificationDialogFragment extends DialogFragment {

    private static final String TAG = "NewEpisodeNotificationD";

    public static NewEpisodeNotificationDialogFragment newInstance() {
        // An empty arguments Bundle is attached; this fragment reads no arguments from it.
        Bundle arguments = new Bundle();
        NewEpisodeNotificationDialogFragment dialogFragment = new NewEpisodeNotificationDialogFragment();
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(R.string.new_episodes_notifications_dialog_title);
        builder.content(R.string.new_episodes_notifications_dialog_message);
        builder.positiveText(R.string.ok).negativeText(R.string.cancel);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Alog.v(TAG, "onClick: ");

                // The default is saved first, then the subscribed series are updated, and only
                // then is the dialog flagged as displayed. If an earlier step throws, the flag
                // stays unset.
                Settings.getInstance(getContext()).notifications().setNewEpisodesNotificationsDefault(true);
                Settings.getInstance(getContext()).save();

                SeriesNotificationsIntentService.setSeriesNotificationsForAllSubscribed(getContext(), true);
                PrefUtils.setNewEpisodesNotificationsDialogDisplayed(getContext(), true);
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Alog.v(TAG, "onClick: ");
                PrefUtils.setNewEpisodesNotificationsDialogDisplayed(getContext(), true);
            }
        });

        return builder.build();
    }

    /**
     * A back press or an outside touch ends the dialog through onCancel rather than a button
     * callback, so the displayed flag is set here as well.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Alog.v(TAG, "onCancel: ");
        PrefUtils.setNewEpisodesNotificationsDialogDisplayed(getContext(), true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
