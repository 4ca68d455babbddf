/*
 * Shows a themed dialog about a played episode that offers to mark it unplayed or keep it played.
 * newInstance packs the episode and series ids into the fragment arguments. onCreate reads them
 * back into fields, and onCreateDialog builds the dialog whose positive button uses those fields.
 * The fragment must be created through newInstance, because onCreate calls getArguments() without
 * a null check.
 */
package fm.player.channels.playlists;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.EpisodeUtils;

import unnamed.MiscUtils;

public class PlayLaterIsPlayedDialogFragment extends DialogFragment {

    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";

    private String mEpisodeId;
    private String mSeriesId;

    public static PlayLaterIsPlayedDialogFragment newInstance(final String episodeId, final String seriesId) {
        final Bundle args = MiscUtils.newTwoEntryBundle(ARG_EPISODE_ID, episodeId, ARG_SERIES_ID, seriesId);
        PlayLaterIsPlayedDialogFragment fragment = new PlayLaterIsPlayedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the ids from the arguments, not from constructor parameters, lets them survive
        // when the system recreates the fragment.
        mEpisodeId = getArguments().getString(ARG_EPISODE_ID);
        mSeriesId = getArguments().getString(ARG_SERIES_ID);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // Background, text and button colors all come from ActiveTheme for the current context, so
        // the dialog matches the active theme.
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        // configuration
        builder.title(R.string.play_later_played_episode);
        builder.content(R.string.play_later_played_episode_desc);
        builder.positiveText(R.string.context_episode_mark_unplayed);
        builder.negativeText(R.string.play_later_played_episode_keep_played);

        // Only the positive button gets a listener here. It calls markPlayed with false to clear
        // the played state for the stored episode and series.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                //unmark episode as played
                EpisodeUtils.markPlayed(getContext(), mEpisodeId, false, mSeriesId);
            }
        });

        // for every button
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);

        builder.contentColor(ActiveTheme.getBodyText2Color(getContext()));

        return builder.build();
    }

}
