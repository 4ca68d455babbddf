/*
 * Answers watch requests by querying the app's content provider and publishing the results as
 * Wearable data items. loadChannel maps a channel URI to an episodes query (subscriptions,
 * downloads, play later, history or one channel) and reads up to twenty rows. Each row becomes a
 * WearListEpisode with a 128-pixel JPEG thumbnail and is put as a data item. When there is nothing
 * to send, a "no episodes" message goes to every connected node instead. loadChannels publishes
 * one WearChannel per custom-subscription channel. Both run synchronously with the binder calling
 * identity cleared, while data-layer calls finish asynchronously and only failures are logged.
 */
package fm.player.wear;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.common.DataUtils;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;

import java.io.ByteArrayOutputStream;
import java.util.List;


public class WearEpisodeListProvider {

    public static final String TAG = "WearEpisodeListProvider";

    /**
     * Kept as a String because it is appended as the "limit" query parameter, which caps each load
     * at 20 rows.
     */
    private static final String LIMIT = "20";

    /**
     * Column order is irrelevant because every column is looked up by name through
     * ColumnIndexCache.
     */
    public static final String[] WEAR_EPISODE_PROJECTION = {
            "episode_series_id",
            "episode_title",
            "episode_id",
            "episode_duration",
            "series_image_url",
            "series_image_url_base",
            "series_image_sufix",
            "episode_duration_real"
    };

    private Context mContext;

    public WearEpisodeListProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Reads the row the cursor currently points at and never moves the cursor, so the caller owns
     * iteration. transactionId is shared by all rows of one load. The row's 0-based cursor
     * position goes into the data-item path, so each slot in a channel's list gets its own item.
     */
    private void buildEpisodeAndSendToWatch(Cursor cursor, Uri channelUri, long transactionId, ColumnIndexCache columnIndexCache) {
        printThreadInfo("buildEpisodeAndSendToWatch");
        WearListEpisode episode = new WearListEpisode();

        String colEpisodeTime = cursor.getString(columnIndexCache.getColumnIndex(cursor, "episode_duration"));
        int originalTime = cursor.getInt(columnIndexCache.getColumnIndex(cursor, "episode_duration_real"));
        // Prefers the real duration when it is positive and falls back to the stored duration
        // string. With real = 0 and duration "1800", time is "1800". With real = 1795, time is
        // "1795".
        episode.time = originalTime > 0 ? String.valueOf(originalTime) : colEpisodeTime;
        episode.episodeTitle = cursor.getString(columnIndexCache.getColumnIndex(cursor, "episode_title"));
        episode.id = cursor.getLong(columnIndexCache.getColumnIndex(cursor, "episode_id"));
        episode.channelUri = channelUri;
        episode.transactionId = transactionId;
        episode.position = cursor.getPosition();
        episode.channelUri = channelUri;

        String seriesId = cursor.getString(columnIndexCache.getColumnIndex(cursor, "episode_series_id"));
        String seriesImageUrl = cursor.getString(columnIndexCache.getColumnIndex(cursor, "series_image_url"));
        String seriesImageUrlbase = cursor.getString(columnIndexCache.getColumnIndex(cursor, "series_image_url_base"));
        String seriesImageUrlSuffix = cursor.getString(columnIndexCache.getColumnIndex(cursor, "series_image_sufix"));

        // Artwork is looked up in the memory cache first, then the disk cache, then a bundled
        // placeholder. Both cache lookups use a key built from the image base URL and the series
        // id, so a row always ends up with some bitmap.
        Bitmap bitmap = ImageFetcher.getInstance(mContext).getBitmapFromMemCache(ImageFetcher.createCacheKeyName(seriesImageUrlbase, seriesId));
        if (bitmap == null) {
            bitmap = ImageFetcher.getInstance(mContext).getBitmapFromDiskCache(ImageFetcher.createCacheKeyName(seriesImageUrlbase, seriesId));
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_thumbnail_new);
            }
        }

        int targetWidth = WearConstants.WATCH_ARTWORK_SIZE_PX;
        int targetHeight = WearConstants.WATCH_ARTWORK_SIZE_PX;

        // The image is scaled to exactly 128×128 whatever its aspect ratio, with filtering on. It
        // is then JPEG-encoded at quality 85 into the byte array sent to the watch.
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, WearConstants.WATCH_ARTWORK_JPEG_QUALITY, stream);
        episode.imageArray = stream.toByteArray();

        Log.d(TAG, " Source  bitmap size " + bitmap.getByteCount() + " after resize " + resized.getByteCount());

        // Only queues the put. The outcome arrives later through the listeners in putDataItem.
        putDataItem(episode.generateDataMap().asPutDataRequest(), "episode " + episode.episodeTitle);
    }

    /**
     * Success needs no further action, so the result is ignored.
     */
    private static void putDataItemSucceeded(String putDataItemActionName, DataItem dataItem) {
    }

    private static void putDataItemFailed(String putDataItemActionName, Exception e) {
        Alog.e(TAG, "Data item failed to be sent: " + putDataItemActionName, e);
    }

    private void printThreadInfo(String msg) {
    }

    /**
     * Submits the put request as urgent; the returned Task's listeners report the outcome. The
     * action name only labels the failure log line.
     */
    private void putDataItem(PutDataRequest dataRequest, final String putDataItemActionName) {
        Wearable.getDataClient(mContext).putDataItem(dataRequest.setUrgent()).addOnSuccessListener((dataItem) -> {
            putDataItemSucceeded(putDataItemActionName, dataItem);
        }).addOnFailureListener((exception) -> {
            putDataItemFailed(putDataItemActionName, exception);
        });

    }

    /**
     * Asks for the connected nodes first, then sends the path with no payload to each one from the
     * success callback. With no connected nodes nothing is sent. Node lookup has no failure
     * listener and send results are not observed, so neither step logs anything.
     */
    private void sendMessageToNodes(final String messagePath) {

        // Find connected nodes, then message them
        Wearable.getNodeClient(mContext).getConnectedNodes().addOnSuccessListener(new OnSuccessListener<List<Node>>() {
            @Override
            public void onSuccess(List<Node> result) {
                for (Node node : result) {
                    Wearable.getMessageClient(mContext).sendMessage(node.getId(), messagePath, null);
                }
            }
        });
    }

    /**
     * Runs entirely on the caller's thread. Every outcome either puts one data item per episode or
     * sends a "no episodes" message.
     */
    public void loadChannel(Uri channelUri) {
        Alog.addLogMessage(TAG, "loadChannel: " + channelUri);

        long token = Binder.clearCallingIdentity();
        try {
            Cursor cursor = null;
            // The per-channel sort order drives the default ORDER BY. Values 1 and 2 are also
            // checked below to choose descending or ascending order for play-later and history.
            int sortOrder = DataUtils.getEpisodesSortOrderForChannel(mContext, channelUri);
            String sort = DataUtils.sortOrderToQueryParam(sortOrder);
            // Keeps episodes with no play record that were published after the series' "played
            // until" mark (or whose series has no mark), plus episodes whose play_played is 0.
            String selection = "( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";

            boolean noEpisodes = false;
            Uri episodesUri;
            // The generic channels URI means subscriptions. A logged-in user gets the prime
            // channel's episodes. A logged-out user triggers no query, and the watch is told there
            // are no episodes.
            if (channelUri.equals(ApiContract.Channels.getChannelsUri())) {
                episodesUri = ApiContract.Episodes.getEpisodesUri();
                if (Settings.getInstance(mContext).isLoggedIn()) {
                    episodesUri = ApiContract.Channels.getChannelUri(Settings.getInstance(mContext).getUserPrimeChannelId(), WearEpisodeListProvider.class, "loadChannel", mContext);
                    episodesUri = ApiContract.Channels.getEpisodesFromChannelUri(episodesUri);
                } else {
                    selection = null;
                    noEpisodes = true;
                }

                Alog.addLogMessage(TAG, "load Subscriptions ");
            } else if (DataUtils.isDownloadsChannel(channelUri)) {
                // Downloads reuse the default unplayed selection and sort.
                episodesUri = ApiContract.Episodes.getDownloadedEpisodesUri();
                Alog.addLogMessage(TAG, "load Downloads ");
            } else if (DataUtils.isPlayLaterChannel(channelUri, mContext)) {
                episodesUri = ApiContract.Episodes.getPlayLaterEpisodesUri();
                // Play-later replaces the sort with its rank: 1 gives DESC, 2 gives ASC, and any
                // other value keeps the default sort.
                if (sortOrder == 1) {
                    sort = "selections_rank DESC ";
                } else if (sortOrder == 2) {
                    sort = "selections_rank ASC ";
                }
                Alog.addLogMessage(TAG, "load Play later ");
            } else if (DataUtils.isHistoryChannel(channelUri, mContext)) {
                episodesUri = ApiContract.Episodes.getHistoryEpisodesUri();
                selection = null;
                if (sortOrder == 1) {
                    // History puts the numeric last-play time ahead of the default sort. For
                    // sortOrder 1 and a default of "X", the sort becomes " CAST (play_latest_time
                    // as number) DESC, X".
                    sort = " CAST (play_latest_time as number) DESC, " + sort;
                } else if (sortOrder == 2) {
                    sort = " CAST (play_latest_time as number) ASC, " + sort;
                }
            } else {
                episodesUri = ApiContract.Channels.getEpisodesFromChannelUri(channelUri);
                Alog.addLogMessage(TAG, "load specific channel ");
            }

            if (noEpisodes) {
                sendMessageToNodes("/noepisodes/" + channelUri.toString());
            } else {
                Uri contentUri = episodesUri.buildUpon().appendQueryParameter("limit", LIMIT).build();
                cursor = mContext.getContentResolver().query(contentUri, WEAR_EPISODE_PROJECTION, selection, null, sort);
                // A null cursor, zero rows or a failed moveToFirst all lead to the same "no
                // episodes" message as the logged-out case.
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    Alog.addLogMessage(TAG, "episodes count: " + cursor.getCount());

                    // Wall-clock milliseconds at the start of this load, stamped on every episode
                    // so they can be told apart from another load's items.
                    long transactionId = System.currentTimeMillis();
                    ColumnIndexCache columnIndexCache = new ColumnIndexCache();
                    // The loop starts on the first row and sends one put per row until the cursor
                    // passes the last row.
                    while (!cursor.isAfterLast()) {
                        buildEpisodeAndSendToWatch(cursor, channelUri, transactionId, columnIndexCache);
                        cursor.moveToNext();
                    }
                    columnIndexCache.clear();
                } else {
                    sendMessageToNodes("/noepisodes/" + channelUri.toString());
                    Alog.addLogMessage(TAG, "loadChannel noepisodes");
                }
                if (cursor != null) {
                    // The cursor is closed on both the data and the empty branch.
                    cursor.close();
                }
            }
        } finally {
            Binder.restoreCallingIdentity(token);
        }

    }

    /**
     * Publishes only channels flagged as custom subscriptions (selection argument "1"). When the
     * query returns no rows, nothing is sent to the watch at all.
     */
    public void loadChannels() {

        long token = Binder.clearCallingIdentity();
        try {
            Cursor cursor = mContext.getContentResolver().query(ApiContract.Channels.getChannelsUri(), new String[]{
                    "_id",
                    "channel_id",
                    "channel_title",
                    "channel_is_custom_subscription"}, "channel_is_custom_subscription=?", new String[]{"1"}, null);

            if (cursor != null && cursor.getCount() > 0) {
                final String userNameToChannel = Settings.getInstance(mContext).getUserNameToChannel();
                final String userPrimeChannelId = Settings.getInstance(mContext).getUserPrimeChannelId();

                int columnIdIndex = cursor.getColumnIndex("channel_id");
                int columnChannelTitleIndex = cursor.getColumnIndex("channel_title");

                // The fresh cursor starts before the first row, so moveToNext visits every row,
                // the first one included.
                while (cursor.moveToNext()) {
                    WearChannel channel = new WearChannel();
                    String id = cursor.getString(columnIdIndex);
                    // The user's prime channel is shown under the user-name title from Settings
                    // and flagged as prime. Other channels keep their stored title.
                    channel.channelTitle = id.equals(userPrimeChannelId) ? userNameToChannel : cursor.getString(columnChannelTitleIndex);
                    channel.channelUriString = ApiContract.Channels.getChannelUri(id, WearEpisodeListProvider.class, "loadChannels", mContext).toString();
                    channel.primeChannel = id.equals(userPrimeChannelId);

                    putDataItem(channel.generateDataMap().asPutDataRequest(), "channel " + channel.channelTitle);
                }
            }
            if (cursor != null) {
                cursor.close();
            }

        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }
}
