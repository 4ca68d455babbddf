/*
 * Builds the CursorLoader that feeds discover episodes, capped at a given row count. When discover
 * has been synced, it queries the selections episodes-series URI for unplayed episodes of one
 * selections channel, ordered by rank, and can narrow them to one episode state. Otherwise it
 * falls back to the episodes URI and takes unplayed episodes outside custom subscriptions, newest
 * first.
 */
package fm.player.data.common;

import android.content.Context;
import android.net.Uri;
import androidx.loader.content.CursorLoader;
import android.text.TextUtils;

import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesSeriesQuery;
import fm.player.data.settings.Settings;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

public class DiscoverCursorLoaderHelper {

    public static CursorLoader getEpisodesCursorLoader(Context context, int limit) {

        CursorLoader loader;
        Uri uri;

        // The row cap travels as a "limit" query parameter on the content URI, so it is not part
        // of the selection string or the sort order.
        uri = ApiContract.Selections.getSelectionsEpisodesSeriesUri().buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();

        // DISCOVERY SYNCED
        String discoverId = "-6";
        if (PrefUtils.isDiscoverSynced(context) && !TextUtils.isEmpty(discoverId)) {

            String selection = "selections.selections_channel_id" + "=? ";

            selection += " AND ";
            selection += " ( " + "play_played" + " IS NULL OR " + "play_played" + " IS 0 )";

            String[] selectionArgs = {discoverId};

            // The extra placeholder is only added here, so selectionArgs must be replaced with a
            // two-element array whose order matches the two ? marks in the selection.
            if (PrefUtils.isShowDownloadedOnly(context) || (Settings.getInstance(context).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(context))) {
                selection += " AND " + "episode_state_id" + "=? ";
                // downloaded episodes only
                selectionArgs = new String[]{discoverId, "3"};
            }

            loader = new CursorLoader(context,
                    uri,
                    EpisodesSeriesQuery.projectionEpisodesDiscover(),
                    selection,
                    selectionArgs,
                    "selections_rank" + " DESC ");

        } else {
            // OLD way of getting subs

            uri = ApiContract.Episodes.getEpisodesUri().buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();

            // Rows whose custom-subscription flag equals the bound "1" are excluded, and played
            // episodes are filtered out the same way as in the synced branch.
            String selection = "channel_is_custom_subscription" + "!=? ";

            selection += " AND ";
            selection += " ( " + "play_played" + " IS NULL OR " + "play_played" + " IS 0 )";

            loader = new CursorLoader(context,
                    uri,
                    EpisodesSeriesQuery.projectionDiscvocerOld(),
                    selection,
                    new String[]{"1"},
                    "episode_published_at" + " DESC ");

        }
        return loader;
    }

}
