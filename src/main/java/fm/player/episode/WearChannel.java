/*
 * Maps a channel's title, URI string and prime flag to and from a Wearable DataMap, and writes
 * them under the /channels path.
 */
package fm.player.episode;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

public class WearChannel {

    public String channelUriString;
    public String channelTitle;
    public boolean primeChannel;

    /**
     * The keys read here are the same three that toPutDataMapRequest writes, so a channel survives
     * a round trip.
     */
    public void setFromDataMap(DataMap dataMap) {
        channelTitle = dataMap.getString("channelTitle");
        channelUriString = dataMap.getString("channelUriString");
        primeChannel = dataMap.getBoolean("primeChannel");
    }

    public PutDataMapRequest toPutDataMapRequest() {
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/channels");
        DataMap dataMap = dataMapRequest.getDataMap();
        dataMap.putString("channelTitle", this.channelTitle);
        dataMap.putString("channelUriString", this.channelUriString);
        dataMap.putBoolean("primeChannel", this.primeChannel);
        return dataMapRequest;
    }

    @Override
    public boolean equals(Object obj) {

        // Equality uses only the URI string; title and prime flag are ignored.
        String m1 = ((WearChannel)obj).channelUriString;
        return this.channelUriString.equals(m1);
    }
}
