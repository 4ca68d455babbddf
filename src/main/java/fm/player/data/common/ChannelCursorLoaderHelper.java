/*
 * Builds FastCursorLoader instances, typed as CursorLoader, over the channels table or over
 * selections joined with channels, each with a fixed projection and selection. Channels are split
 * into managed custom subscriptions, server playlists and file-system playlists by channel_type.
 * Several loaders leave out the user's plays channel by binding its id from Settings as the last
 * argument. The episode loaders return the ids of the playlists that contain given episodes. No
 * loader sets a sort order, so row order is left to the provider.
 */
package fm.player.data.common;

import androidx.loader.content.CursorLoader;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;

import java.util.ArrayList;


/**
 * Cursor loader factories for channels, playlists and their selections.
 */
public class ChannelCursorLoaderHelper {


    /**
     * Managed channels are those whose custom-subscription flag equals 1, bound as the string "1".
     */
    public static CursorLoader getMannagedChannelTitleCursorLoader(Context context) {
        return new FastCursorLoader(
                context,
                ApiContract.Channels.getChannelsUri(),
                new String[]{
                        "_id",
                        "channel_id",
                        "channel_title",
                        "channel_short_title",
                        "channel_slug",
                        "channel_access",
                },
                "channel_is_custom_subscription=?" ,
                new String[]{
                        String.valueOf(1)
                },
                null);
    }

    public static CursorLoader getPlaylistsTitlesCursorLoader(Context context) {
        // Unlike !=, IS NOT also keeps rows whose channel_id is NULL, so only the plays channel
        // itself is excluded.
        String selection = "channel_type=? AND channel_id IS NOT ?";
        String[] selectionArgs = {
                "playlist",
                Settings.getInstance(context).getUserPlaysChannelId()};

        return new FastCursorLoader(
                context,
                ApiContract.Channels.getChannelsUri(),
                new String[]{
                        "_id",
                        "channel_id",
                        "channel_title",
                        "channel_short_title",
                        "channel_slug",
                },
                selection,
                selectionArgs,
                null);
    }

    public static CursorLoader getFileSystemPlaylistsTitlesCursorLoader(Context context) {

        // File-system playlists are not filtered against the plays channel, unlike the
        // server-playlist loaders.
        String selection = "channel_type=?";
        String[] selectionArgs = {
                "file_system_playlist"};

        return new FastCursorLoader(
                context,
                ApiContract.Channels.getChannelsUri(),
                new String[]{
                        "_id",
                        "channel_id",
                        "channel_title",
                        "channel_short_title",
                        "channel_slug",
                        "channel_type",
                },
                selection,
                selectionArgs,
                null);
    }

    public static CursorLoader getAllPlaylistsTitlesCursorLoader(Context context) {
        // The parentheses make the plays-channel exclusion apply to both types; without them, AND
        // would bind only to the file-system type and plays-channel rows of type playlist would
        // pass.
        String selection = "( channel_type=? OR channel_type=? ) AND channel_id IS NOT ?";
        String[] selectionArgs = {
                "playlist",
                "file_system_playlist",
                Settings.getInstance(context).getUserPlaysChannelId()};

        return new FastCursorLoader(
                context,
                ApiContract.Channels.getChannelsUri(),
                new String[]{
                        "_id",
                        "channel_id",
                        "channel_title",
                        "channel_short_title",
                        "channel_slug",
                        "channel_type",
                        "channel_access",
                },
                selection,
                selectionArgs,
                null);
    }

    /**
     * No selection is added, so the rows depend entirely on what the caller's URI addresses.
     */
    public static CursorLoader getChannelCursorLoader(Context context, Uri uri) {
        return new FastCursorLoader(
                context,
                uri,
                new String[]{
                        "_id",
                        "channel_title",
                        "channel_is_custom_subscription",
                        "channel_type",
                },
                null,
                null,
                null);
    }

    public static CursorLoader getPlaylistsIdsEpisodeIsInCursorLoader(Context context, String episodeId) {
        // Each joined row pairs a playlist with an episode it holds, so the matching rows give the
        // playlists containing episodeId.
        String selection = "channel_type=? AND selections_episode_id =?  AND channel_id IS NOT ?";

        String[] selectionArgs = {
                "playlist",
                episodeId,
                Settings.getInstance(context).getUserPlaysChannelId()};
        return new FastCursorLoader(
                context,
                ApiContract.Selections.getSelectionsJoinChannelsUri(),
                new String[]{
                        "_id",
                        "channel_id",
                },
                selection,
                selectionArgs,
                null);
    }

    public static CursorLoader getFileSystemPlaylistsIdsEpisodeIsInCursorLoader(Context context, String episodeId) {
        String selection = "channel_type=? AND selections_episode_id =? ";
        String[] selectionArgs = {
                "file_system_playlist",
                episodeId};
        return new FastCursorLoader(
                context,
                ApiContract.Selections.getSelectionsJoinChannelsUri(),
                new String[]{
                        "_id",
                        "channel_id",
                },
                selection,
                selectionArgs,
                null);
    }

    public static CursorLoader getMannagedChannelIsSubscribedCursorLoader(Context context, String seriesId) {
        // The left join with subscriptions makes series_id available, so the match finds the
        // managed channel for that series; if there is none, the cursor is empty.
        String selection = "channel_is_custom_subscription=? AND  series_id =?  ";

        String[] selectionArgs = {
                String.valueOf(1),
                seriesId};
        return new FastCursorLoader(
                context,
                ApiContract.Channels.getChannelsLeftJoinSubscriptions(),
                new String[]{
                        "channel_id",
                        "channel_title",
                        "series_id",
                },
                selection,
                selectionArgs,
                null);
    }

    public static CursorLoader getPlaylistsIdsEpisodesAreInCursorLoader(Context context, ArrayList<String> episodesIds) {
        // Episode ids are written into the SQL text rather than bound, so only the two remaining
        // placeholders take selectionArgs; for ids 12 and 15 the clause reads IN ( 12,15 ).
        String selection = "channel_type=? AND selections_episode_id IN ( " + TextUtils.join(",", episodesIds)
                + " )  AND channel_id IS NOT ?";

        String[] selectionArgs = {
                "playlist",
                Settings.getInstance(context).getUserPlaysChannelId()};
        return new FastCursorLoader(
                context,
                ApiContract.Selections.getSelectionsJoinChannelsUri(),
                new String[]{
                        "_id",
                        "channel_id",
                },
                selection,
                selectionArgs,
                null);
    }

    public static CursorLoader getFileSystemPlaylistsIdsEpisodesAreInCursorLoader(Context context, ArrayList<String> episodesIds) {
        // Same inlined IN list as above, with one bound argument for the file-system playlist
        // type.
        String selection = "channel_type=? AND selections_episode_id IN ( " + TextUtils.join(",", episodesIds) + " ) ";

        String[] selectionArgs = {
                "file_system_playlist"};
        return new FastCursorLoader(
                context,
                ApiContract.Selections.getSelectionsJoinChannelsUri(),
                new String[]{
                        "_id",
                        "channel_id",
                },
                selection,
                selectionArgs,
                null);
    }
}
