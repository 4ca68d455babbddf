/*
 * Shows a dialog with no title that previews the episode continuous play will pick next, lists
 * alternative episodes from other playlists, and offers two toggles. onCreateView takes the views
 * from view binding, and onDestroyView sets them back to null. onResume restores both checkboxes
 * from storage and rebuilds the list, so it needs the views to be bound. Each checkbox change is
 * saved at once: "wait until the current episode ends" goes to a shared preference, and continuous
 * play goes to Settings autoNext. Tapping an alternative records it as the manual choice, may
 * start it right away, and posts an UpdateNextEvent.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogWhatsNextBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.ContinuousPlayGenerator;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.Phrase;

import java.util.ArrayList;


public class WhatsNextDialogFragment extends DialogFragment {

    /**
     * These view fields are null between onDestroyView and the next onCreateView. Any method that
     * touches them must run while the view exists.
     */
    View mNextEpisodeItem;
    LinearLayout mOptionsContainer;
    View mMoreOptionsTitle;
    CheckBox mWaitUntilCurrentEpisodeEnd;
    CheckBox mContinuousPlayModeCheckbox;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title area is removed and a tap outside closes the dialog; the content itself comes
        // from onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =  inflater.inflate((R.layout.dialog_whats_next), container, false);
        bindViews(DialogWhatsNextBinding.bind(rootView));
        return rootView;
    }

    private void bindViews(DialogWhatsNextBinding binding) {
        mNextEpisodeItem = binding.dialogWhatsNextItem.getRoot();
        mOptionsContainer = binding.dialogWhatsNextOptionsContainer;
        mMoreOptionsTitle = binding.moreOptionsTitle;
        mWaitUntilCurrentEpisodeEnd = binding.dialogWhatsNextWaitUntilCurrentEpisodeEnd;
        mContinuousPlayModeCheckbox = binding.dialogWhatsNextContinuousPlayModeCheckbox;

        // The checked listeners do all the saving. They also fire on programmatic setChecked when
        // the state changes, so when onResume restores a stored true it writes that same value
        // back.
        mWaitUntilCurrentEpisodeEnd.setOnCheckedChangeListener(this::handleWaitUntilEndCheckedChanged);
        binding.dialogWhatsNextContinuousPlayModeCheckbox.setOnCheckedChangeListener(this::handleContinuousPlayModeCheckedChanged);

        // A tap on a row only flips its checkbox, which then fires the checked listener. That
        // keeps the storage write in one place.
        binding.dialogWhatsNextContinuousPlayModeContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::handleContinuousPlayModeClicked));
        binding.dialogWhatsNextWaitUntilCurrentEpisodeEndContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::handleWaitUntilEndContainerClicked));
    }

    private void handleWaitUntilEndCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        waitUntilEndChanged(isChecked);
    }

    private void handleContinuousPlayModeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        continuousPlayModeChanged(isChecked);
    }

    private void handleContinuousPlayModeClicked(View v) {
        continuousPlayModeClick();
    }

    private void handleWaitUntilEndContainerClicked(View v) {
        waitUntilEndContainerClick();
    }

    private void unbindViews() {
        mNextEpisodeItem = null;
        mOptionsContainer = null;
        mMoreOptionsTitle = null;
        mWaitUntilCurrentEpisodeEnd = null;
        mContinuousPlayModeCheckbox = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wait flag is false when the key was never written. This key string must match the
        // one in waitUntilEndChanged.
        mWaitUntilCurrentEpisodeEnd.setChecked(App.getSharedPreferences(getActivity()).getBoolean("PREF_WHATS_NEXT_DIALOG_WAIT_UNTIL_CURRENT_EPISODE_END", false));
        mContinuousPlayModeCheckbox.setChecked(Settings.getInstance(getActivity()).isAutoNext());
        // Runs after the checkboxes are restored. It may dismiss the dialog when there is no next
        // episode.
        updateNext();
    }

    private void updateNext() {
        final EpisodeHelper nextEpisodeHelper = ContinuousPlayGenerator.getInstance().getNext();
        if (nextEpisodeHelper != null) {
            // Next playlist
            String playlistName = nextEpisodeHelper.getPlaylistName();
            // A null or empty playlist name clears the label instead of showing the template with
            // a blank name.
            if (!TextUtils.isEmpty(playlistName)) {
                ((TextView) mNextEpisodeItem.findViewById(R.id.dialog_whats_next_item_playlist)).setText(Phrase.from(getResources(), R.string.dialog_whats_next_current_playlist).put("playlist_name", playlistName).format());
            } else {
                ((TextView) mNextEpisodeItem.findViewById(R.id.dialog_whats_next_item_playlist)).setText(null);
            }

            ((ImageViewTextPlaceholder) mNextEpisodeItem.findViewById(R.id.dialog_whats_next_item_image)).setPlaceholderText(nextEpisodeHelper.getSeriesTitle());
            ImageFetcher.getInstance(getActivity()).loadImage(
                    nextEpisodeHelper.getSeriesId(),
                    nextEpisodeHelper.getSeriesImageUrl(),
                    nextEpisodeHelper.getSeriesImageUrlBase(),
                    nextEpisodeHelper.getSeriesImageSuffix(),
                    (ImageViewTextPlaceholder) mNextEpisodeItem.findViewById(R.id.dialog_whats_next_item_image));
            ((TextView) mNextEpisodeItem.findViewById(R.id.dialog_whats_next_item_title)).setText(nextEpisodeHelper.getEpisodeTitle());
        } else {
            // With no next episode the dialog is dismissed, but the options list below is still
            // rebuilt on the current views.
            dismiss();
        }

        // More options
        mOptionsContainer.removeAllViews();
        mMoreOptionsTitle.setVisibility(View.GONE);
        ArrayList<EpisodeHelper> moreOptions = ContinuousPlayGenerator.getInstance().getNextMoreOptions();
        for (final EpisodeHelper episodeHelper : moreOptions) {
            // Null entries and options with no playlist name are skipped, because each row's label
            // is built from that name. For example, three options of which one has a null name
            // produce two rows.
            if (episodeHelper != null && episodeHelper.getPlaylistName() != null) {
                mMoreOptionsTitle.setVisibility(View.VISIBLE);
                // The row is inflated against the container with attachToRoot false, so it gets
                // the container's layout params; addView attaches it afterwards.
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_whats_next_item, mOptionsContainer, false);
                setupItemView(episodeHelper, itemView);
                mOptionsContainer.addView(itemView);
            }
        }
    }

    /**
     * Returns the same view it was given. A null helper leaves the row unfilled and with no click
     * handler.
     */
    private View setupItemView(final EpisodeHelper episodeHelper, View itemView) {
        if (episodeHelper != null) {
            ((ImageViewTextPlaceholder) itemView.findViewById(R.id.dialog_whats_next_item_image)).setPlaceholderText(episodeHelper.getSeriesTitle());
            ImageFetcher.getInstance(getActivity()).loadImage(
                    episodeHelper.getSeriesId(),
                    episodeHelper.getSeriesImageUrl(),
                    episodeHelper.getSeriesImageUrlBase(),
                    episodeHelper.getSeriesImageSuffix(),
                    (ImageViewTextPlaceholder) itemView.findViewById(R.id.dialog_whats_next_item_image)
            );
            ((TextView) itemView.findViewById(R.id.dialog_whats_next_item_title)).setText(episodeHelper.getEpisodeTitle());
            ((TextView) itemView.findViewById(R.id.dialog_whats_next_item_playlist)).setText(Phrase.from(getResources(), R.string.dialog_whats_next_switch_to_playlist).put("playlist_name", episodeHelper.getPlaylistName()).format());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The choice is recorded before the dialog closes. Playback of the chosen
                    // episode starts at once only when the wait box is unchecked; otherwise only
                    // the recorded choice remains. The event is posted in both cases.
                    ContinuousPlayGenerator.getInstance().setManuallyChanged(episodeHelper);
                    dismiss();
                    if (!mWaitUntilCurrentEpisodeEnd.isChecked()) {
                        PlaybackHelper.getInstance(getActivity()).play(getActivity(), episodeHelper, "Whats next view");
                    }
                    EventBus.getDefault().post(new Events.UpdateNextEvent());
                }
            });
        }
        return itemView;
    }

    public void waitUntilEndContainerClick() {
        // Only flips the checkbox; the checked-change listener then saves the new value.
        mWaitUntilCurrentEpisodeEnd.setChecked(!mWaitUntilCurrentEpisodeEnd.isChecked());
    }

    public void continuousPlayModeClick() {
        mContinuousPlayModeCheckbox.setChecked(!mContinuousPlayModeCheckbox.isChecked());
    }

    public void waitUntilEndChanged(boolean checked) {
        // apply saves the value asynchronously. The key must match the one read in onResume.
        App.getSharedPreferences(getActivity()).edit().putBoolean("PREF_WHATS_NEXT_DIALOG_WAIT_UNTIL_CURRENT_EPISODE_END", checked).apply();
    }

    public void continuousPlayModeChanged(boolean checked) {
        // save follows setAutoNext so the new value is written out rather than held only in the
        // Settings instance.
        Settings.getInstance(getActivity()).setAutoNext(checked);
        Settings.getInstance(getActivity()).save();
    }

}
