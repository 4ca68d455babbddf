/*
 * Asks the user to confirm deleting one category of downloads: all downloads, manual downloads,
 * subscription downloads or play-later downloads. newInstance puts the category and an episode
 * count into the arguments, and onCreate parses them. onCreateDialog turns the category into a
 * title and, on confirmation, posts the matching Delete event on the bus from EventBus.getDefault(). The dialog
 * deletes nothing itself; whatever listens for those events does the deletion.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;

public class DeleteDownloadsDialogFragment extends DialogFragment {

    /**
     * These values are both the argument for newInstance and the keys of both switches below, so a
     * new category must be added to every one of them.
     */
    public static final int TYPE_DOWNLOADS_ALL = 0;
    public static final int TYPE_DOWNLOADS_MANUAL = 1;
    public static final int TYPE_DOWNLOADS_SUBSCRIPTIONS = 2;
    public static final int TYPE_DOWNLOADS_PLAY_LATER = 3;

    private static final String KEY_DELETE_DOWNLOADS_TYPE = "KEY_DELETE_DOWNLOADS_TYPE";
    private static final String KEY_EPISODES_TO_DELETE_COUNT = "KEY_EPISODES_TO_DELETE_COUNT";

    private int mDownloadsTypeToDelete;
    private int mEpisodesToDeleteCount;

    public static DeleteDownloadsDialogFragment newInstance(int downloadsTypeToDelete, int episodesToDeleteCount) {
        Bundle args = new Bundle();
        args.putInt(KEY_DELETE_DOWNLOADS_TYPE, downloadsTypeToDelete);
        args.putInt(KEY_EPISODES_TO_DELETE_COUNT, episodesToDeleteCount);
        DeleteDownloadsDialogFragment dialog = new DeleteDownloadsDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Maps the category to a title string and returns null for any value outside 0 to 3, which
     * onCreateDialog treats as a reason to dismiss.
     */
    private String getDialogTitle() {

        int rId;
        switch (mDownloadsTypeToDelete) {
            case TYPE_DOWNLOADS_ALL:
                rId = R.string.downloads_delete_dialog_title_all;
                break;

            case TYPE_DOWNLOADS_MANUAL:
                rId = R.string.downloads_delete_dialog_title_manual;
                break;

            case TYPE_DOWNLOADS_SUBSCRIPTIONS:
                rId = R.string.downloads_delete_dialog_title_subscriptions;
                break;

            case TYPE_DOWNLOADS_PLAY_LATER:
                rId = R.string.downloads_delete_dialog_title_play_later;
                break;

            default:
                rId = 0;
                break;
        }
        if (rId != 0) {
            return getString(rId);
        }
        return null;
    }

    private void parseArguments(Bundle arguments) {

        // A missing key falls back to the subscriptions category, the same default that onCreate
        // sets.
        mDownloadsTypeToDelete = arguments.getInt(KEY_DELETE_DOWNLOADS_TYPE, TYPE_DOWNLOADS_SUBSCRIPTIONS);
        mEpisodesToDeleteCount = arguments.getInt(KEY_EPISODES_TO_DELETE_COUNT, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is set before parsing so that a fragment without arguments still has a valid
        // category.
        mDownloadsTypeToDelete = TYPE_DOWNLOADS_SUBSCRIPTIONS;

        Bundle args = getArguments();
        if (args != null) {
            parseArguments(args);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The bus is fetched once and captured as final so that the click listener can post to it
        // later.
        final EventBus eventBus = EventBus.getDefault();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());


        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        String dialogTitle = getDialogTitle();
        // For an unknown category the fragment dismisses itself, but it must still return a
        // Dialog, so a bare one is built from the partly configured builder.
        if (dialogTitle == null) {
            dismiss();
            return builder.build();
        }

        builder.title(dialogTitle);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);

        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    // There is no default branch, so a confirmation posts nothing for categories
                    // outside the four constants.
                    switch (mDownloadsTypeToDelete) {
                        case TYPE_DOWNLOADS_ALL:
                            eventBus.post(new Events.DeleteAllDownloads());
                            break;

                        case TYPE_DOWNLOADS_MANUAL:
                            eventBus.post(new Events.DeleteAllManualDownloads());
                            break;

                        case TYPE_DOWNLOADS_SUBSCRIPTIONS:
                            eventBus.post(new Events.DeleteAllSubscriptionsDownloads());
                            break;

                        case TYPE_DOWNLOADS_PLAY_LATER:
                            eventBus.post(new Events.DeleteAllPlayLaterDownloads());
                            break;
                    }
                }
            }
        });

        // All three button colours use the accent colour.
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }
}
