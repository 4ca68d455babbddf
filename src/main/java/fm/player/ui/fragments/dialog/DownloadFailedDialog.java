/*
 * Shows a themed error dialog for an episode whose download failed and offers two choices. The
 * episode arrives as an EpisodeHelper JSON string in the fragment arguments and is parsed again
 * inside each button callback. The positive button plays the episode through PlaybackHelper, and
 * the negative button opens ReportProblemActivity with a prefilled message that includes the
 * episode details.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.themes.ActiveTheme;

public class DownloadFailedDialog extends DialogFragment {

    private static final String ARG_EPISODE_HELPER = "ARG_EPISODE_HELPER";

    private String mEpsiodeHelperJson;

    /**
     * The JSON is kept in the arguments bundle, which the fragment framework restores when it
     * recreates the fragment.
     */
    public static DownloadFailedDialog newInstance(String episodeHelperJson) {
        DownloadFailedDialog fragment = new DownloadFailedDialog();
        Bundle args = new Bundle();
        args.putString(ARG_EPISODE_HELPER, episodeHelperJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assumes the fragment came from newInstance; otherwise getArguments() returns null here.
        mEpsiodeHelperJson = getArguments().getString(ARG_EPISODE_HELPER);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.content(R.string.playback_download_error_title);
        builder.title(R.string.concise_episode_download_error);
        builder.positiveText(R.string.playback_download_error_stream_it);
        builder.negativeText(R.string.contact_support);
        builder.negativeColor(ActiveTheme.getBodyText3Color(getContext()));
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);

                // The report text is a fixed sentence, then three newlines, then
                // EpisodeHelper.toString() of the parsed episode.
                StringBuilder suggestion = new StringBuilder();
                suggestion.append("I have a problem playing this downloaded episode");
                suggestion.append("\n\n\n");
                EpisodeHelper episodeHelper = EpisodeHelper.fromJson(mEpsiodeHelperJson);
                suggestion.append(episodeHelper.toString());

                startActivity(ReportProblemActivity.newIntent(getContext(), suggestion.toString()));
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                EpisodeHelper episodeHelper = EpisodeHelper.fromJson(mEpsiodeHelperJson);
                // Plays the same episode from the parsed helper and passes a label naming this
                // dialog as the source.
                PlaybackHelper.getInstance(getActivity()).play(episodeHelper, true, "Download error dialog");
            }
        });
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.widgetColor(accentColor);

        return builder.build();
    }
}
