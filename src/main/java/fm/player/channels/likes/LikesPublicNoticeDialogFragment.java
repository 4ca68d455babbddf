/*
 * Asks the user to accept that likes are public before a like is added or removed. newInstance
 * packs the like direction, episode id, series title and skip flag into arguments, and
 * onCreateDialog reads them back. It then builds a themed dialog whose description includes the
 * lowercased user name. On OK it records acceptance in preferences and then performs the like
 * change through EpisodeUtils. Cancel has no callback, so neither the preference nor the like
 * changes.
 */
package fm.player.channels.likes;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogLikesPublicNoticeBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;

public class LikesPublicNoticeDialogFragment extends DialogFragment {

    /**
     * Argument keys; ARG_SERIES_ID actually carries the series title passed to newInstance.
     */
    private static final String ARG_LIKE_ADD = "ARG_LIKE_ADD";
    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_SKIP_EXISTING = "ARG_SKIP_EXISTING";

    /**
     * Passed to addRemoveLike as the caller tag.
     */
    private static final String TAG = "LikesPublicNoticeDialog";

    TextView mDescription;

    private void bindViews(DialogLikesPublicNoticeBinding b) {
        mDescription = b.description;
    }

    public LikesPublicNoticeDialogFragment() {
    }

    public static LikesPublicNoticeDialogFragment newInstance(boolean like_add, String episode_id, String seriesTitle, boolean skipExisting) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_LIKE_ADD, like_add);
        args.putString(ARG_EPISODE_ID, episode_id);
        args.putString(ARG_SERIES_ID, seriesTitle);
        args.putBoolean(ARG_SKIP_EXISTING, skipExisting);
        LikesPublicNoticeDialogFragment fragment = new LikesPublicNoticeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Defaults used when no arguments are set: add a like, skip existing, and leave both ids
        // null.
        boolean like_add = true;
        String episode_id = null;
        String seriesTitle = null;
        boolean skipExisting = true;
        final Bundle args = getArguments();
        if (args != null) {
            like_add = args.getBoolean(ARG_LIKE_ADD, true);
            episode_id = args.getString(ARG_EPISODE_ID, null);
            seriesTitle = args.getString(ARG_SERIES_ID, null);
            skipExisting = args.getBoolean(ARG_SKIP_EXISTING, true);
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View customView = inflater.inflate(R.layout.dialog_likes_public_notice, null);
        // Binding must happen here, before the description text is set below, since mDescription
        // is only assigned by bindViews.
        bindViews(DialogLikesPublicNoticeBinding.bind(customView));
        builder.customView(customView, true);

        builder.title(R.string.dialog_likes_intro_title);
        builder.positiveText(R.string.ok);
        // Effectively final copies so the anonymous listener can capture them.
        final boolean finalLike_add = like_add;
        final String finalEpisode_id = episode_id;
        final String finalSeriesTitle = seriesTitle;
        final boolean finalSkipExisting = skipExisting;
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Acceptance is stored first, then the like is applied with the same values the
                // fragment was created with.
                PrefUtils.setLikesPublicNoticeDisplayedAndAccepted(getContext(), true);

                EpisodeUtils.addRemoveLike(finalLike_add, getContext(), finalEpisode_id, TAG, finalSeriesTitle, finalSkipExisting);
            }
        });
        builder.negativeText(R.string.cancel);

        String userName = Settings.getInstance(getContext()).getUserName();

        // The name placeholder in the notice string is filled with the user name in lower case, so
        // a stored name in mixed case appears all lowercase.
        mDescription.setText(Phrase.from(getContext(), R.string.likes_public_notice)
                .put("name", userName.toLowerCase())
                .format());

        return builder.build();
    }
}
