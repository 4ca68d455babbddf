/*
 * Lets the user rate an episode's playlist priority from zero to five stars. onCreate reads the
 * episode id, title and current priority, and starts the pending priority at the current value.
 * onCreateDialog sets up the rating bar, whose change listener updates the pending value, and
 * registers setPriority as the builder's callback for any button. When OK runs it, setPriority
 * writes the new priority through EpisodeUtils only if it differs from the starting one.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.EpisodeUtils;

import unnamed.MiscUtils;

public class EpisodePriorityDialogFragment extends DialogFragment {
    private static final String TAG = "EpisodePriorityDialogFr";

    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    private static final String ARG_EPISODE_TITLE = "ARG_EPISODE_TITLE";
    private static final String ARG_CURRENT_PRIORITY = "ARG_CURRENT_PRIORITY";

    private String mEpisodeId;
    private String mEpisodeTitle;
    private int mCurrentPriority;
    /**
     * Pending choice from the rating bar; it equals mCurrentPriority until the user changes the
     * stars.
     */
    private int mNewPriority;

    public static EpisodePriorityDialogFragment newInstance(String episodeId, String episodeTitle,
                                                     int currentPriority) {
        EpisodePriorityDialogFragment frag = new EpisodePriorityDialogFragment();
        Bundle args = MiscUtils.newTwoEntryBundle(ARG_EPISODE_ID, episodeId, ARG_EPISODE_TITLE, episodeTitle);
        args.putInt(ARG_CURRENT_PRIORITY, currentPriority);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Only the positive button saves, and only when the rating moved; Cancel or an unchanged
     * rating skips the playlist update.
     */
    private void setPriority(MaterialDialog dialog, DialogAction which) {

        if (which == DialogAction.POSITIVE && mCurrentPriority != mNewPriority)
            EpisodeUtils.setEpisodePriorityInPlaylists(getContext(), mEpisodeId, mNewPriority);

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mEpisodeId = args.getString(ARG_EPISODE_ID);
            mEpisodeTitle = args.getString(ARG_EPISODE_TITLE);
            // A missing priority counts as 0, an empty rating.
            mCurrentPriority = args.getInt(ARG_CURRENT_PRIORITY, 0);
            mNewPriority = mCurrentPriority;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_episode_priority, null);
        RatingBar ratingBar = (RatingBar) contentView.findViewById(R.id.rating_bar);
        // Five stars with max 5 make each star one step, and setIsIndicator(false) lets the user
        // change the rating.
        ratingBar.setNumStars(5);
        ratingBar.setMax(5);
        ratingBar.setRating(mCurrentPriority);
        ratingBar.setIsIndicator(false);
        ratingBar.setOnRatingBarChangeListener(
                (ratingBar1, rating, fromUser) -> mNewPriority = (int)rating);

        // Set text color of content dialog
        ((TextView)contentView.findViewById(R.id.text)).setTextColor(ActiveTheme.getBodyText1Color(getContext()));

        builder.customView(contentView, true);

        builder.title(mEpisodeTitle);
        builder.negativeText(R.string.cancel);
        builder.positiveText(R.string.ok);
        // Hooks setPriority to every button as a method reference to this fragment.
        builder.onAny(this::setPriority);

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }
}
