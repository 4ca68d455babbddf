/*
 * Shows a themed dialog about an episode's stream status, with a button that queues the episode
 * for manual download. newInstance packs the series color, episode id and series id into the
 * arguments bundle, and onCreate reads them back into fields. onCreateDialog then inflates the
 * layout, wires the download button and wraps everything in a MaterialDialog. A tap runs from the
 * debounced listener through handleDownloadNowClick to downloadNow, which needs the ids parsed in
 * onCreate. A fragment built with the bare constructor has no arguments, so its ids stay null.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogEpisodeStreamStatusBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.EpisodeUtils;

public class EpisodeStreamStatusDialogFragment extends DialogFragment {

    /**
     * Also passed as the source argument to EpisodeUtils.addManualDownload, so renaming it changes
     * what that call receives.
     */
    private static final String TAG = "EpisodeStreamStatusDialogFragment";

    /**
     * Argument keys shared by newInstance and parseArguments; both sides must use the same
     * constants or the values read back are defaults.
     */
    private static final String KEY_SERIES_COLOR = "KEY_SERIES_COLOR";
    private static final String KEY_EPISODE_ID = "KEY_EPISODE_ID";
    private static final String KEY_SERIES_ID = "KEY_SERIES_ID";

    private int mSeriesColor;
    private String mEpisodeId;
    private String mSeriesId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are parsed here, before the framework calls onCreateDialog, so the ids are in
        // place by the time the download button can be tapped.
        Bundle arguments = getArguments();
        if (arguments != null) {
            parseArguments(arguments);
        }
    }

    /*==============================================================================================
    CLASS STATIC FACTORY METHOD
     =============================================================================================*/

    public static EpisodeStreamStatusDialogFragment newInstance(int seriesColor, String episodeId, String seriesId) {
        Bundle args = new Bundle();
        args.putInt(KEY_SERIES_COLOR, seriesColor);
        args.putString(KEY_EPISODE_ID, episodeId);
        args.putString(KEY_SERIES_ID, seriesId);
        EpisodeStreamStatusDialogFragment fragment = new EpisodeStreamStatusDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*==============================================================================================
    ARGUMENTS & SAVED INSTANCE STATE
     =============================================================================================*/

    private void parseArguments(Bundle arguments) {
        // The accent-color default covers a bundle that lacks the key; a fragment with no
        // arguments at all never reaches this method and keeps 0.
        mSeriesColor = arguments.getInt(KEY_SERIES_COLOR, ActiveTheme.getAccentColor(getContext()));
        mEpisodeId = arguments.getString(KEY_EPISODE_ID);
        mSeriesId = arguments.getString(KEY_SERIES_ID);
    }

    /*==============================================================================================
    VIEW BINDINGS
     =============================================================================================*/

    private void bindViews(DialogEpisodeStreamStatusBinding binding) {
        // Taps reach handleDownloadNowClick only through the DebouncingOnClickListener.wrap
        // wrapper, not directly.
        binding.downloadNow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleDownloadNowClick));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        final int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        // Inflated with no parent because the view is handed to the builder through customView
        // below rather than attached to a container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_episode_stream_status, null);
        bindViews(DialogEpisodeStreamStatusBinding.bind(view));
        afterViews();

        builder.customView(view, false);
        builder.title(R.string.episode_detail_broadcast);
        builder.positiveText(R.string.ok);

        MaterialDialog dialog = builder.build();

        return dialog;
    }

    /**
     * Queues the episode for manual download using the parsed episode and series ids, with this
     * class's TAG as the source. It then closes the dialog, so each successful tap triggers one
     * download request and removes the dialog.
     */
    public void downloadNow() {
        EpisodeUtils.addManualDownload(getContext(), mEpisodeId, TAG, mSeriesId, false);
        dismiss();
    }

    private void afterViews() {

    }

    private void handleDownloadNowClick(View v) {
        downloadNow();
    }
}
