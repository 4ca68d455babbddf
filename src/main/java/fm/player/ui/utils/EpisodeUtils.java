/*
 * Builds the overflow action menu for one episode and carries out whichever action the user picks.
 * It also provides the standalone helpers those actions use: likes, play later, playlists, manual
 * downloads, played state, priority and error state. Most helpers first update a MemCache flag so
 * lists redraw at once. They then enqueue an intent to a playlist, download or mark-played
 * service, and finally hand an Events object to EventBus.getDefault().post. Database writes run off the main thread
 * through AsyncTask, a plain Thread, a DatabaseOperationHandler or the AppExecutors disk-IO
 * executor. Anything that must show UI afterwards is posted back through the main-thread executor.
 */
package fm.player.ui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.util.Linkify;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.channels.bookmarks.BookmarksDialogFragment;
import fm.player.channels.likes.LikesHelper;
import fm.player.channels.playlists.PlaylistReorderOperation;
import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.common.DataUtils;
import fm.player.data.common.EpisodesHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SeriesHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.providers.database.DatabaseOperationHandler;
import fm.player.data.settings.Settings;
import fm.player.downloads.downloadmanager.DownloadServiceHelper;
import fm.player.downloads.downloadmanager.DownloadStatus;
import fm.player.downloads.manual.ManualDownloadsHelper;
import fm.player.downloads.manual.ManualDownloadsIntentService;
import fm.player.eventsbus.Events;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.promo.PremiumPromos;
import fm.player.services.MarkPlayedUnplayedIntentService;
import fm.player.ui.adapters.EpisodesAdapter;
import fm.player.ui.customviews.EpisodeItemView;
import fm.player.ui.customviews.EpisodeView;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.EpisodePriorityDialogFragment;
import fm.player.ui.fragments.dialog.MarkAllPlayedUpToHereDialogFragment;
import fm.player.ui.fragments.dialog.models.DialogMenuItem;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.MiscUtils;

/**
 * Static-only helper. Every method takes the Context it needs, and the class keeps no state of its
 * own apart from the log tag.
 */
public class EpisodeUtils {

    /**
     * Log tag for Alog in redownload, setErrorState and the priority read/write helpers.
     */
    private static final String TAG = EpisodeUtils.class.getSimpleName();


    /**
     * Entry point for list rows built from an EpisodeItemView, which is passed on where an
     * EpisodeView is expected. It forwards with episodeObjectIsForShareOnly set to true. As a
     * result, the play-later, played, subscribe and download actions go through the plain
     * episodeId path and never mutate the Episode or rebind the view. The Episode is still used by
     * share and by the database inserts behind the playlist and like actions.
     */
    public static void showEpisodeOverflowMenuMultiactionStyle(
            final Context context,
            final EpisodeItemView episodeItemView,
            final String episodeId,
            final String episodeTitle,
            final String shareUrl,
            final boolean played,
            final boolean playLaterRemove,
            final String seriesId,
            final String seriesTitle,
            final boolean SeriesSubscribed,
            final int episodeStateId,
            final EpisodesAdapter.EpisodeActions listener,
            final String episodeType,
            final int duration,
            final int publishedTimestamp,
            final boolean allowMarkAllPlayedHere,
            final String channelId,
            final boolean noReorder,
            final Episode episode,
            final boolean isPlayable) {

        // Note the argument order of the 21-argument overload: episode moves ahead of the flag,
        // and the flag comes before the listener.
        showEpisodeOverflowMenuMultiactionStyleInternal(context, episodeItemView, episodeId, episodeTitle, shareUrl, played, playLaterRemove, seriesId, seriesTitle, SeriesSubscribed, episodeStateId, episode, true, listener, episodeType, duration, publishedTimestamp, allowMarkAllPlayedHere, channelId, noReorder, isPlayable);

    }

    /**
     * Variant for a plain EpisodeView. It has no episodeType, so the local-file branch is never
     * taken, and noReorder is fixed to false. Through the 20-argument overload it ends with
     * episodeObjectIsForShareOnly false, so the supplied Episode is mutated and the view rebound
     * after actions.
     */
    public static void showEpisodeOverflowMenuMultiactionStyle2(
            final Context context,
            final EpisodeView episodeItemView,
            final String episodeId,
            final String episodeTitle,
            final String shareUrl,
            final boolean played,
            final boolean playLaterRemove,
            final String seriesId,
            final String seriesTitle,
            final boolean SeriesSubscribed,
            final int episodeStateId,
            final Episode episode,
            final EpisodesAdapter.EpisodeActions listener,
            final int duration,
            final int publishedTimestamp,
            final boolean allowMarkAllPlayedHere,
            final String channelId,
            final boolean isPlayable) {

        // null is passed as episodeType. Because "local_file".equals(null) is false, this caller
        // always gets the full streaming menu.
        showEpisodeOverflowMenuMultiactionStyleInternal(context, episodeItemView, episodeId, episodeTitle, shareUrl, played, playLaterRemove, seriesId, seriesTitle, SeriesSubscribed, episodeStateId, episode, listener,null, duration, publishedTimestamp, allowMarkAllPlayedHere, channelId, false, isPlayable);

    }

    /**
     * Convenience overload that only pins episodeObjectIsForShareOnly to false. It is used by
     * showEpisodeOverflowMenuMultiactionStyle2.
     */
    private static void showEpisodeOverflowMenuMultiactionStyleInternal(
            final Context context,
            final EpisodeView episodeItemView,
            final String episodeId,
            final String episodeTitle,
            final String shareUrl,
            final boolean played,
            final boolean playLaterRemove,
            final String seriesId,
            final String seriesTitle,
            final boolean SeriesSubscribed,
            final int episodeStateId,
            final Episode episode,
            final EpisodesAdapter.EpisodeActions listener,
            final String episodeType,
            final int duration,
            final int publishedTimestamp,
            final boolean allowMarkAllPlayedHere,
            final String channelId,
            final boolean noReorder,
            final boolean isPlayable) {

        showEpisodeOverflowMenuMultiactionStyleInternal(context, episodeItemView, episodeId, episodeTitle, shareUrl, played, playLaterRemove, seriesId, seriesTitle, SeriesSubscribed, episodeStateId, episode, false, listener, episodeType, duration, publishedTimestamp, allowMarkAllPlayedHere, channelId, noReorder, isPlayable);

    }

    /**
     * Builds the menu in two steps. First it appends DialogMenuItem entries in display order, each
     * carrying an int id. It then opens a menu dialog whose listener switches on that same id. Any
     * id not appended here can never reach the switch, so adding an action needs both an item and
     * a case. The menu state (played, state id, liked, counts) is read once when the menu opens,
     * and the handlers rely on those captured values.
     */
    private static void showEpisodeOverflowMenuMultiactionStyleInternal(
            final Context context,
            final EpisodeView episodeItemView,
            final String episodeId,
            final String episodeTitle,
            final String shareUrl,
            final boolean played,
            final boolean playLaterRemove,
            final String seriesId,
            final String seriesTitle,
            final boolean SeriesSubscribed,
            final int episodeStateId,
            final Episode episode,
            final boolean episodeObjectIsForShareOnly,
            final EpisodesAdapter.EpisodeActions listener,
            final String episodeType,
            final int duration,
            final int publishedTimestamp,
            final boolean allowMarkAllPlayedHere,
            final String channelId,
            final boolean noReorder,
            final boolean isPlayable
    ) {

        // List order is menu order: play/pause first, then type-specific actions, then lock/unlock
        // and priority last.
        ArrayList<DialogMenuItem> items = new ArrayList<>();

        if (isPlayable) {
            // Pause is offered only while playback is running and the playing id equals this
            // episode's id. episodeId must be non-null here because equals is called on it.
            if (PlaybackService.isPlaying() && episodeId.equals(PlaybackService.getPlayingEpisodeId())) {
                items.add(new DialogMenuItem(19, context.getString(R.string.content_description_pause), ContextCompat.getDrawable(context, R.drawable.ic_detail_pause), UiUtils.dpToPx(context, 3.5f)));
            } else {
                items.add(new DialogMenuItem(18, context.getString(R.string.content_description_play), ContextCompat.getDrawable(context, R.drawable.ic_play_white_big), UiUtils.dpToPx(context, 3)));
            }
        }

        Resources resources = context.getResources();

        // Stays -1 on the local-file branch. Item 15 is never added there, so the -1 can never
        // reach moveEpisodeToTopBottom.
        int episodeOrder = -1;

        // Local files get a reduced menu: filesystem playlists, the played toggle and bookmarks.
        // They get no like, share, download or subscribe entries.
        if ("local_file".equals(episodeType)) {

            if (PremiumFeatures.filesystemPlaylists(context)) {
                int count = MemCache.getInFilesystemPlaylistsCount(context, episodeId);
                // With no playlists the plain add label is shown. Otherwise count feeds both the
                // plural quantity and the "count" value; for example, 3 gives the
                // episode_in_playlists plural text for 3. That variant also gets a 3dp icon margin
                // and padding.
                if (count <= 0) {
                    items.add(new DialogMenuItem(11, context.getString(R.string.episode_add_to_playlist), ContextCompat.getDrawable(context, R.drawable.menu_playlist_add)));
                } else {
                    CharSequence moreActionsTitle = MiscUtils.formatQuantityPhrase(R.plurals.episode_in_playlists, count, count,resources, "count");
                    DialogMenuItem item = new DialogMenuItem(11, moreActionsTitle, ContextCompat.getDrawable(context, R.drawable.ic_bottom_nav_playlists));
                    item.iconMarginTopPx = (UiUtils.dpToPx(context, 3));
                    item.iconPaddingPx = (UiUtils.dpToPx(context, 3));
                    items.add(item);
                }

            }

            if (played) {
                items.add(new DialogMenuItem(4, context.getString(R.string.context_episode_mark_unplayed), ContextCompat.getDrawable(context, R.drawable.ic_full_player_mark_unplayed_48dp), UiUtils.dpToPx(context, 2.5f)));
            } else {
                items.add(new DialogMenuItem(3, context.getString(R.string.context_episode_mark_played), ContextCompat.getDrawable(context, R.drawable.ic_full_player_mark_played_48dp), UiUtils.dpToPx(context, 3)));

            }

            // The bookmarks entry also appears when only the promo applies. Case 12 re-checks
            // PremiumFeatures.bookmarks and shows the promo instead of the dialog when the feature
            // is missing.
            if (PremiumFeatures.bookmarks(context) || PremiumPromos.bookmarksPromo(context)) {
                int count = MemCache.getBookmarksCount(context, episodeId);
                if (count > 0) {
                    CharSequence moreActionsTitle = MiscUtils.formatQuantityPhrase(R.plurals.episode_menu_bookmarks_count, count, count,resources, "count");
                    items.add(new DialogMenuItem(12, moreActionsTitle, ContextCompat.getDrawable(context, R.drawable.ic_bookmark_border_white_24dp)));
                } else {
                    items.add(new DialogMenuItem(12, context.getString(R.string.episode_menu_bookmarks), ContextCompat.getDrawable(context, R.drawable.ic_bookmarks_20dp), UiUtils.dpToPx(context, 3)));
                }
            }

        } else {

            // When the playlists feature (or the grandfathered one) is available, the playlists
            // entry takes the place of the play-later toggle, so ids 1 and 2 are not offered.
            if (PremiumFeatures.playlists(context) || PremiumFeatures.grandfatherPlaylists(context)) {
                int count = MemCache.getInPlaylistsCount(context, episodeId);
                if (count <= 0) {
                    items.add(new DialogMenuItem(11, context.getString(R.string.episode_add_to_playlist), ContextCompat.getDrawable(context, R.drawable.menu_playlist_add)));
                } else {
                    CharSequence moreActionsTitle = MiscUtils.formatQuantityPhrase(R.plurals.episode_in_playlists, count, count, resources, "count");
                    DialogMenuItem item = new DialogMenuItem(11, moreActionsTitle, ContextCompat.getDrawable(context, R.drawable.ic_bottom_nav_playlists));
                    item.iconMarginTopPx = (UiUtils.dpToPx(context, 3));
                    item.iconPaddingPx = (UiUtils.dpToPx(context, 3));
                    items.add(item);
                }
            } else {
                if (playLaterRemove) {
                    items.add(new DialogMenuItem(2, context.getString(R.string.context_episode_play_later_remove), ContextCompat.getDrawable(context, R.drawable.ic_action_un_playlater)));
                } else {
                    items.add(new DialogMenuItem(1, context.getString(R.string.context_episode_play_later), ContextCompat.getDrawable(context, R.drawable.ic_action_play_later)));
                }
            }

            // Like and unlike use separate ids (16 and 17), chosen from the MemCache liked flag at
            // menu-open time.
            if (MemCache.isEpisodeLiked(context, episodeId)) {
                items.add(new DialogMenuItem(17, context.getString(R.string.action_unlike), ContextCompat.getDrawable(context, R.drawable.ic_heart), UiUtils.dpToPx(context, 0.5f)));
            } else {
                items.add(new DialogMenuItem(16, context.getString(R.string.action_like), ContextCompat.getDrawable(context, R.drawable.ic_heart_border), UiUtils.dpToPx(context, 0.5f)));
            }

            if (played) {
                items.add(new DialogMenuItem(4, context.getString(R.string.context_episode_mark_unplayed), ContextCompat.getDrawable(context, R.drawable.ic_full_player_mark_unplayed_48dp), UiUtils.dpToPx(context, 2.5f)));
            } else {
                items.add(new DialogMenuItem(3, context.getString(R.string.context_episode_mark_played), ContextCompat.getDrawable(context, R.drawable.ic_full_player_mark_played_48dp), UiUtils.dpToPx(context, 3)));

            }

            // Item 14 needs three things: a subscribed series, a caller that allows it, and a
            // series sort order equal to 1.
            if (SeriesSubscribed && allowMarkAllPlayedHere) {
                if (SeriesSortOrderPreferences.getSortOrder(context, seriesId) == 1) {
                    items.add(new DialogMenuItem(14, context.getString(R.string.context_episode_mark_played_up), ContextCompat.getDrawable(context, R.drawable.ic_playlist_add_check), 0));
                }
            }

            if (PremiumFeatures.bookmarks(context) || PremiumPromos.bookmarksPromo(context)) {
                int count = MemCache.getBookmarksCount(context, episodeId);
                if (count > 0) {
                    CharSequence moreActionsTitle = MiscUtils.formatQuantityPhrase(R.plurals.episode_menu_bookmarks_count, count, count,resources, "count");
                    items.add(new DialogMenuItem(12, moreActionsTitle, ContextCompat.getDrawable(context, R.drawable.ic_bookmark_border_white_24dp)));
                } else {
                    items.add(new DialogMenuItem(12, context.getString(R.string.episode_menu_bookmarks), ContextCompat.getDrawable(context, R.drawable.ic_bookmarks_20dp), UiUtils.dpToPx(context, 3)));
                }
            }

            // The manual-download entries depend on episodeStateId. For 3 only a delete item (id
            // 9) is shown. Otherwise the download item is shown unless the state is 2, and a
            // cancel item appears for 1, 2 or 5. For example, state 1 gives both download and
            // cancel, state 2 only cancel, and 0 only download. Delete and cancel share id 9, so
            // both end in removeManualDownload.
            if (episodeStateId == 3) {
                items.add(new DialogMenuItem(9, context.getString(R.string.delete), ContextCompat.getDrawable(context, R.drawable.ic_delete), UiUtils.dpToPx(context, 1)));
            } else {
                if (episodeStateId != 2) {
                    DialogMenuItem item = new DialogMenuItem(8, context.getString(R.string.context_episode_manual_download_add_queued), ContextCompat.getDrawable(context, R.drawable.ic_download));
                    item.subtitle = context.getResources().getString(R.string.download_now_action_mobile_downloading_allowed);
                    items.add(item);
                }

                if (episodeStateId == 1
                        || episodeStateId == 2
                        || episodeStateId == 5) {
                    items.add(new DialogMenuItem(9, context.getString(R.string.context_episode_manual_download_cancel), ContextCompat.getDrawable(context, R.drawable.ic_download_cancel), UiUtils.dpToPx(context, 1.5f)));
                }
            }

            // Share is always present on the non-local branch.
            items.add(new DialogMenuItem(0, context.getString(R.string.context_share), ContextCompat.getDrawable(context, R.drawable.ic_share_white_mini_extra_controls), UiUtils.dpToPx(context, 2)));

            if (SeriesSubscribed) {
                items.add(new DialogMenuItem(6, context.getString(R.string.context_episode_edit_subscription), ContextCompat.getDrawable(context, R.drawable.ic_bottom_nav_settings), UiUtils.dpToPx(context, 3)));
            } else {
                // The subscribe label inserts seriesTitle into the "series_title" placeholder of
                // the Phrase template.
                CharSequence moreActionsTitle = Phrase.from(context, R.string.context_episode_subscribe_series).put("series_title", seriesTitle).format();
                items.add(new DialogMenuItem(5, moreActionsTitle, ContextCompat.getDrawable(context, R.drawable.ic_add_circle_outline_white_24dp), UiUtils.dpToPx(context, 2)));
            }

            // The channel's episode sort order decides whether "move to top" is offered and, in
            // case 15, which direction it moves.
            episodeOrder = DataUtils.getEpisodesSortOrderForChannel(context, ApiContract.Channels.getChannelUri(channelId));

            // The reorder entry needs the view to allow reordering, the caller not to pass
            // noReorder, and a sort order of 1 or 2.
            if (episodeItemView.isIsReorderingAllowed() && !noReorder &&
                    (episodeOrder == 1 || episodeOrder == 2)) {
                items.add(new DialogMenuItem(15, context.getString(R.string.episode_menu_move_episode_to_top), ContextCompat.getDrawable(context, R.drawable.ic_arrow_upward_white_36dp)));
            }

        }

        // Final copy so the anonymous listener below can capture the sort order.
        final int finalChannelSortOrder = episodeOrder;


        // The lock/unlock choice depends on whether seriesId is in the settings' locked-download
        // set. Ids 20 and 21 toggle that same set through lockDownloadsForSeries and
        // unlockDownloadsForSeries.
        if (Settings.getInstance(context).getLockedDownloadsSeries().contains(seriesId)) {
            items.add(new DialogMenuItem(21, context.getString(R.string.context_episode_unlock_download), context.getDrawable(R.drawable.ic_lock)));
        } else {
            items.add(new DialogMenuItem(20, context.getString(R.string.context_episode_lock_download), context.getDrawable(R.drawable.ic_lock)));
        }
        items.add(new DialogMenuItem(22, context.getString(R.string.context_episode_set_priority), context.getDrawable(R.drawable.ic_star)));

        // The listener always returns false. Every branch works from the values captured when the
        // menu was built, not from a fresh read.
        DialogFragmentUtils.getMenuDialogFragment(context, episodeTitle, seriesTitle, items, new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int rwaIntAction) {

                switch (rwaIntAction) {
                    case 0:
                        // Cases 0, 12, 14 and 22 cast context to FragmentActivity, so the caller's
                        // context must be one when those items can be chosen.
                        ShareUtils.shareEpisodeAtSpecificTime((FragmentActivity) context, false, episode, episodeId, episodeTitle, shareUrl, seriesTitle);

                        break;
                    case 12:

                        if (PremiumFeatures.bookmarks(context)) {

                            BookmarksDialogFragment dialog = BookmarksDialogFragment.newInstance(episodeId, episodeTitle, duration, seriesId, false, -1);
                            DialogFragmentUtils.showDialog(dialog, "EditBookmarkDialogFragment", (FragmentActivity) context);
                        } else {
                            FA.premiumPromoClicked(context);
                            EventBus.getDefault().post(new Events.ShowPremiumPromo("bookmarks"));
                        }

                        break;
                    case 11:
                        // The episode row is inserted first so the playlists screen has a row to
                        // refer to. insertEpisodeInDB does nothing when episode is null.
                        insertEpisodeInDB(context.getApplicationContext(), episode);
                        EventBus.getDefault().post(new Events.ShowPlaylistsEvent(episodeId, episodeTitle, seriesId, episodeType));
                        break;
                    case 15:
                        // Sort order 1 moves the episode to the top. Sort order 2 passes false and
                        // moves it to the bottom.
                        moveEpisodeToTopBottom(context, episodeId, seriesId, "Episode overflow menu", channelId, finalChannelSortOrder == 1);
                        break;
                    case 1:

                        // When this menu owns the Episode object, the object-based addPlayLater
                        // inserts its series and episode rows, and the object and view are flagged
                        // at once. Otherwise only the id is enqueued.
                        if (episode != null && !episodeObjectIsForShareOnly) {
                            addPlayLater(context, episode, "Episode overflow menu", seriesId);
                            episode.playLater = true;
                            episodeItemView.setInPlayLater(true);
                        } else {
                            addPlayLater(context, episodeId, "Episode overflow menu", seriesId);
                        }
                        if (listener != null) {
                            listener.onPlayLater(episodeId, true, episodeStateId);
                        }
                        break;
                    case 16:

                        // Liking inserts the episode row first. Unliking (case 17) skips that,
                        // since an existing like implies an existing row.
                        insertEpisodeInDB(context.getApplicationContext(), episode);
                        addRemoveLike(true, context, episodeId, "Episode overflow menu", seriesId, true);
                        break;

                    case 17:

                        addRemoveLike(false, context, episodeId, "Episode overflow menu", seriesId, true);
                        break;
                    case 2:

                        if (episode != null && !episodeObjectIsForShareOnly) {
                            removePlayLater(context, episode.id, "Episode overflow menu", seriesId);
                            episode.playLater = false;
                            episodeItemView.setInPlayLater(false);
                        } else {
                            removePlayLater(context, episodeId, "Episode overflow menu", seriesId);
                        }
                        if (listener != null) {
                            listener.onPlayLater(episodeId, false, episodeStateId);
                        }
                        break;
                    case 3:
                        // The guard matches the captured played flag, so the action only fires
                        // when the menu offered "mark played".
                        if (!played) {
                            if (episode != null && !episodeObjectIsForShareOnly) {
                                markPlayed(context, episode.id, true, seriesId);
                                episode.played = true;
                                episodeItemView.setPlayed(true);
                                // bindEpisode redraws the row from the now-mutated Episode.
                                updateEpisodeItem(episodeItemView, episode);
                            } else {
                                markPlayed(context, episodeId, true, seriesId);
                            }

                            if (listener != null) {
                                listener.onMarkAsPlayed(episodeId, true, episodeStateId);
                            }

                            EventBus.getDefault().post(new Events.EpisodeOverflowMarkPlayedAction(true));
                        }
                        break;
                    case 4:
                        if (played) {
                            if (episode != null && !episodeObjectIsForShareOnly) {
                                markPlayed(context, episode.id, false, seriesId);
                                episode.played = false;
                                episodeItemView.setPlayed(false);
                                updateEpisodeItem(episodeItemView, episode);
                            } else {
                                markPlayed(context, episodeId, false, seriesId);
                            }
                            if (listener != null) {
                                listener.onMarkAsPlayed(episodeId, false, episodeStateId);
                            }
                            EventBus.getDefault().post(new Events.EpisodeOverflowMarkPlayedAction(false));
                        }

                        break;
                    case 5:
                        if (episode != null && !episodeObjectIsForShareOnly) {
                            // The series row is inserted before subscribing, and the in-memory
                            // series is flagged subscribed. episode.series must be non-null on
                            // this path.
                            SeriesUtils.insertSeriesIntoDb(context, episode.series);
                            episode.series.isSubscribed = true;
                            SeriesUtils.subscribe(context, episode.series.id, episode.series.title, "Episode overflow menu");
                        } else {
                            SeriesUtils.subscribe(context, seriesId, seriesTitle, "Episode overflow menu");
                        }
                        break;
                    case 6:
                        EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(seriesId, seriesTitle, false, SeriesSubscribed, null, null));
                        break;
                    case 7:
                        copyToClipboard(context, "Podcast episode link", shareUrl);
                        break;
                    case 8:
                        // The Episode's own id is used when this menu owns the object; otherwise
                        // the episodeId argument is used. addManualDownload may show a warning
                        // event instead of downloading.
                        EpisodeUtils.addManualDownload(context, episode != null && !episodeObjectIsForShareOnly ? episode.id : episodeId, "Episode overflow menu", seriesId, playLaterRemove, listener);
                        break;
                    case 9:
                        EpisodeUtils.removeManualDownload(context, episode != null && !episodeObjectIsForShareOnly ? episode.id : episodeId, "Episode overflow menu", seriesId);
                        if (listener != null) {
                            listener.onDeleteCancelDownload(episodeId);
                        }
                        break;

                    case 14:
                        DialogFragmentUtils.showDialog(MarkAllPlayedUpToHereDialogFragment.newInstance(seriesId, publishedTimestamp), "MarkAllPlayedUpToHereDialogFragment", (FragmentActivity) context);
                        break;
                    case 10:
                        EpisodeUtils.setErrorState(context, episodeId);
                        break;

                    case 20:
                        EpisodeUtils.lockDownloadsForSeries(context, seriesId);
                        break;
                    case 21:
                        EpisodeUtils.unlockDownloadsForSeries(context, seriesId);
                        break;

                    case 22:
                        // Without an id there is nothing to look up, so the priority dialog is
                        // skipped.
                        if (episodeId == null) break;
                        // The priority is read with a blocking content-resolver query on the
                        // disk-IO executor. The dialog is then shown from the main-thread executor
                        // with the value read.
                        AppExecutors.getINSTANCE().getDiskIO().execute(() -> {
                            int previousPriority = getEpisodePriority(context, episodeId);
                            AppExecutors.getINSTANCE().getMainThread().execute(() -> {
                                DialogFragmentUtils.showDialog(EpisodePriorityDialogFragment.newInstance(episodeId, episodeTitle, previousPriority), "EpisodePriorityDialogFragment", (FragmentActivity) context);
                            });
                        });

                        break;
                    case 18:
                        // A non-empty channelId is turned into its channel URI string as the play
                        // context; an empty or null one passes null.
                        PlaybackHelper.getInstance(context).play(episodeId, TextUtils.isEmpty(channelId) ? null : ApiContract.Channels.getChannelUri(channelId).toString(), "Episode overflow menu");
                        break;
                    case 19:
                        PlaybackHelper.getInstance(context).pause();
                        break;
                }
                return false;

            }
        }).show();
    }

    /**
     * Only delegates to Settings. The menu reads getLockedDownloadsSeries afterwards to pick the
     * lock or unlock label.
     */
    public static void lockDownloadsForSeries(Context context, String seriesId) {
        Settings.getInstance(context).lockDownloadsForSeries(seriesId);
    }

    public static void unlockDownloadsForSeries(Context context, String seriesId) {
        Settings.getInstance(context).unlockDownloadsForSeries(seriesId);
    }

    /**
     * Rebinding is how the view picks up changes made to the Episode in the menu handlers.
     */
    private static void updateEpisodeItem(final EpisodeView episodeItemView, final Episode episode) {
        episodeItemView.bindEpisode(episode);
    }

    /**
     * Returns true only when the like change was applied. It returns false for a null context, for
     * an offline device without a likes channel, when LikesHelper.canUserLikesShowDialog is false,
     * or when the public-notice dialog was shown instead. MemCache is set before the playlist work
     * is enqueued so the heart updates immediately. The EpisodeLike event follows.
     */
    public static boolean addRemoveLike(boolean like, Context context, String episodeId, String reason, String seriesId, boolean fadeOut) {

        if (context == null) {
            return false;
        }

        // Without an existing likes channel and without a network connection the channel cannot be
        // created, so only the offline dialog event is sent.
        if (!LikesHelper.isLikesChannelCreated(context) && !DeviceAndNetworkUtils.isOnline(context)) {
            EventBus.getDefault().post(new Events.ShowCreateLikesChannelOfflineDialog());
            return false;
        }

        if (LikesHelper.canUserLikesShowDialog(context)) {

            if (likesDisplayPublicNoticeIfAppropriate(context, like, episodeId, seriesId, fadeOut))
                return false;

            MemCache.setEpisodeLiked(context, episodeId, like);

            if (like) {
                // Liking is adding to, or removing from, the playlist whose id is Settings' user
                // likes channel id.
                addToPlaylist(context, episodeId, reason, seriesId, Settings.getInstance(context).getUserLikesChannelId(), fadeOut);
            } else {
                removeFromPlaylist(context, episodeId, reason, seriesId, Settings.getInstance(context).getUserLikesChannelId(), fadeOut);
            }

            EventBus.getDefault().post(new Events.EpisodeLike(episodeId, like));
            return true;

        }

        return false;

    }

    /**
     * Returns true only when the notice dialog event was sent, telling the caller to stop. The
     * notice is sent only while the preference is unset and the likes list is empty. With a
     * non-empty list the preference is set silently and the action goes ahead. The event carries
     * like, episodeId, reason and fadeOut for whoever handles it.
     */
    private static boolean likesDisplayPublicNoticeIfAppropriate(Context context, boolean like, String episodeId, String reason, boolean fadeOut) {

        if (!PrefUtils.getLikesPublicNoticeDisplayedAndAccepted(context)) {
            if (MemCache.isLikesListEmpty(context)) {
                EventBus.getDefault().post(new Events.ShowLikesPublicNoticeDialog(like, episodeId, reason, fadeOut));
                return true;
            } else {
                PrefUtils.setLikesPublicNoticeDisplayedAndAccepted(context, true);
            }
        }

        return false;

    }

    /**
     * Copies text as plain ClipData under the given label and confirms with a short toast. Only
     * menu case 7 calls it.
     */
    private static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, context.getResources().getString(R.string.alert_link_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Enqueues a single remove intent for channelId. No MemCache flag is changed here.
     */
    public static void removeFromPlaylist(Context context, String episodeId, String reasonString, String channelTitle, String channelId, boolean fadeOut) {
        PlaylistsHelper.enqueuePlaylistsIntentServiceWork(context, PlaylistsHelper.getRemoveFromPlaylistIntent(context, episodeId, reasonString, channelTitle, channelId, fadeOut));
    }

    /**
     * Only ids already in the channel's playlist become remove operations. For example, deleting
     * [a, b] from a playlist holding [b, c] enqueues one operation for b. A null or empty playlist
     * returns before anything is built.
     */
    public static void removeFromPlaylistBatch(Context context, ArrayList<String> episodesToDeleteList, String channelId, String reasonString) {
        ArrayList<PlaylistReorderOperation> operations = new ArrayList<>();

        ArrayList<String> episodesIdsForPlaylist = QueryHelper.getEpisodesIdsForPlaylist(context, ApiContract.Channels.getChannelUri(channelId));
        if (episodesIdsForPlaylist == null || episodesIdsForPlaylist.isEmpty()) return;

        for (String episodeToDeleteId : episodesToDeleteList) {
            if (episodesIdsForPlaylist.contains(episodeToDeleteId)) {
                operations.add(new PlaylistReorderOperation(channelId, episodeToDeleteId, 0, false));
            }
        }
        if (!operations.isEmpty()) {
            playlistBatch(context, operations, reasonString);
        }
    }

    /**
     * Clears the MemCache play-later flag before enqueueing removal from the user's play-later
     * channel, then sends the EpisodePlayLater event with false.
     */
    public static void removePlayLater(Context context, String episodeId, String reasonString, String channelTitle) {
        MemCache.setEpisodeInPlayLater(context, episodeId, false);
        PlaylistsHelper.enqueuePlaylistsIntentServiceWork(context, PlaylistsHelper.getRemoveFromPlaylistIntent(context, episodeId, reasonString, channelTitle, Settings.getInstance(context).getUserPlayLaterChannelId()));
        EventBus.getDefault().post(new Events.EpisodePlayLater(episodeId, false));
    }

    /**
     * The content-provider update runs on the disk-IO executor. updateEpisodePriorityInternal hops
     * back to the main thread itself to send SortOrderChanged.
     */
    public static void setEpisodePriorityInPlaylists(Context context, String episodeId, int priority) {
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> {
            updateEpisodePriorityInternal(priority, context, episodeId);
        });
    }

    public static void moveEpisodeToTopBottom(Context context, String episodeId, String channelTitle, String reasonString, String channelId, boolean moveToTop) {
        PlaylistsHelper.enqueuePlaylistsIntentServiceWork(context, PlaylistsHelper.getMoveToTopBottomIntent(context, episodeId, reasonString, channelTitle, channelId, moveToTop));
    }

    /**
     * Defaults skipHistory to false.
     */
    public static void addToPlaylist(Context context, String episodeId, String reasonsString, String channelTitle, String channelId, boolean fadeOut) {
        addToPlaylist(context, episodeId, reasonsString, channelTitle, channelId, fadeOut, false);
    }

    public static void addToPlaylist(Context context, String episodeId, String reasonsString, String channelTitle, String channelId, boolean fadeOut, boolean skipHistory) {
        // skipHistory is inverted before it reaches getAddToPlaylistIntent.
        PlaylistsHelper.enqueuePlaylistsIntentServiceWork(context, PlaylistsHelper.getAddToPlaylistIntent(context, episodeId, reasonsString, channelTitle, channelId, fadeOut, !skipHistory));
    }

    /**
     * Each map value becomes the operation's numeric argument. HashMap iteration order is
     * unspecified, so the operations are enqueued in no fixed order. An empty map ends at
     * playlistBatch's empty check.
     */
    public static void addToPlaylistBatch(Context context, HashMap<String, Long> items, String channelId, String sourceString) {
        ArrayList<PlaylistReorderOperation> operations = new ArrayList<>();
        for (String episodeId : items.keySet()) {
            operations.add(new PlaylistReorderOperation(channelId, episodeId, items.get(episodeId), true));
        }
        playlistBatch(context, operations, sourceString);
    }

    /**
     * Has the same gates as addRemoveLike (null context, offline without a likes channel, can-like
     * check, public notice) but works on many episodes and returns nothing.
     */
    public static void addToLikesBatch(Context context, HashMap<String, Long> items, String sourceString) {

        if (context == null) {
            return;
        }

        if  (!LikesHelper.isLikesChannelCreated(context) && !DeviceAndNetworkUtils.isOnline(context)) {
            EventBus.getDefault().post(new Events.ShowCreateLikesChannelOfflineDialog());
            return;
        }

        if (LikesHelper.canUserLikesShowDialog(context)) {

            // The notice needs one episode id, so the first key the HashMap iterator yields is
            // used. With an empty map the id stays null, and the later batch is empty and skipped.
            String episodeId = null;
            Iterator<String> it = items.keySet().iterator();
            if (it.hasNext()) {
                episodeId = it.next();
            }

            if (likesDisplayPublicNoticeIfAppropriate(context, true, episodeId, null, true))
                return;

            String channelId = Settings.getInstance(context).getUserLikesChannelId();
            ArrayList<PlaylistReorderOperation> operations = new ArrayList<>();
            for (String likeEpisodeId : items.keySet()) {
                // Each episode is flagged liked in MemCache before the single batch intent is
                // enqueued.
                MemCache.setEpisodeLiked(context, likeEpisodeId, true);
                operations.add(new PlaylistReorderOperation(channelId, likeEpisodeId, items.get(likeEpisodeId), true));
            }

            playlistBatch(context, operations, sourceString);

        }
    }

    /**
     * Unlike the add path there is no context, online or notice check. Every id is flagged unliked
     * in MemCache and queued for removal with argument 0.
     */
    public static void removeFromLikesBatch(Context context, ArrayList<String> episodesToDeleteList, String sourceString) {
        String channelId = Settings.getInstance(context).getUserLikesChannelId();
        ArrayList<PlaylistReorderOperation> operations = new ArrayList<>();
        for (int i = 0, l = episodesToDeleteList.size(); i < l; i++) {
            String episodeId = episodesToDeleteList.get(i);
            MemCache.setEpisodeLiked(context, episodeId, false);
            operations.add(new PlaylistReorderOperation(channelId, episodeId, 0, false));

        }
        playlistBatch(context, operations, sourceString);
    }

    /**
     * Unlike removePlayLater, this batch changes no MemCache flag and sends no event. It only
     * enqueues removals from the play-later channel.
     */
    public static void removeFromPlayLaterBatch(Context context, ArrayList<String> episodesToDeleteList, String sourceString) {
        ArrayList<PlaylistReorderOperation> operations = new ArrayList<>();
        String channelId = Settings.getInstance(context).getUserPlayLaterChannelId();
        for (int i = 0, l = episodesToDeleteList.size(); i < l; i++) {
            String episodeId = episodesToDeleteList.get(i);
            operations.add(new PlaylistReorderOperation(channelId, episodeId, 0, false));
        }
        playlistBatch(context, operations, sourceString);
    }

    /**
     * The empty check lets every batch caller pass an empty list without enqueuing an empty
     * intent.
     */
    private static void playlistBatch(Context context, ArrayList<PlaylistReorderOperation> operations, String reasonString) {
        if (operations.isEmpty()) return;
        PlaylistsHelper.enqueuePlaylistsIntentServiceWork(context, PlaylistsHelper.getPlayLaterAddRemoveBatchIntent(context, operations, reasonString));
    }

    /**
     * Does nothing for a null episode. On a background AsyncTask it adds a minimal series insert
     * only if the series row is missing, and an episode insert only if the episode row is missing.
     * If both exist, applyBatch runs with an empty list. Failures are logged and swallowed.
     * episode.series must be non-null.
     */
    public static void insertEpisodeInDB(final Context context, final Episode episode) {
        if (episode == null) return;
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {

                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(1);
                // only insert short series if series doesn't exist
                if (!SeriesUtils.existsSeriesOnThread(context, episode.series.id)) {
                    operations.add(SeriesHelper.getInsertSeriesMinimalOperation(episode.series));
                }
                if (!EpisodesHelper.existsEpisodeOnThread(context, episode.id)) {
                    operations.add(EpisodesHelper.getInsertEpisodeOperation(episode));
                }

                try {
                    context.getContentResolver().applyBatch("fm.player", operations);
                } catch (Exception e) {
                    Alog.e("SearchSeriesItem", "applyBatch failed", e);
                }

                return null;
            }
        }.execute();
    }

    /**
     * Enqueues the bulk delete of errored downloads as a named action on
     * ManualDownloadsIntentService.
     */
    public static void removeAllEpisodesWithError(Context context) {
        Intent intent = new Intent(context, ManualDownloadsIntentService.class);
        intent.setAction("ACTION_DELETE_ALL_EPISODES_WITH_ERROR");
        ManualDownloadsIntentService.enqueueWork(context, intent);
    }

    /**
     * The snackbar event is sent as soon as the delete is enqueued, not when it finishes.
     */
    public static void removeDownloadedEpisodes(Context context, ArrayList<String> episodeIds) {
        Intent intent = new Intent(context, ManualDownloadsIntentService.class);
        intent.setAction("ACTION_DELETE_DOWNLOADED_EPISODES");
        intent.putExtra("EXTRA_EPISODES_ID_LIST", episodeIds);
        ManualDownloadsIntentService.enqueueWork(context, intent);

        String countText = context.getString(R.string.downloads_snackbar_deleting_episodes);
        EventBus.getDefault().post(new Events.ShowSnackBar(countText, false));
    }

    /**
     * Unlike insertEpisodeInDB, this always queues both inserts without checking for existing
     * rows. It then calls the id-based addPlayLater on the same background thread even if
     * applyBatch threw. categoryName is passed on as the channel title.
     */
    public static void addPlayLater(final Context context, final Episode episode, final String sourceString, final String categoryName) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                // insert series and episode before adding to play later
                ContentProviderOperation operation = SeriesHelper.getInsertSeriesMinimalOperation(episode.series);
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(1);
                operations.add(operation);
                operations.add(EpisodesHelper.getInsertEpisodeOperation(episode));

                try {
                    context.getContentResolver().applyBatch("fm.player", operations);

                } catch (Exception e) {
                    Alog.e("SearchSeriesItem", "applyBatch failed", e);
                }

                addPlayLater(context, episode.id, sourceString, categoryName);
                return null;
            }
        }.execute();

    }

    /**
     * Sets the MemCache flag first so the row updates before the service runs. It then enqueues
     * the add to the play-later channel with fadeOut true and sends EpisodePlayLater with true.
     */
    public static void addPlayLater(Context context, String episodeId, String reasonsString, String channelTitle) {
        MemCache.setEpisodeInPlayLater(context, episodeId, true);
        PlaylistsHelper.enqueuePlaylistsIntentServiceWork(context, PlaylistsHelper.getAddToPlaylistIntent(context, episodeId, reasonsString, channelTitle, Settings.getInstance(context).getUserPlayLaterChannelId(), true));
        EventBus.getDefault().post(new Events.EpisodePlayLater(episodeId, true));
    }

    /**
     * Adds many episodes to Play Later in one batch; each episode id maps to its rank there. The
     * rows update at once, then one batch goes to the playlists service.
     */
    public static void addPlayLaterBatch(Context context, HashMap<String, Long> episodes, String source) {
        if (episodes == null || episodes.isEmpty()) return;
        String playLaterChannelId = Settings.getInstance(context).getUserPlayLaterChannelId();
        ArrayList<PlaylistReorderOperation> operations = new ArrayList<>(episodes.size());
        for (Map.Entry<String, Long> entry : episodes.entrySet()) {
            MemCache.setEpisodeInPlayLater(context, entry.getKey(), true);
            operations.add(new PlaylistReorderOperation(playLaterChannelId, entry.getKey(), entry.getValue(), true));
        }
        PlaylistsHelper.enqueuePlaylistsIntentServiceWork(context, PlaylistsHelper.getPlayLaterAddRemoveBatchIntent(context, operations, source));
        for (String episodeId : episodes.keySet()) {
            EventBus.getDefault().post(new Events.EpisodePlayLater(episodeId, true));
        }
    }

    /**
     * PlaylistOrderChangedEvent is sent before the update intent is enqueued. An empty list does
     * neither.
     */
    public static void playlistReorder(Context context, ArrayList<PlaylistReorderOperation> operations) {
        if (operations.isEmpty()) return;
        EventBus.getDefault().post(new Events.PlaylistOrderChangedEvent(true));

        PlaylistsHelper.enqueuePlaylistsIntentServiceWork(context, PlaylistsHelper.getPlaylistUpdateBatchIntent(context, operations));
    }

    /**
     * Same as the six-argument form with no listener to notify.
     */
    public static void addManualDownload(Context context, String episodeId, String reasonsString, String channelTitle, boolean hasPlayLater) {
        addManualDownload(context, episodeId, reasonsString, channelTitle, hasPlayLater, null);
    }

    /**
     * A warning event is sent instead of downloading when the warning preference is on, or when
     * the info preference is on and the episode is not in play later. For example, warning off,
     * info on and hasPlayLater true downloads at once. The listener is told only when the download
     * is actually enqueued.
     */
    public static void addManualDownload(Context context, String episodeId, String reasonsString, String channelTitle, boolean hasPlayLater, EpisodesAdapter.EpisodeActions listener) {

        if (PrefUtils.isShowDownloadNowWarning(context) || (PrefUtils.isShowDownloadNowInfo(context) && !hasPlayLater)) {
            EventBus.getDefault().post(new Events.ShowDownloadNowInfoWarning(episodeId, channelTitle, hasPlayLater));
        } else {
            EventBus.getDefault().post(new Events.DownloadNowExecuted(episodeId));
            ManualDownloadsHelper.enqueueManualDownloadsIntentServiceWork(context, ManualDownloadsHelper.addManualDownloadIntent(context, episodeId, reasonsString, channelTitle));
            if (listener != null) {
                listener.onDownload(episodeId);
            }
        }

    }

    /**
     * Used once the warning has been handled, so it skips both preference checks and enqueues
     * directly.
     */
    public static void addManualDownloadAfterWarning(Context context, String episodeId, String reasonsString, String channelTitle) {
        EventBus.getDefault().post(new Events.DownloadNowExecuted(episodeId));
        ManualDownloadsHelper.enqueueManualDownloadsIntentServiceWork(context, ManualDownloadsHelper.addManualDownloadIntent(context, episodeId, reasonsString, channelTitle));
    }


    /**
     * Map keys are episode ids and values are channel titles. The batch checks only the warning
     * preference, not the info one, and shows one warning event for the whole map.
     */
    public static void addManualDownloads(Context context, HashMap<String, String> episodes, String reasonsString) {

        if (PrefUtils.isShowDownloadNowWarning(context)) {
            EventBus.getDefault().post(new Events.ShowDownloadNowInfoWarning(episodes));
        } else {
            for (Map.Entry<String, String> e : episodes.entrySet()) {
                EventBus.getDefault().post(new Events.DownloadNowExecuted(e.getKey()));
                ManualDownloadsHelper.enqueueManualDownloadsIntentServiceWork(context, ManualDownloadsHelper.addManualDownloadIntent(context, e.getKey(), reasonsString, e.getValue()));
            }

        }

    }

    /**
     * Uses the application context so the background thread holds no activity. It deletes any
     * compressed copy and clears the local URL, sizes and compression fields. It resets the retry
     * count, writes state 1 and notifies the episode and selection URIs. Only then does it ask
     * ServiceHelper to run downloads, so the service sees the reset row.
     */
    public static void redownload(Context context, String episodeId) {
        Context appContext = context.getApplicationContext();
        new Thread()  {
            @Override
            public void run() {
                DownloadServiceHelper.deleteCompressedEpisode(appContext, episodeId);

                ContentValues values = new ContentValues();
                values.putNull("episode_local_url");
                values.putNull("episode_local_file_size");
                values.putNull("episode_original_file_size");
                values.put("episode_compressed", false);
                values.put("episode_compression_value", 0);
                values.put("episode_download_retry_count", 0);

                Alog.addLogMessage(TAG, "redownload episode, set episode state to queued, episode id: " + episodeId);
                values.put("episode_state_id", 1);

                appContext.getContentResolver().update(ApiContract.Episodes.getEpisodesUri(), values, "episode_id=?", new String[]{episodeId});
                EventBus.getDefault().post(new Events.EpisodeStateChanged(episodeId, 1));
                appContext.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                appContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

                ServiceHelper.getInstance(appContext).downloadEpisodes("episode detail redownload");
            }
        }.start();
    }

    /**
     * The message text starts from the error-reasons resource. When technical text exists, the
     * technical-info template with "error_info" filled in is appended on a new line. Text between
     * the {start-small} and {start-smaller} tokens is set to 0.8 relative size, and links are made
     * clickable. Separately, errorBuilder joins the reason and technical text for the support
     * report.
     */
    public static void showErrorDialog(Context context, String episodeId, String downloadErrorReasonTxt, String downloadErrorTechnicalTxt) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.backgroundColor(ActiveTheme.getBackgroundColor(context));
        builder.titleColor(ActiveTheme.getBodyText1Color(context));
        builder.contentColor(ActiveTheme.getBodyText1Color(context));

        // An empty or null technical text leaves both the dialog text and errorBuilder without a
        // technical part.
        boolean hasTechnicalInfo = !TextUtils.isEmpty(downloadErrorTechnicalTxt);
        String NEW_LINE = StringUtils.replaceNewLinePlaceholder(context.getResources().getString(R.string.episode_detail_download_error_reasons));
        StringBuilder errorBuilder = new StringBuilder();
        if (TextUtils.isEmpty(downloadErrorTechnicalTxt)) {
            errorBuilder.append(downloadErrorReasonTxt);
        } else {
            errorBuilder.append(downloadErrorReasonTxt).append("\n").append(downloadErrorTechnicalTxt);
        }

        if (hasTechnicalInfo) {
            String technicalReasonsPrefix = StringUtils.replaceNewLinePlaceholder(context.getResources().getString(R.string.episode_detail_download_error_technical_info));

            final String phrase = Phrase.from(technicalReasonsPrefix)
                    .put("error_info", downloadErrorTechnicalTxt)
                    .format().toString();

            NEW_LINE = NEW_LINE + "\n" + phrase;
        }
        CharSequence messageText = StringUtils.setMultiSpansBetweenTokens2(NEW_LINE,new String[]{"{start-small}", "{start-smaller}"}, new CharacterStyle[][]{{new RelativeSizeSpan(0.8f)},{new RelativeSizeSpan(0.8f)}});

        SpannableString message = new SpannableString(messageText);
        Linkify.addLinks(message, Linkify.ALL);


        builder.content(message);
        builder.cancelable(true);
        builder.canceledOnTouchOutside(true);
        builder.positiveText(R.string.episode_detail_redownload);
        builder.negativeText(R.string.cancel);
        builder.neutralText(R.string.contact_support);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                // The positive button runs the same redownload as the episode screen, on its own
                // thread.
                redownload(context, episodeId);
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                super.onNeutral(dialog);

                // The support message embeds the episode id and the raw errorBuilder text, not the
                // formatted dialog text.
                String message = "Hi, I have a problem downloading this episode: " +
                        " https://podcasts.example/episodes/" +
                        episodeId + "\n\n\n" + errorBuilder.toString();
                final Intent intent = ReportProblemActivity.newIntent(context, message);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        int color = ActiveTheme.getAccentColor(context);
        builder.positiveColor(color);
        builder.negativeColor(color);
        builder.neutralColor(color);
        MaterialDialog themedDialog = builder.show();
        // Made selectable on the dialog returned by show, so the user can copy the error text.
        themedDialog.getContentView().setTextIsSelectable(true);
    }

    /**
     * On a background AsyncTask it clears the local file fields and writes state 5 with error code
     * 411 and the text DownloadStatus.statusToString gives for that code. A failed update is
     * logged and skips the EpisodeStateChanged event. The notifyChange calls run either way.
     */
    private static void setErrorState(Context context, String episodeId) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {

                ContentValues downloadingValues = new ContentValues();
                downloadingValues.put("episode_state_id", 5);
                downloadingValues.putNull("episode_local_url");
                downloadingValues.putNull("episode_local_file_size");
                downloadingValues.putNull("episode_original_file_size");
                downloadingValues.put("episode_download_error_code", DownloadStatus.STATUS_LENGTH_REQUIRED);
                downloadingValues.put("episode_download_error_text", DownloadStatus.statusToString(context, DownloadStatus.STATUS_LENGTH_REQUIRED));

                // setting error
                try {
                    Alog.addLogMessage(TAG, "setErrorState, set episode state to error, episode id: " + episodeId);
                    context.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(episodeId), downloadingValues, null, null);
                    EventBus.getDefault().post(new Events.EpisodeStateChanged(episodeId, 5));
                } catch (Exception e) {
                    Alog.e(TAG, "updatePlaylists to error state failed", e);
                }

                context.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                context.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

                return null;
            }
        }.execute();
    }

    /**
     * Delegates the write to MarkPlayedUnplayedIntentService and sends the MarkPlayed event
     * immediately, without waiting for the service.
     */
    public static void markPlayed(final Context context, String episodeId, final boolean status, String reasonsString) {
        MarkPlayedUnplayedIntentService.markPlayedSingle(context, episodeId, status, reasonsString);
        EventBus.getDefault().post(new Events.MarkPlayed(episodeId, status));
    }

    /**
     * Same as above, with skipSync passed through to the service.
     */
    public static void markPlayed(final Context context, String episodeId, final boolean status, String reasonsString, boolean skipSync) {
        MarkPlayedUnplayedIntentService.markPlayedSingle(context, episodeId, status, reasonsString, skipSync);
        EventBus.getDefault().post(new Events.MarkPlayed(episodeId, status));
    }

    public static void markPlayedRunPlaylistsAutoRemoval(Context context, String episodeId) {
        MarkPlayedUnplayedIntentService.markPlayedPlaylistsAutoRemoval(context, episodeId);
    }

    /**
     * Passes playLaterIds along with the episode ids to the batch call. Unlike the single form, no
     * event is sent from here.
     */
    public static void markPlayedUnplayedBatch(Context context, ArrayList<String> episodeIds, final boolean status, ArrayList<String> playLaterIds) {
        MarkPlayedUnplayedIntentService.markPlayedMultile(context, episodeIds, status, playLaterIds);
    }

    /**
     * Keeps the playing episode, play-later episodes and manual downloads. It deletes every other
     * row whose episode_extra_loaded is "1". The kept ids are joined into the NOT IN list, and
     * only the "1" is a bound argument.
     */
    public static void deleteExtraLoadedEpisodes(Context context) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(PlaybackService.getPlayingEpisodeId());
        ids.addAll(QueryHelper.getPlayLaterEpisodeIds(context));
        ids.addAll(QueryHelper.getManualDownloadEpisodeIds(context));

        String commaSepearatedIds = StringUtils.arrayToCommaSeparetedString(ids);

        DatabaseOperationHandler.getInstance(context).startDelete(0, null, ApiContract.Episodes.getEpisodesUri(), "episode_extra_loaded=? AND " +
                "episode_id NOT IN (" + commaSepearatedIds + ")" +
                " ", new String[]{"1"});
    }

    /**
     * Serves both delete and cancel from the menu, through one remove intent.
     */
    public static void removeManualDownload(Context context, String episodeId, String reasonsString, String channelTitle) {
        ManualDownloadsHelper.enqueueManualDownloadsIntentServiceWork(context, ManualDownloadsHelper.removeManualDownloadIntent(context, episodeId, reasonsString, channelTitle));
    }

    /**
     * Clears the local URL and file size (not the original size) and writes the given state.
     * EpisodeStateChanged is sent right after startUpdate is called, without waiting on any
     * result.
     */
    public static void dbUpdateEpisodeState(Context context, String episodeId, int state) {

        ContentValues values = new ContentValues();
        Alog.addLogMessage(TAG, "set episode state to downloading");
        values.putNull("episode_local_url");
        values.putNull("episode_local_file_size");
        values.put("episode_state_id", state);
        DatabaseOperationHandler.getInstance(context).startUpdate(0, null, ApiContract.Episodes.getEpisodesUri(), values,
                "episode_id = ?",
                new String[] {episodeId} );

        EventBus.getDefault().post(new Events.EpisodeStateChanged(episodeId, state));
    }

    /**
     * Returns 0 when there is no cursor, no row, or any exception, including a missing column from
     * getColumnIndexOrThrow. The try-with-resources closes the cursor on every path.
     */
    public static int getEpisodePriority(Context context, String episodeId) {
        int previousPriority = 0;
        try (Cursor cursor = context.getContentResolver().query(
                ApiContract.Episodes.getEpisodeUri(episodeId),
                new String[]{"episode_priority_in_playlists"},
                null,
                null,
                null
        )) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    previousPriority = cursor.getInt(cursor.getColumnIndexOrThrow("episode_priority_in_playlists"));
                }
            }
        } catch (Exception e) {
            Alog.e(TAG, "ContentResolver - query: ", e);
        }
        return previousPriority;
    }

    /**
     * Only IllegalStateException and IllegalArgumentException are caught and logged. In either
     * case SortOrderChanged is still sent on the main thread, so listeners re-sort even if the
     * write failed.
     */
    private static void updateEpisodePriorityInternal(int priority, Context context, String episodeId) {
        ContentValues cv = new ContentValues();
        cv.put("episode_priority_in_playlists", priority);
        try {
            context.getContentResolver().update(
                    ApiContract.Episodes.getEpisodeUri(episodeId),
                    cv,
                    null, null
            );
        } catch (IllegalStateException e) {
            Alog.e(TAG, "ContentResolver - update: IllegalStateException: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            Alog.e(TAG, "ContentResolver - update: IllegalArgumentException: " + e.getMessage());
        }

        AppExecutors.getINSTANCE().getMainThread().execute(() -> {
            notifySortOrderChangedInternal();
        });
    }

    /**
     * Sends the SortOrderChanged event. The only caller runs it from the main-thread executor.
     */
    private static void notifySortOrderChangedInternal() {
        EventBus.getDefault().post(new Events.SortOrderChanged());
    }

}
