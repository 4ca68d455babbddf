/*
 * Tells the user an episode is queued and offers a button to download it immediately. newInstance
 * stores the episode and series ids in arguments, and onCreate reads them back. onCreateDialog
 * inflates the layout, wires the download-now button and wraps the view in a themed dialog with an
 * OK button. Pressing download-now hands both ids to EpisodeUtils.addManualDownload and closes the
 * dialog.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogQueuedEpisodeBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.EpisodeUtils;

import unnamed.MiscUtils;

public class EpisodeQueuedDialogFragment extends DialogFragment {
    private static final String TAG = "EpisodeQueuedDialogFragment";

    private static final String KEY_EPISODE_ID = "KEY_EPISODE_ID";
    private static final String KEY_SERIES_ID = "KEY_SERIES_ID";

    /**
     * Both are null when the fragment has no arguments, and they are passed as-is to
     * addManualDownload.
     */
    private String mEpisodeId;
    private String mSeriesId;

    private void afterViews() {
    }

    private void bindViews(DialogQueuedEpisodeBinding binding) {
        // Only the download-now button gets a handler here; the OK button comes from the builder.
        binding.downloadNow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleDownloadNowClick));
    }

    private void handleDownloadNowClick(View v) {
        downloadNow();
    }

    public static EpisodeQueuedDialogFragment newInstance(String episodeId, String seriesId) {
        Bundle args = MiscUtils.newTwoEntryBundle(KEY_EPISODE_ID, episodeId, KEY_SERIES_ID, seriesId);
        EpisodeQueuedDialogFragment fragment = new EpisodeQueuedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments(Bundle arguments) {
        mEpisodeId = arguments.getString(KEY_EPISODE_ID);
        mSeriesId = arguments.getString(KEY_SERIES_ID);
    }

    public void downloadNow() {
        // The fragment's TAG string is passed along with both ids, and the dialog is dismissed
        // right after the call, whatever the call does.
        EpisodeUtils.addManualDownload(getContext(), mEpisodeId, TAG, mSeriesId, false);

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            parseArguments(args);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_queued_episode, null);
        // Binding happens before the view goes into the builder, so the listener is attached
        // before the dialog is shown.
        bindViews(DialogQueuedEpisodeBinding.bind(contentView));

        afterViews();

        builder.customView(contentView, false);
        builder.positiveText(R.string.ok);

        return builder.build();
    }
}
