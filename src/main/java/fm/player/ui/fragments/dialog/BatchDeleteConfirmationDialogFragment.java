/*
 * Builds a themed confirmation dialog for removing a batch of downloaded episodes. newInstance
 * stores the episode ids in the fragment arguments so that they survive recreation, and onCreate
 * reads them back before onCreateDialog runs. The dialog uses the id count to choose a pluralised
 * title, and confirming passes the same ids to EpisodeUtils.removeDownloadedEpisodes.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.utils.Phrase;

import java.util.ArrayList;

public class BatchDeleteConfirmationDialogFragment extends DialogFragment {

    private static final String ARG_EPISODES_IDS = "ARG_EPISODES_IDS";
    /**
     * Starts empty, so the count in onCreateDialog is 0 when no arguments bundle was set.
     */
    private ArrayList<String> mEpisodesIds = new ArrayList<>();

    public static BatchDeleteConfirmationDialogFragment newInstance(ArrayList<String> episodesIds) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_EPISODES_IDS, episodesIds);
        BatchDeleteConfirmationDialogFragment dialog = new BatchDeleteConfirmationDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Replaces the default list with the ids passed to newInstance.
            mEpisodesIds = args.getStringArrayList(ARG_EPISODES_IDS);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.positiveText(R.string.delete);
        builder.negativeText(R.string.cancel);
        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Only the positive button deletes anything; cancel does nothing here.
                if (which == DialogAction.POSITIVE) {
                    EpisodeUtils.removeDownloadedEpisodes(getContext(), mEpisodesIds);
                }
            }
        });

        int itemsCount = mEpisodesIds.size();
        // The locale's plural rules pick the wording from the count. For example, 1 id and 5 ids
        // may select different forms.
        String template = getResources().getQuantityString(R.plurals.action_batch_delete_confirmation, itemsCount);
        // The count is inserted only when the chosen form contains the {count} placeholder;
        // otherwise the template is used as is. For example, 3 ids with a template containing
        // {count} gives the text with 3 in its place.
        String message = template.contains("{count}") ? Phrase.from(template)
                .put("count", itemsCount)
                .format()
                .toString() : template;

        // The message is shown as the title, and no separate content text is set.
        builder.title(message);

        return builder.build();
    }

}
