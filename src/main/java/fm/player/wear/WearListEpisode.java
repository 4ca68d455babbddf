/*
 * Carries one episode row for the watch and packs it into a data item. The item path encodes the
 * channel and the row position, so every list slot has a separate item.
 */
package fm.player.wear;

import android.net.Uri;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

public class WearListEpisode {
    public String listName;
    public String episodeTitle;
    public Long id;
    public String time;
    public Uri channelUri;
    public byte[] imageArray;
    public Long transactionId;
    public int position;

    public static String buildPath(Uri channelUri, int position) {
        String channel = channelUri != null ? channelUri.toString().replaceAll("[^a-zA-Z0-9]", "_") : "unknown";
        return "/" + channel + "/" + position + "/add_to_list";
    }

    public PutDataMapRequest generateDataMap() {
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create(buildPath(channelUri, position));

        DataMap map = putDataMapReq.getDataMap();

        map.putLong(WearConstants.EpisodeKeys.KEY_EPISODE_ID, id);
        map.putString(WearConstants.EpisodeKeys.KEY_EPISODE_LIST_NAME, listName);
        map.putString(WearConstants.EpisodeKeys.KEY_EPISODE_TITLE, episodeTitle);
        map.putString(WearConstants.EpisodeKeys.KEY_EPISODE_TIME, time);
        // Unlike buildPath, there is no fallback here; the key is left out when channelUri is unset.
        if (channelUri != null) {
            map.putString(WearConstants.EpisodeKeys.KEY_CHANNEL_URI, channelUri.toString());
        }
        map.putByteArray(WearConstants.EpisodeKeys.KEY_IMAGE, imageArray);
        map.putLong(WearConstants.EpisodeKeys.KEY_TRANSACTION_ID, transactionId);
        map.putInt(WearConstants.EpisodeKeys.KEY_EPISODE_POSITION, position);
        return putDataMapReq;
    }
}
