/*
 * Shows a dialog that marks a batch of episodes as played or unplayed, either for a whole series
 * or for the episodes behind a channel URI. The static factories store their inputs in the
 * fragment arguments, and onCreateDialog reads them back, builds the themed dialog and maps the
 * channel to a content URI kept in mDataUri. For channel mode, onResume starts GetDataTask, which
 * queries the content resolver off the main thread, fills mSelectedEpisodesIds and mSeriesIds, and
 * then shows the episode count and re-enables the action buttons. The dialog callbacks then hand
 * those lists, or just the series id in series mode, to the batch helper or the intent service.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.App;
import fm.player.R;
import fm.player.data.common.DataUtils;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesSeriesQuery;
import fm.player.services.MarkPlayedUnplayedIntentService;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;

import java.util.Objects;

import java.util.ArrayList;

import unnamed.MiscUtils;

public class MarkEpisodesPlayedDialogFragment extends DialogFragment {
    private static final String TAG = "MarkEpisodesPlayedDialog";
    private static final String ARG_IS_QUEUED_DOWNLOADS = "ARG_IS_QUEUED_DOWNLOADS";

    /**
     * Content URI that GetDataTask queries; set only in onCreateDialog, so the task must not run
     * before the dialog has been created.
     */
    private Uri mDataUri;
    private Uri mChannelUri;
    private String mChannelType;
    private String mSeriesId;
    private boolean mIsQueuedDownloads;       //true if listed episodes are queued for download
    /**
     * Replaced as a whole by each successful GetDataTask result; it stays empty until the first
     * task finishes.
     */
    private ArrayList<String> mSelectedEpisodesIds;
    /**
     * Filled in place by the background task and read by the dialog callbacks; every run clears it
     * first, so the series from a previous run do not carry over.
     */
    private ArrayList<String> mSeriesIds;

    private TextView mNote;
    private AppCompatCheckBox mIncludePlayLater;
    private GetDataTask mGetDataTask;
    /**
     * Kept so that the background task can disable and re-enable the positive and neutral buttons.
     */
    private MaterialDialog mCreatedDialog;

    /**
     * Series mode is chosen only by the presence of the "seriesId" argument, which only the two
     * seriesId factories set.
     */
    private boolean isSeriesOnly(){
        if(mSeriesId != null){
            return true;
        }

        return false;
    }

    /**
     * Channel variant that also records the channel type, which selects the playlist query, and
     * the queued-downloads flag, which selects the episode-state query in GetDataTask.
     */
    public static MarkEpisodesPlayedDialogFragment newInstance(String channelTitle, Uri channelUri, String channelType, boolean isQueuedDownloads) {
        MarkEpisodesPlayedDialogFragment fragment = new MarkEpisodesPlayedDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", channelTitle);
        args.putParcelable("channelUri", channelUri);
        args.putString("channelType", channelType);
        args.putBoolean(ARG_IS_QUEUED_DOWNLOADS, isQueuedDownloads);
        fragment.setArguments(args);
        return fragment;
    }

    public static MarkEpisodesPlayedDialogFragment newInstance(String channelTitle, Uri channelUri) {
        MarkEpisodesPlayedDialogFragment fragment = new MarkEpisodesPlayedDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", channelTitle);
        args.putParcelable("channelUri", channelUri);
        fragment.setArguments(args);
        return fragment;
    }

    public static MarkEpisodesPlayedDialogFragment newInstance(String channelTitle, String seriesId) {
        MarkEpisodesPlayedDialogFragment fragment = new MarkEpisodesPlayedDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", channelTitle);
        args.putString("seriesId", seriesId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument series factory, plus a style color that tints the buttons and
     * checkbox instead of the theme accent.
     */
    public static MarkEpisodesPlayedDialogFragment newInstance(String channelTitle, String seriesId, int styleColor) {
        MarkEpisodesPlayedDialogFragment fragment = new MarkEpisodesPlayedDialogFragment();

        Bundle args = MiscUtils.newTwoEntryBundle("title", channelTitle, "seriesId", seriesId);

        args.putInt("styleColor", styleColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String channelTitle = getArguments().getString("title");
        mChannelUri = getArguments().getParcelable("channelUri");
        mChannelType = getArguments().getString("channelType");
        mSeriesId = getArguments().getString("seriesId");
        // -1 marks a missing style color, because only the four-argument series factory stores
        // one.
        int styleColor = getArguments().getInt("styleColor", -1);
        mIsQueuedDownloads = getArguments().getBoolean(ARG_IS_QUEUED_DOWNLOADS, false);

        // Both lists start empty, so pressing a button before the task finishes acts on no
        // episodes.
        mSelectedEpisodesIds = new ArrayList<>();
        mSeriesIds = new ArrayList<>();

        // Init dialog builder
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.cancelable(true);
        builder.canceledOnTouchOutside(true);
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_mark_episodes_played, null);

        // Init dialog
        builder.title(R.string.mark_episodes_played_title);
        builder.customView(dialogLayout, true);
        builder.title(Phrase.from(getResources(), R.string.mark_episodes_played_title)
                .put("channel_title", channelTitle)
                .format());

        mNote = (TextView) dialogLayout.findViewById(R.id.note);
        // The note stays blank until GetDataTask reports how many episodes match.
        mNote.setText(null);
        mIncludePlayLater = (AppCompatCheckBox) dialogLayout.findViewById(R.id.include_play_later);
        CharSequence markPlayedIncludePlayLater = StringUtils.setSpanBetweenTokens2(getString(R.string.mark_episodes_played_include_play_later), "{start-bold}",
                new StyleSpan(Typeface.BOLD));
        mIncludePlayLater.setText(markPlayedIncludePlayLater);
        //get checked state from shared preferences
        boolean includePlayLaterChecked = App.getSharedPreferences(getActivity())
                .getBoolean("PREF_MARK_PLAYED_INCLUDE_PLAY_LATER_CHECKED", false);
        // The checkbox state is remembered across dialogs through shared preferences and is
        // restored here before the listener is attached, so restoring it does not start a query.
        mIncludePlayLater.setChecked(includePlayLaterChecked);

        // In series mode no episode list is loaded, so the note and the play-later option have
        // nothing to show.
        if (isSeriesOnly()){
            mIncludePlayLater.setVisibility(View.GONE);
            mNote.setVisibility(View.GONE);
        }

        // Toggling the checkbox changes which episodes qualify, so the choice is saved and the
        // count is computed again.
        mIncludePlayLater.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //update shared preferences
                SharedPreferences.Editor edit = App.getSharedPreferences(getActivity()).edit();
                edit.putBoolean("PREF_MARK_PLAYED_INCLUDE_PLAY_LATER_CHECKED", isChecked);
                edit.apply();
                // The running query is cancelled first so that its older result does not overwrite
                // the new one.
                if (mGetDataTask != null) {
                    mGetDataTask.cancel(true);
                }
                mGetDataTask = new GetDataTask(getContext());
                mGetDataTask.execute();
            }
        });

        //style colors
        if(styleColor != -1){
            // The style color replaces the accent on all three buttons and also tints the checkbox
            // box, which the accent branch leaves at its default tint.
            builder.positiveColor(styleColor);
            builder.negativeColor(styleColor);
            builder.neutralColor(styleColor);
            ColorStateList colorStateList = ColorStateList.valueOf(styleColor);
            mIncludePlayLater.setButtonTintList(colorStateList);
        }else{
            //select theme colors
            int accentColor = ActiveTheme.getAccentColor(getContext());
            builder.positiveColor(accentColor);
            builder.neutralColor(accentColor);
            builder.negativeColor(accentColor);
        }

        //set channel uri according to context
        if (mSeriesId != null){
            // The series check must come first: series instances have no "channelUri" argument, so
            // mChannelUri is null there and calling equals on it would throw.
            this.mDataUri = ApiContract.Series.getSeriesEpisodesUri(mSeriesId);
        }
        else if (mChannelUri.equals(ApiContract.Channels.getChannelsUri())){
            // The root channels URI and the all-subscriptions channel both map to the full
            // episodes URI; only the latter gets the subscribed filter in doInBackground.
            this.mDataUri = ApiContract.Episodes.getEpisodesUri();
        }
        else if (DataUtils.isDownloadsChannel(mChannelUri)){
            this.mDataUri = ApiContract.Episodes.getDownloadedEpisodesUri();
        }
        else if (DataUtils.isDownloadsPlaylistChannel(mChannelUri)){
            this.mDataUri = ApiContract.Selections.getSelectionsEpisodesSeriesUri();
        }
        else if (DataUtils.isPlayLaterChannel(mChannelUri, this.getContext())){
            // When the channel itself is the play-later list, excluding play-later episodes would
            // leave nothing, so the option is hidden and doInBackground skips the exclusion query.
            this.mDataUri = ApiContract.Episodes.getPlayLaterEpisodesUri();
            this.mIncludePlayLater.setVisibility(View.GONE);
        }
        else if (DataUtils.isHistoryChannel(mChannelUri, this.getContext())) {
            this.mDataUri = ApiContract.Episodes.getHistoryEpisodesUri();
        }
        else if (DataUtils.isAllSubscriptionsChannel(mChannelUri)) {
            this.mDataUri = ApiContract.Episodes.getEpisodesUri();
        }
        else{
            // Any other channel falls back to its own episodes URI built from the channel URI.
            this.mDataUri = ApiContract.Channels.getEpisodesFromChannelUri(mChannelUri);
        }

        builder.positiveText(R.string.mark_episodes_played);
        builder.neutralText(R.string.mark_episodes_unplayed);
        builder.negativeText(R.string.cancel);
        // Both callbacks act on the fields as they stand when pressed, so in channel mode they use
        // the ids from the last finished task.
        builder.callback(new MaterialDialog.ButtonCallback(){
            @Override
            public void onNeutral(MaterialDialog dialog) {
                super.onNeutral(dialog);
                if(isSeriesOnly()){
                    // In series mode this path sends a timestamp of 0, while onPositive sends the
                    // current time.
                    Intent intent = MarkPlayedUnplayedIntentService.newIntentMarkPlayedUntil(getContext(), mSeriesId, 0);
                    MarkPlayedUnplayedIntentService.enqueueWork(getContext(), intent);
                }
                else{
                    EpisodeUtils.markPlayedUnplayedBatch(getActivity(), mSelectedEpisodesIds, false, mSeriesIds);
                }
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                if(isSeriesOnly()){
                    // Converts milliseconds to whole seconds; for example 5,250 ms becomes 5.
                    int timeStamp = (int) (System.currentTimeMillis() / 1000L);
                    Intent intent = MarkPlayedUnplayedIntentService.newIntentMarkPlayedUntil(getContext(), mSeriesId, timeStamp);
                    MarkPlayedUnplayedIntentService.enqueueWork(getContext(), intent);

                }
                else{
                    // Same batch call as onNeutral, but with true, and with the series ids
                    // collected by the task.
                    EpisodeUtils.markPlayedUnplayedBatch(getActivity(), mSelectedEpisodesIds, true, mSeriesIds);
                }
            }
        });

        mCreatedDialog = builder.build();
        return mCreatedDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the cursor loops at their next isCancelled check, so a finished query
        // does not reach views of a destroyed fragment.
        if (mGetDataTask != null) {
            mGetDataTask.cancel(true);
            mGetDataTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query runs again on every resume, so the count reflects changes made while the
        // dialog was in the background.
        if (!isSeriesOnly()){
            if (mGetDataTask != null) {
                mGetDataTask.cancel(true);
            }
            mGetDataTask = new GetDataTask(getContext());
            mGetDataTask.execute();
        }
    }

    /**
     * Builds the list of episode ids for the current channel, leaving out play-later episodes
     * unless the checkbox is ticked, and returns null when cancelled.
     */
    public class GetDataTask extends ParallelAsyncTask<Void, Void, ArrayList<String>> {
        Context mContext;

        public GetDataTask(Context context) {
            super();
            // Uses the application context for the content resolver, so the queries do not hold on
            // to the activity.
            mContext = context.getApplicationContext();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The buttons stay disabled until a result arrives, so they cannot act on a stale or
            // empty list.
            mCreatedDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            mCreatedDialog.getActionButton(DialogAction.NEUTRAL).setEnabled(false);
        }

        @Override
        public ArrayList<String> doInBackground(Void... params) {
            mSeriesIds.clear();
            ArrayList<String> playLaterEpisodes = new ArrayList<>();

            // The play-later ids are loaded only when they are to be excluded and the channel is
            // not the play-later list itself; otherwise playLaterEpisodes stays empty and filters
            // nothing.
            if (!mIncludePlayLater.isChecked() && !mDataUri.equals(ApiContract.Episodes.getPlayLaterEpisodesUri())) {
                //if we are not include play later episodes load their ids
                Cursor episodesCursor = mContext.getContentResolver().query(ApiContract.Episodes.getPlayLaterEpisodesUri(),
                        EpisodesSeriesQuery.projectionEpisodes(), null, null, null);
                if (episodesCursor != null && episodesCursor.moveToFirst()) {
                    while (!episodesCursor.isAfterLast()) {
                        String episodeId = episodesCursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                        playLaterEpisodes.add(episodeId);

                        String seriesId = episodesCursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SERIES_ID);
                        // The contains check keeps each series id once, so two episodes of the
                        // same series add one entry.
                        if(!mSeriesIds.contains(seriesId)) {
                            mSeriesIds.add(seriesId);
                        }

                        // The check runs after each row, so a cancelled task stops within one row
                        // and returns null instead of a partial list.
                        if (isCancelled()) {
                            playLaterEpisodes = null;
                            break;
                        }
                        episodesCursor.moveToNext();
                    }
                }
                if (episodesCursor != null) {
                    episodesCursor.close();
                }
                if (isCancelled()) {
                    return null;
                }
            }

            ArrayList<String> selectedEps = new ArrayList<>();
            Cursor episodesCursor;

            //all subscriptions episodes
            if (DataUtils.isAllSubscriptionsChannel(mChannelUri)){
                // For the all-subscriptions channel the rows are restricted to series whose
                // series_is_subscribed column equals "1".
                episodesCursor = mContext.getContentResolver().query(mDataUri, EpisodesSeriesQuery.projectionEpisodes(),
                        "series_is_subscribed=? ", new String[]{"1"}, null);

            }
            else{
                Objects.toString(mChannelUri);
                //playlist episodes
                // PLAYLIST, FILE_SYSTEM_PLAYLIST
                if ("playlist".equals(mChannelType)
                        || "file_system_playlist".equals(mChannelType)) {
                    // Playlist channels ignore mDataUri; the selections are filtered by the
                    // channel id taken from the channel URI.
                    String channelId = ApiContract.Channels.getChannelId(mChannelUri);
                    episodesCursor = mContext.getContentResolver().query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                            EpisodesSeriesQuery.projectionPlaylistEpisodes(), "selections.selections_channel_id=? ",
                            new String[]{channelId}, null);
                }
                else {
                    if(mIsQueuedDownloads){
                        //not playlist episodes
                        String[] args = {String.valueOf(1), String.valueOf(2)};
                        // Queued downloads are found by state rather than by channel: rows of the
                        // episodes-with-plays URI whose episode_state_id is 1 or 2.
                        episodesCursor = mContext.getContentResolver().query(ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                                EpisodesSeriesQuery.projectionEpisodes(), " ( episode_state_id=? OR episode_state_id=?  ) ", args, null);
                    }
                    else {
                        // Every other channel reads all rows of mDataUri without a filter.
                        episodesCursor = mContext.getContentResolver().query(mDataUri, EpisodesSeriesQuery.projectionEpisodes(),
                                null, null, null);
                    }
                }
            }

            if (episodesCursor != null && episodesCursor.moveToFirst()) {
                while (!episodesCursor.isAfterLast()) {
                    String episodeId = episodesCursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                    //skip episode if it is play later episode and we are not including play later
                    if(!playLaterEpisodes.contains(episodeId)) {
                        // Example: with play-later ids {a, b} and channel rows {a, c, d}, only c
                        // and d are kept, and the note shows 2.
                        selectedEps.add(episodesCursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID));
                        String seriesId = episodesCursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SERIES_ID);
                        if(!mSeriesIds.contains(seriesId)) {
                            mSeriesIds.add(seriesId);
                        }
                    }

                    // On cancel the partial list is dropped and null is returned, which
                    // onPostExecute ignores.
                    if (isCancelled()) {
                        selectedEps = null;
                        break;
                    }
                    episodesCursor.moveToNext();
                }
            }
            // The cursor is closed on every path, including after a cancel break.
            if (episodesCursor != null) {
                episodesCursor.close();
            }

            return selectedEps;
        }

        @Override
        public void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            // A null result leaves the old ids, the old note and the disabled buttons in place.
            if (result != null) {
                mSelectedEpisodesIds = result;
                // The plural form is chosen by the count, and the same count fills the
                // episodes_count placeholder, so 1 and 5 episodes get different wording.
                mNote.setText(Phrase.from(getResources().getQuantityString(R.plurals.mark_episodes_played_note, mSelectedEpisodesIds.size()))
                        .put("episodes_count", mSelectedEpisodesIds.size())
                        .format());
                mCreatedDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                mCreatedDialog.getActionButton(DialogAction.NEUTRAL).setEnabled(true);
            }
        }
    }
}
