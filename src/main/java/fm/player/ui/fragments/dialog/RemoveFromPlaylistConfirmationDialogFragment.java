/*
 * Asks the user to confirm removing one or more episodes from a playlist and removes them as a
 * batch on OK. newInstance stores the playlist URI and episode ids in the arguments, onCreate
 * reads them back, and onCreateDialog builds a pluralized message from the id count and resolves
 * the playlist id from the URI before the dialog is shown. Only the positive button triggers the
 * removal.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.providers.ApiContract;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.EpisodeUtils;

import java.util.ArrayList;

import unnamed.MiscUtils;

public class RemoveFromPlaylistConfirmationDialogFragment extends DialogFragment {
    private static final String TAG = RemoveFromPlaylistConfirmationDialogFragment.class.getSimpleName();

    private static final String KEY_PLAYLIST_URI = "KEY_PLAYLIST_URI";
    private static final String KEY_EPISODES_IDS = "KEY_EPISODES_IDS";

    private String mPlaylistUri;
    /**
     * Stays null when arguments are missing; the message then uses a count of 0.
     */
    private ArrayList<String> mEpisodesIds;

    public static RemoveFromPlaylistConfirmationDialogFragment newInstance(String playlistUri, ArrayList<String> episodesIds) {
        Bundle args = new Bundle();
        args.putString(KEY_PLAYLIST_URI, playlistUri);
        args.putStringArrayList(KEY_EPISODES_IDS, episodesIds);
        RemoveFromPlaylistConfirmationDialogFragment f = new RemoveFromPlaylistConfirmationDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mPlaylistUri = args.getString(KEY_PLAYLIST_URI, null);
            mEpisodesIds = args.getStringArrayList(KEY_EPISODES_IDS);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // use the Builder class for convenient dialog construction
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        // For example three ids give count 3, which is passed both as the plural quantity and as
        // the value for the "count" placeholder in the message.
        int count = mEpisodesIds != null ? mEpisodesIds.size() : 0;
        String message = MiscUtils.formatQuantityPhrase(R.plurals.remove_from_playlist_confirmation, count, count, getResources(), "count").toString();
        // The playlist id is resolved once, here, and captured by the click listener, so the
        // handler does no URI parsing of its own.
        final String playlistId = ApiContract.Channels.getChannelId(Uri.parse(mPlaylistUri));
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);

        builder.content(message);
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Negative and neutral clicks fall through with no effect on the playlist.
                if(which == DialogAction.POSITIVE) {
                    // Passes the episode ids, the resolved playlist id and this class's simple
                    // name to removeFromPlaylistBatch.
                    EpisodeUtils.removeFromPlaylistBatch(getContext(), mEpisodesIds, playlistId, RemoveFromPlaylistConfirmationDialogFragment.class.getSimpleName());
                }
            }
        });

        // All three buttons share the theme accent color.
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        MaterialDialog dialog = builder.build();
        return dialog;
    }
}
