/*
 * Holds one subscribed channel's title, URI string and prime-channel flag, and packs them into a
 * data-item request under the fixed path "/channels" for the watch.
 */
package fm.player.wear;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

public class WearChannel {

    public String channelUriString;

    public String channelTitle;

    public boolean primeChannel;

    public PutDataMapRequest generateDataMap() {

        PutDataMapRequest putDataMapReq = PutDataMapRequest.create("/channels");

        DataMap map = putDataMapReq.getDataMap();

        map.putString("channelTitle", channelTitle);
        map.putString("channelUriString", channelUriString);

        map.putBoolean("primeChannel", primeChannel);

        return putDataMapReq;
    }
}
