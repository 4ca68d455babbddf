/*
 * Tracks the episodes a user picks in a list and drives the contextual action bar that acts on
 * them in bulk. setItemChecked toggles an episode and files its id into parallel collections for
 * played or unplayed, play-later, liked and downloaded state, then starts or updates the action
 * mode through the activity. onPrepareActionMode reads those collections, judged by the first
 * selected episode, to choose which menu items show. onActionItemClicked passes the matching set
 * to EpisodeUtils, a confirmation dialog or a share helper. Every action ends in closeCAB, which
 * empties all selection state and raises a NotifyDataSetChanged event so lists redraw.
 */
package fm.player.ui.adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.BaseActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.fragments.dialog.BatchDeleteConfirmationDialogFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.RemoveFromPlaylistConfirmationDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.utils.Alog;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.appcompat.view.ActionMode;

public class EpisodesMultiSelectionAdapter {
    private static final String TAG = "EpisodesMultiSelectionA";

    /**
     * Lets a host screen expose its shared adapter instance to code that needs the current
     * selection.
     */
    public interface EpisodesMultiSelectionInterface {
        public EpisodesMultiSelectionAdapter getEpisodesMultiSelectionAdapter();
    }

    private Activity mContext;
    /**
     * -1 means no color was set, in which case the bar background falls back to a darker shade of
     * the theme toolbar color.
     */
    private int mBackgroundColor = -1;

    /**
     * Selected episodes in the order they were checked; index 0 is the episode whose state picks
     * the visible menu items.
     */
    public ArrayList<Episode> mSelectedEpisodes;
    private ArrayList<String> mSelectedPlayLaterEpisodesIds;
    /**
     * Keyed by episode id with the time of selection as value, unlike the plain id lists beside
     * it; the not-liked map below has the same shape.
     */
    private HashMap<String, Long> mSelectedNotPlayLaterEpisodesIds;
    private ArrayList<String> mSelectedPlayedEpisodesIds;
    private ArrayList<String> mSelectedNotPlayedEpisodesIds;
    private ArrayList<String> mSelectedLikedEpisodesIds;
    private HashMap<String, Long> mSelectedNotLikedEpisodesIds;
    private ArrayList<String> mSeriesIds;
    /**
     * Ids of selected episodes reported as downloaded; feeds both the download/delete menu choice
     * and the batch delete dialog.
     */
    private ArrayList<String> mSelectedDownloadedEpisodesIds;

    private ArrayAdapter<String> mSelectAlldapter;
    private Uri mActiveChannelUri;
    private boolean mIsDownloads;
    private boolean mIsPlaylist;
    /**
     * Set true while at least one episode is selected and reset by closeCAB.
     */
    public boolean isMultiSelectMode;

    private ActionMode mActionMode;
    private View mMultiselectView;

    /**
     * Callback given to startSupportActionMode; its four methods build the menu, decide
     * visibility, run the chosen action and clean up when the mode ends.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.episodes_multiselect_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            String id = ApiContract.Channels.getChannelId(mActiveChannelUri);
            // A playlist whose channel id begins with "-" is treated as a system playlist, which
            // hides the download, delete, like, unlike and play-later items below.
            boolean isSystemPlaylist = mIsPlaylist && id != null && id.startsWith("-");

            MenuItem playLaterItem = menu.findItem(R.id.play_later);
            MenuItem removePlayLaterItem = menu.findItem(R.id.remove_play_later);
            MenuItem markPlayed = menu.findItem(R.id.mark_played);
            MenuItem markUnplayed = menu.findItem(R.id.mark_unplayed);
            MenuItem addToPlaylist = menu.findItem(R.id.add_to_playlist);
            MenuItem removeFromPlaylist = menu.findItem(R.id.remove_from_playlist);
            MenuItem deleteItem = menu.findItem(R.id.manual_delete);
            MenuItem mDownloadMenuItem = menu.findItem(R.id.manual_download);
            // Hidden by default so it only shows in the branch below that checks download state.
            mDownloadMenuItem.setVisible(false);
            MenuItem like = menu.findItem(R.id.like);
            MenuItem unlike = menu.findItem(R.id.unlike);

            // Requires at least one selection; setItemChecked only starts the mode when the list
            // is non-empty, so get(0) has an element here.
            String firstSelectedEpisodeId = mSelectedEpisodes.get(0).id;

            boolean isDownloaded = mSelectedDownloadedEpisodesIds.contains(firstSelectedEpisodeId);
            // Outside downloads and system playlists the first episode decides: downloaded shows
            // Delete, otherwise Download. The downloads screen always offers Delete, and a system
            // playlist offers neither.
            if (!mIsDownloads && !isSystemPlaylist) {
                mDownloadMenuItem.setVisible(!isDownloaded);
                deleteItem.setVisible(isDownloaded);
            } else if (mIsDownloads) {
                deleteItem.setVisible(true);
            } else {
                deleteItem.setVisible(false);
            }

            if (PremiumFeatures.playlists(mContext)) {
                addToPlaylist.setVisible(true);
            } else {
                addToPlaylist.setVisible(false);
            }

            // Defaults to true so that with no remembered playlist the Remove from playlist item
            // stays hidden.
            boolean isPlayLaterChannel = true;
            boolean isLikesChannel = false;

            String lastSelectedPlaylist = PrefUtils.getLastSelectedPlaylistId(mContext);
            if (lastSelectedPlaylist != null) {
                isPlayLaterChannel = lastSelectedPlaylist.equals(Settings.getInstance(mContext).getUserPlayLaterChannelId());
                // The likes channel is only checked on playlist screens that are not the
                // play-later channel. Example: the last playlist equals the user's likes channel
                // id while mIsPlaylist is true, so Unlike shows and Like hides regardless of the
                // selection.
                if (!isPlayLaterChannel && mIsPlaylist) {
                    isLikesChannel = lastSelectedPlaylist.equals(Settings.getInstance(mContext).getUserLikesChannelId());
                }
            }

            if (isLikesChannel) {
                like.setVisible(false);
                unlike.setVisible(true);
            } else if (isSystemPlaylist) {
                like.setVisible(false);
                unlike.setVisible(false);
            } else {
                like.setVisible(mSelectedNotLikedEpisodesIds.containsKey(firstSelectedEpisodeId));
                unlike.setVisible(mSelectedLikedEpisodesIds.contains(firstSelectedEpisodeId));
            }

            // Example: on the play-later playlist isPlayLaterChannel is true, so removal goes
            // through the Remove from Play Later item instead.
            removeFromPlaylist.setVisible(mIsPlaylist && !isPlayLaterChannel);

            // Each of these toggles follows the first selected episode: if it was not in Play
            // Later when checked, Add shows; if it was, Remove shows.
            playLaterItem.setVisible(mSelectedNotPlayLaterEpisodesIds.containsKey(firstSelectedEpisodeId) && !isSystemPlaylist);
            removePlayLaterItem.setVisible(mSelectedPlayLaterEpisodesIds.contains(firstSelectedEpisodeId));
            markPlayed.setVisible(mSelectedNotPlayedEpisodesIds.contains(firstSelectedEpisodeId));
            markUnplayed.setVisible(mSelectedPlayedEpisodesIds.contains(firstSelectedEpisodeId));

            // change color of the action mode bar
            View decorView = mContext.getWindow().getDecorView();
            try {
                // Looks up the platform close button id first and falls back to the app's own
                // resource id; the bar view is taken as the button's parent.
                View child = decorView.findViewById(mContext.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (child == null) {
                    child = decorView.findViewById(R.id.action_mode_close_button);
                }
                // No close button found means there is no bar view to tint, so menu setup is still
                // reported as done.
                if (child == null) {
                    return true;
                }
                mMultiselectView = (View) child.getParent();
                // mMultiselectView is kept so setBackgroundColor can recolor the bar later while
                // the mode is open.
                mMultiselectView.setBackgroundColor(mBackgroundColor != -1 ? mBackgroundColor : ColorUtils.darker(ActiveTheme.getToolbarColor(mContext)));
            } catch (Exception e) {
                Alog.e(TAG, "failed to change color of actionmode", e);
            }

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            if (item.getItemId() == R.id.manual_delete) {
                // The id list is copied because closeCAB, called right after, clears
                // mSelectedDownloadedEpisodesIds.
                DialogFragmentUtils.showDialog(BatchDeleteConfirmationDialogFragment.newInstance(new ArrayList<>(mSelectedDownloadedEpisodesIds)), "BatchDeleteConfirmationDialogFragment", (FragmentActivity)mContext);
                closeCAB();
                return true;

            } else if (item.getItemId() == R.id.add_to_playlist) {
                ArrayList<String> ids = new ArrayList<>();
                String type = null;
                for (Episode episode : mSelectedEpisodes) {
                    ids.add(episode.id);
                    // Only the first episode's type is sent with the event, so a mixed selection
                    // is labelled by its first entry.
                    if (type == null) {
                        type = episode.episodeType;
                    }
                }
                EventBus.getDefault().post(new Events.ShowPlaylistsEvent(ids, type));
                closeCAB();
                return true;

            } else if (item.getItemId() == R.id.like) {
                // add to liked playlist
                EpisodeUtils.addToLikesBatch(mContext, mSelectedNotLikedEpisodesIds, "Multiselection mode");
                closeCAB();
                return true;

            } else if (item.getItemId() == R.id.unlike) {
                // remove from liked playlist
                EpisodeUtils.removeFromLikesBatch(mContext, mSelectedLikedEpisodesIds, "Multiselection mode");
                closeCAB();
                return true;

            } else if (item.getItemId() == R.id.remove_from_playlist) {
                ArrayList<String> episodeIds = new ArrayList<>();
                for (Episode episode : mSelectedEpisodes) {
                    episodeIds.add(episode.id);
                }
                DialogFragmentUtils.showDialog(RemoveFromPlaylistConfirmationDialogFragment.newInstance(mActiveChannelUri.toString(), episodeIds), "RemoveFromPlaylistConfirmationDialogFragment", (FragmentActivity)mContext);
                closeCAB();
                return true;

            } else if (item.getItemId() == R.id.play_later) {
                // The source label is "Main screen view" when hosted by MainActivity and "Series
                // detail view" for any other activity.
                EpisodeUtils.addPlayLaterBatch(mContext, mSelectedNotPlayLaterEpisodesIds, mContext instanceof MainActivity ? "Main screen view" : "Series detail view");
                closeCAB();
                return true;

            } else if (item.getItemId() == R.id.remove_play_later) {
                EpisodeUtils.removeFromPlayLaterBatch(mContext, mSelectedPlayLaterEpisodesIds, mContext instanceof MainActivity ? "Main screen view" : "Series detail view");
                closeCAB();
                return true;

            } else if (item.getItemId() == R.id.mark_played) {

                // Copies are made because closeCAB clears both source lists straight after the
                // call; the unplayed branch below does the same.
                ArrayList<String> notPlayLaterEpisodesIds = new ArrayList<>(mSelectedNotPlayedEpisodesIds.size());
                notPlayLaterEpisodesIds.addAll(mSelectedNotPlayedEpisodesIds);

                ArrayList<String> seriesIds = new ArrayList<>(mSeriesIds.size());
                seriesIds.addAll(mSeriesIds);

                EpisodeUtils.markPlayedUnplayedBatch(mContext, notPlayLaterEpisodesIds, true, seriesIds);
                closeCAB();
                return true;

            } else if (item.getItemId() == R.id.mark_unplayed) {

                ArrayList<String> playLaterEpisodesIds = new ArrayList<>(mSelectedPlayedEpisodesIds.size());
                playLaterEpisodesIds.addAll(mSelectedPlayedEpisodesIds);

                ArrayList<String> seriesIds = new ArrayList<>(mSeriesIds.size());
                seriesIds.addAll(mSeriesIds);

                EpisodeUtils.markPlayedUnplayedBatch(mContext, playLaterEpisodesIds, false, seriesIds);
                closeCAB();
                return true;

            } else if (item.getItemId() == R.id.share) {

                // One episode is shared with its own message and series title and is counted in
                // analytics; several are joined into one text. An empty selection shares nothing
                // but still closes the bar.
                if (mSelectedEpisodes.size() == 1) {
                    Episode episode = mSelectedEpisodes.get(0);
                    String shareMessage = episode.share;
                    AnalyticsUtils.shareEpisode(mContext, episode.id, episode.title, "Multiselection mode", false);
                    ShareUtils.shareEpisode(mContext, shareMessage, episode.title, episode.series.title);

                } else if (mSelectedEpisodes.size() > 1){

                    String episodeTitle = mSelectedEpisodes.get(0).title;
                    // The plural form is chosen by the full count while episodes_count is one
                    // less; with three selected the title names the first episode plus 2.
                    String title = Phrase.from(mContext.getResources().getQuantityString(R.plurals.context_share_multiple_episodes, mSelectedEpisodes.size()))
                            .put("episode_title", episodeTitle)
                            .put("episodes_count", mSelectedEpisodes.size() - 1)
                            .format()
                            .toString();

                    String message = "";
                    for (Episode episode : mSelectedEpisodes) {
                        // Each episode adds "title: link" and a blank line, with its share link
                        // passed through updatePlayerFmShareUrlWithLocalDomain.
                        message += episode.title + ": " + ShareUtils.updatePlayerFmShareUrlWithLocalDomain(episode.share) + "\n\n";
                    }

                    ShareUtils.shareMultipleEpisodes(mContext, title, message);
                }
                closeCAB();
                return true;

            } else if (item.getItemId() == R.id.manual_download) {

                HashMap<String, String> mSelectedNotDownloadedEpisodesIds = new HashMap<>();
                for (Episode episode : mSelectedEpisodes) {
                    // Episodes without a series or already downloaded are skipped; the map sends
                    // each remaining id with its series id.
                    if (episode.series != null && !mSelectedDownloadedEpisodesIds.contains(episode.id)) {
                        mSelectedNotDownloadedEpisodesIds.put(episode.id, episode.series.id);
                    }
                }
                EpisodeUtils.addManualDownloads(mContext, mSelectedNotDownloadedEpisodesIds, "Multiselection mode");
                closeCAB();
                return true;
            }

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared first so closeCAB skips the mActionMode.finish() call for the mode whose destroy
            // callback is running.
            mActionMode = null;
            closeCAB();
        }
    };


    public EpisodesMultiSelectionAdapter(Activity context) {
        mContext = context;
        mSelectedEpisodes = new ArrayList<>();
        mSelectedPlayedEpisodesIds = new ArrayList<>();
        mSelectedNotPlayedEpisodesIds = new ArrayList<>();
        mSelectedPlayLaterEpisodesIds = new ArrayList<>();
        mSelectedNotPlayLaterEpisodesIds = new HashMap<>();
        mSelectedLikedEpisodesIds = new ArrayList<>();
        mSelectedNotLikedEpisodesIds = new HashMap<>();
        mSeriesIds = new ArrayList<>();
        mSelectedDownloadedEpisodesIds = new ArrayList<>();
    }

    /**
     * Ends the selection session: calls mActionMode.finish() if a mode is held, then empties every
     * collection so the next session starts blank, and asks lists to redraw.
     */
    private void closeCAB() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
        isMultiSelectMode = false;
        mActionMode = null;

        mSelectedEpisodes.clear();
        mSelectedPlayLaterEpisodesIds.clear();
        mSelectedNotPlayLaterEpisodesIds.clear();
        mSelectedLikedEpisodesIds.clear();
        mSelectedNotLikedEpisodesIds.clear();
        mSelectedPlayedEpisodesIds.clear();
        mSelectedNotPlayedEpisodesIds.clear();
        mSeriesIds.clear();
        mSelectedDownloadedEpisodesIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Raises Events.NotifyDataSetChanged through EventBus.getDefault().post; no list adapter is held here, so
     * whatever handles that event does the redrawing.
     */
    private void notifyDataSetChanged() {
        EventBus.getDefault().post(new Events.NotifyDataSetChanged());
    }

    /**
     * Stored so the color is used by the next onPrepareActionMode, and applied at once if the bar
     * view is already known.
     */
    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        if (mMultiselectView != null){
            mMultiselectView.setBackgroundColor(backgroundColor);
        }
    }

    public void setChannelUri(Uri channelUri) {
        mActiveChannelUri = channelUri;
    }

    public void setIsDownloads(boolean isDownloads) {
        mIsDownloads = isDownloads;
    }

    public void setIsPlayList(boolean isPlaylist) {
        mIsPlaylist = isPlaylist;
    }

    /**
     * Toggles the episode: if already selected it is removed from every collection, otherwise
     * added with its flags sorting its id into one side of each played, play-later and liked pair.
     * Example: checking A (unplayed, not in Play Later) then B gives a count of "2"; checking A
     * and B again empties the list and closes the bar.
     */
    public void setItemChecked(Episode episode, boolean isPlayLater, boolean isPlayed, boolean isDownloaded, boolean isLiked) {

        // The series id is added on both select and deselect, and only closeCAB clears this list.
        mSeriesIds.add(episode.series.id);

        if (mSelectedEpisodes.contains(episode)) {
            mSelectedEpisodes.remove(episode);
            mSelectedPlayLaterEpisodesIds.remove(episode.id);
            mSelectedNotPlayLaterEpisodesIds.remove(episode.id);
            mSelectedPlayedEpisodesIds.remove(episode.id);
            mSelectedNotPlayedEpisodesIds.remove(episode.id);
            mSelectedDownloadedEpisodesIds.remove(episode.id);
            mSelectedLikedEpisodesIds.remove(episode.id);
            mSelectedNotLikedEpisodesIds.remove(episode.id);

        } else {
            mSelectedEpisodes.add(episode);
            if (isDownloaded) {
                mSelectedDownloadedEpisodesIds.add(episode.id);
            }
            if (isPlayLater) {
                mSelectedPlayLaterEpisodesIds.add(episode.id);
            } else {
                // The selection time is stored as the map value; the not-liked map below does the
                // same.
                mSelectedNotPlayLaterEpisodesIds.put(episode.id, System.currentTimeMillis());
            }
            if (isPlayed) {
                mSelectedPlayedEpisodesIds.add(episode.id);
            } else {
                mSelectedNotPlayedEpisodesIds.add(episode.id);
            }
            if (isLiked) {
                mSelectedLikedEpisodesIds.add(episode.id);
            } else {
                mSelectedNotLikedEpisodesIds.put(episode.id, System.currentTimeMillis());
            }
        }
        // The action mode is started once and reused; on each change mActionMode.setTitle receives the
        // selection count as a string, followed by mActionMode.invalidate().
        if (mSelectedEpisodes.size() > 0) {
            isMultiSelectMode = true;
            if (mActionMode == null) {
                // Requires the host activity to be a BaseActivity; any other Activity fails this
                // cast.
                mActionMode = ((BaseActivity)mContext).startSupportActionMode(mActionModeCallback);
            }
            mActionMode.setTitle(String.valueOf(mSelectedEpisodes.size()));
            mActionMode.invalidate();
        } else {
            closeCAB();
        }

        // Runs on every toggle so rows can show their checked state; when the selection empties,
        // closeCAB has already raised the same event once.
        notifyDataSetChanged();
    }
}
