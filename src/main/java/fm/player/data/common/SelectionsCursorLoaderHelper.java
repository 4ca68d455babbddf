/*
 * Builds small loaders that look for a selection row tying one episode to one channel: the user's
 * bookmarks channel, the user's likes channel, or the fixed channel "-5". All three use the same
 * selection with the channel id bound first and the episode id second. A loaded row means that
 * episode is in that channel.
 */
package fm.player.data.common;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;


public class SelectionsCursorLoaderHelper {

    private static final String TAG = "SelectionsCursorLoaderH";

    // get episode ID and segments of the user's bookmarks for an episode
    public static CursorLoader getBookmarksForEpisode(Context context, String episodeId) {

        Uri uri = ApiContract.Selections.getSelectionsUri();

        final String selection = "selections_channel_id=? AND selections_episode_id=?";

        // Despite its name, this variable holds the bookmarks channel id from the settings. The
        // loader also returns the segments JSON, not just the episode id.
        final String segmentsOn = Settings.getInstance(context).getUserBookmarksChannelId();

        final String[] whereArgs = {segmentsOn, episodeId};
        return new FastCursorLoader(context, uri,
                new String[] { "selections_episode_id", "selections_segments_json"}, selection, whereArgs, null);
    }

    public static CursorLoader getLikedEpisodesIDs(Context context, String episodeId) {

        Uri uri = ApiContract.Selections.getSelectionsUri();

        final String selection = "selections_channel_id=? AND selections_episode_id=?";

        // The likes channel id comes from the user settings and is bound like the other channel
        // ids.
        final String likesChannelId = Settings.getInstance(context).getUserLikesChannelId();

        final String[] whereArgs = {likesChannelId, episodeId};
        return new FastCursorLoader(context, uri,
                new String[] { "selections_episode_id"}, selection, whereArgs, null);
    }

    // get episode ID if the episode was manually deleted
    public static CursorLoader getManualDeletesForEpisode(Context context, String episodeId) {

        Uri uri = ApiContract.Selections.getSelectionsUri();

        final String selection = "selections_channel_id=? AND selections_episode_id=?";

        // Fixed id, unlike the bookmarks and likes ids, which come from the user settings.
        final String deletedChannelId = "-5";

        final String[] whereArgs = {deletedChannelId, episodeId};
        return new FastCursorLoader(context, uri,
                new String[] { "selections_episode_id"}, selection, whereArgs, null);
    }
}
