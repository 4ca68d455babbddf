/*
 * Warns before a manual download and can show two screens in one dialog. The first screen appears
 * only when the caller did not ask for an immediate download and the download-now info preference
 * is still on. It offers adding the episode to Play Later or continuing, and continuing rewrites
 * the same dialog in place into the second screen: a mobile-data warning with a don't-show-again
 * checkbox. Confirming that warning queues a manual download for one episode, or for every entry
 * of an episode-to-series id map. mIsPlayLaterMessage tracks which screen is visible and is saved
 * across recreation.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.MiscUtils;

public class DownloadNowWarningDialogFragment extends DialogFragment {

    private static final String ARG_PLAY_LATER_MESSAGE = "ARG_PLAY_LATER_MESSAGE";
    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_EPISODE_SERIES_IDS_MAP = "ARG_EPISODE_SERIES_IDS_MAP";

    private String mEpisodeId;
    private String mSeriesId;
    private HashMap<String, String> mEpisodesSeriesIdsMap;

    private boolean mIsPlayLaterMessage = true; // if false we display mobile data warning

    /**
     * isDownloadNow true skips the Play Later screen and opens directly on the data warning.
     */
    public static DownloadNowWarningDialogFragment newInstance(String episodeId, String seriesId, boolean isDownloadNow) {
        Bundle args = MiscUtils.newTwoEntryBundle(ARG_EPISODE_ID, episodeId, ARG_SERIES_ID, seriesId);
        args.putBoolean(ARG_PLAY_LATER_MESSAGE, !isDownloadNow);

        DownloadNowWarningDialogFragment fragment = new DownloadNowWarningDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Batch variant: the keys are episode ids and the values are series ids. It always opens on
     * the data warning.
     */
    public static DownloadNowWarningDialogFragment newInstance(HashMap<String, String> episodesSeriesIdsMap) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_EPISODE_SERIES_IDS_MAP, episodesSeriesIdsMap);
        args.putBoolean(ARG_PLAY_LATER_MESSAGE, false);

        DownloadNowWarningDialogFragment fragment = new DownloadNowWarningDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence, so a dialog already switched to the warning screen stays
        // there after recreation. The default of true applies only when the key is missing.
        mIsPlayLaterMessage = savedInstanceState != null ? savedInstanceState.getBoolean(ARG_PLAY_LATER_MESSAGE, true) : getArguments().getBoolean(ARG_PLAY_LATER_MESSAGE, true);
        // Both buttons on the Play Later screen clear this preference, so later dialogs open
        // directly on the warning.
        mIsPlayLaterMessage = mIsPlayLaterMessage && PrefUtils.isShowDownloadNowInfo(getContext());

        // The single-episode ids are null in the batch variant and the map is null in the single
        // variant; the negative callback chooses its path by checking the map.
        mEpisodeId = getArguments().getString(ARG_EPISODE_ID);
        mSeriesId = getArguments().getString(ARG_SERIES_ID);
        mEpisodesSeriesIdsMap = (HashMap<String, String>) getArguments().getSerializable(ARG_EPISODE_SERIES_IDS_MAP);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.cancelable(false);
        // The callbacks dismiss it themselves: "Download now" turns it into the data warning in place.
        builder.autoDismiss(false);

        // The checkbox row is built even for the Play Later screen, hidden, so that the negative
        // callback can reveal it when it switches screens.
        View dontShowInfoAgain = View.inflate(getContext(), R.layout.dialog_dont_show_again, null);
        final CheckBoxTintAccentColor showAgainCheckbox = dontShowInfoAgain.findViewById(R.id.dont_show_again);
        showAgainCheckbox.setColor(ActiveTheme.getBodyText2Color(getContext()));
        showAgainCheckbox.setTextColor(ActiveTheme.getBodyText2Color(getContext()));

        // messageTv and the checkbox row live in this custom layout and are captured by the
        // callbacks, which rewrite the screen in place.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.md_dialog_layout, null);
        final TextView messageTv = view.findViewById(R.id.message);
        messageTv.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
        final FrameLayout contentContainer = view.findViewById(R.id.content);
        contentContainer.addView(dontShowInfoAgain);

        if (mIsPlayLaterMessage) {
            builder.title(R.string.download_now_play_later_title);
            messageTv.setText(R.string.download_now_play_later_description);
            builder.positiveText(R.string.download_now_play_later_add_to_play_later);
            builder.negativeText(R.string.download_now_play_later_download);
            builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));
            dontShowInfoAgain.setVisibility(View.GONE);
        } else {
            builder.title(R.string.download_now_warning_mobile_data_title);
            // The message wording depends on whether DeviceAndNetworkUtils reports the device as
            // on mobile data.
            if (DeviceAndNetworkUtils.isOnMobile(getContext())) {
                messageTv.setText(R.string.download_now_warning_mobile_data_description_on_mobile_data);
            } else {
                messageTv.setText(R.string.download_now_warning_mobile_data_description_not_mobile);
            }
            // On the warning screen, positive is Cancel and negative is OK, so the download is
            // queued from the negative callback.
            builder.positiveText(R.string.cancel);
            builder.negativeText(R.string.ok);
            dontShowInfoAgain.setVisibility(View.VISIBLE);
        }

        builder.customView(view, true);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // On the Play Later screen, this button adds the episode to Play Later instead of
                // downloading it and turns the info screen off. On the warning screen it is
                // Cancel, and nothing is queued.
                if (mIsPlayLaterMessage) {
                    mIsPlayLaterMessage = false;
                    EpisodeUtils.addPlayLater(getContext(), mEpisodeId, "Download now warning", mSeriesId);
                    PrefUtils.setShowDownloadNowInfo(getContext(), false);

                } else {
                    dismiss();
                }
                dismiss();
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The Play Later screen's download button changes the title, message, button
                // labels and checkbox visibility to match the warning screen. It returns without
                // dismissing, so the user must confirm again before anything downloads.
                if (mIsPlayLaterMessage) {
                    mIsPlayLaterMessage = false;
                    dialog.setTitle(R.string.download_now_warning_mobile_data_title);
                    if (DeviceAndNetworkUtils.isOnMobile(getContext())) {
                        messageTv.setText(R.string.download_now_warning_mobile_data_description_on_mobile_data);
                    } else {
                        messageTv.setText(R.string.download_now_warning_mobile_data_description_not_mobile);
                    }
                    dialog.getActionButton(DialogAction.POSITIVE).setText(R.string.cancel);
                    dialog.getActionButton(DialogAction.NEGATIVE).setText(R.string.ok);
                    dontShowInfoAgain.setVisibility(View.VISIBLE);
                    PrefUtils.setShowDownloadNowInfo(getContext(), false);
                    return;

                } else {
                    // On the warning screen, OK queues every map entry in batch mode, or otherwise
                    // the single episode.
                    if (mEpisodesSeriesIdsMap != null) {
                        for (Map.Entry<String, String> entry : mEpisodesSeriesIdsMap.entrySet()) {
                            EpisodeUtils.addManualDownloadAfterWarning(getContext(), entry.getKey(), "Download now warning", entry.getValue());
                        }
                    } else {
                        EpisodeUtils.addManualDownloadAfterWarning(getContext(), mEpisodeId, "Download now warning", mSeriesId);
                    }
                    // A checked box turns the download-now warning preference off, and an
                    // unchecked box turns it back on.
                    boolean dontShowDownloadNowWarning = showAgainCheckbox.isChecked();
                    PrefUtils.setShowDownloadNowWarning(getContext(), !dontShowDownloadNowWarning);

                    dismiss();
                }
            }
        });

        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));
        builder.widgetColor(ActiveTheme.getBodyText2Color(getContext()));

        return builder.build();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the screen flag lets onCreate reopen on the warning screen if the user had
        // already moved past the Play Later screen before recreation.
        outState.putBoolean(ARG_PLAY_LATER_MESSAGE, mIsPlayLaterMessage);
        super.onSaveInstanceState(outState);
    }
}
